/*
 * Touch listener that shrinks the view to 92% when pressed and restores it on release. A delayed
 * task also restores it 500 ms after each press. It returns false, so the view's own click
 * handling still runs.
 */
package app.fenvivik;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class PressScaleListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时缩小
                view.animate()
                        .scaleX(0.92f)
                        .scaleY(0.92f)
                        .setDuration(50)
                        .start();
                // new Handler() uses the current thread's Looper, which is the main thread for
                // touch events. Each press posts its own restore task, and none is cancelled, so a
                // held press springs back after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(50)
                                    .start();
                        }
                    }
                }, 500); // 500毫秒后自动恢复
                break;

            // Only ACTION_UP restores at once; a gesture that ends some other way, such as
            // ACTION_CANCEL, returns to full size through the delayed task.
            case MotionEvent.ACTION_UP:
                // 松开恢复
                view.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(50)
                        .start();
                break;
        }
        return false; // 继续让 click 事件触发
    }
}
