/*
 * Lets the activity draw into the notch area and sets targetView's height to the bottom of the
 * first reported notch rectangle, or to 20 dp in pixels when no notch is reported, applying it
 * inside the notch-info callback.
 */
package app.heartrate.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import common.util.DensityUtils;
import notch.screen.core.NotchUtils;

public class NotchHelper {
    public static void applyNotchHeight(Activity activity, View targetView) {
        NotchUtils.getInstance().enableNotchDisplay(activity);
        NotchUtils.getInstance().getNotchInfo(activity, notchInfo -> {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            if (notchInfo.hasNotch && notchInfo.notchRects.size() > 0) {
                params.height = notchInfo.notchRects.get(0).bottom;
            } else {
                params.height = DensityUtils.dpToPx(20.0F);
            }
            targetView.setLayoutParams(params);
        });
    }
}
