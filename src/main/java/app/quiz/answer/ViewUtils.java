/*
 * Static view helpers: a global double-click guard, notch-height sizing for a spacer view, and a
 * press-shrink touch effect. isFastClick shares one lastClickTime across every caller, so a click
 * anywhere within 500 ms of the last accepted click is rejected.
 */
package app.quiz.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import notch.screen.core.NotchUtils;

public class ViewUtils {

    /**
     * Time of the last accepted click. It starts at 0, so the first call is accepted.
     */
    public static long lastClickTime;

    /**
     * 获取是否是快速点击
     *
     * @return 是否是快速点击,true 是快速点击 false 不是快速点击
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Math.abs also rejects clicks if the clock has moved backwards. Example: after a click
        // accepted at 1000, a call at 1300 returns true and leaves 1000 stored; a call at 1600
        // returns false and stores 1600.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void applyNotchHeight(Activity activity, View targetView) {
        NotchUtils.getInstance().enableNotchDisplay(activity);
        NotchUtils.getInstance().getNotchInfo(activity, notchInfo -> {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            if (notchInfo.hasNotch && notchInfo.notchRects.size() > 0) {
                params.height = notchInfo.notchRects.get(0).bottom;
            } else {
                // Converts 20 dp to pixels with rounding: a density of 2.75 gives 55.5, which
                // becomes 55.
                params.height = (int) (20 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            }
            targetView.setLayoutParams(params);
        });
    }

    /**
     * 按下时缩小，抬起或 500ms 后恢复原始大小
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setPressScale(View targetView) {
        targetView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                    // Restores the view to full size 500 ms after the press even if no ACTION_UP
                    // arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (v != null) {
                                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                            }
                        }
                    }, 500);
                    break;
                case MotionEvent.ACTION_UP:
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's click handling still
            // runs.
            return false;
        });
    }
}
