/*
 * Static helpers for ad screens: two tap filters and a routine that sizes a bottom banner from the
 * notch that NotchUtils reports. The tap filters keep their times and counter in public static
 * fields, so every caller in the process shares one window. Both filters are synchronized on the
 * class, so concurrent calls update those fields one at a time.
 */
package app.ads;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import notch.screen.core.NotchUtils;

public class AdHelper {
    /**
     * Time of the last accepted tap in epoch milliseconds; starting at 0 lets the first call pass.
     */
    public static long lastTapTime = 0L;

    /**
     * 判断是否是快速点击，如果是，忽略当前点击的事件
     *
     * @return 快速点击返回true 正常点击返回false
     */
    public static synchronized boolean isQuickTap() {
        long time = System.currentTimeMillis();
        long interval = time - lastTapTime;
        // A rejected tap leaves lastTapTime unchanged, so the window counts from the last accepted
        // tap: taps at 0, 300 and 600 ms return false, true, false.
        if (Math.abs(interval) < 500) {
            return true;
        }
        lastTapTime = time;
        return false;
    }

    // 连点计数相关
    public static int rapidTapCount = 0;
    public static long lastRapidTapTime = 0L;

    // 判断是否为连续快速点击（连续点5次触发）
    public static synchronized boolean isRapidTap() {
        long now = System.currentTimeMillis();
        // A gap under 400 ms adds one and a longer gap resets to zero, and the time is stored on
        // every call. The first tap of a chain resets the count, so true comes on the sixth tap of
        // a chain with gaps under 400 ms, and counting then restarts.
        if (Math.abs(now - lastRapidTapTime) < 400) {
            rapidTapCount++;
        } else {
            rapidTapCount = 0;
        }
        lastRapidTapTime = now;
        if (rapidTapCount >= 5) {
            rapidTapCount = 0; // 重置计数
            return true;
        }
        return false;
    }

    /**
     * 适配刘海屏：有刘海时视图高度取刘海区域底部，否则为10dp
     */
    public static void fitBannerHeight(Activity activity, View bottomBanner) {
        // Notch display is enabled before the query; bottomBanner must already have LayoutParams,
        // because the callback reads and changes them.
        NotchUtils.getInstance().enableNotchDisplay(activity);
        NotchUtils.getInstance().getNotchInfo(activity, bangs -> {
            ViewGroup.LayoutParams params = bottomBanner.getLayoutParams();
            if (bangs.hasNotch && bangs.notchRects.size() > 0) {
                // Bottom edge of the first reported notch rectangle, in pixels.
                params.height = bangs.notchRects.get(0).bottom;
            } else {
                // 10 dp converted to pixels with the system density and rounded by adding 0.5
                // before truncation: at density 2.75 this is 27.5 + 0.5, giving 28 px.
                params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 10f + 0.5f);
            }
            bottomBanner.setLayoutParams(params);
        });
    }
}
