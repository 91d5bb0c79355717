/*
 * Touch helpers: a 500 ms tap filter with its own static timestamp, separate from AdHelper's, and
 * a routine that gives a view a 92% press-shrink animation.
 */
package app.colorblind;

import android.view.MotionEvent;
import android.view.View;

public class TouchFeedback {
    public static long lastTapTime = 0L;

    /**
     * 延迟防抖：检查点击是否过快
     * <p>
     * 主要用于防止用户快速重复点击（间隔小于500ms认为是误操作）。
     * 若判断为快速点击，则忽略当前点击事件。
     *
     * @return true 表示快速点击（应忽略），false 表示正常点击（应处理）。
     */
    public static synchronized boolean isTapTooSoon() {
        long now = System.currentTimeMillis();
        // A rejected tap does not refresh lastTapTime, so steady taps 300 ms apart are accepted
        // only every second tap.
        if (Math.abs(now - lastTapTime) < 500) return true;
        lastTapTime = now;
        return false;
    }
    /**
     * 按钮放缩反馈监听器
     * <p>
     * 功能：为控件添加点击时的缩放动画（按下时缩小，松开时恢复原大小），
     * 提升用户操作的视觉反馈体验。仅处理按下（ACTION_DOWN）、松开（ACTION_UP）和取消（ACTION_CANCEL）事件，
     * 不拦截后续事件传递。
     */
    public static void attachScaleTouch(View view) {
        // setOnTouchListener replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false; // 继续让 View 自己处理点击
            }
        });
    }
}
