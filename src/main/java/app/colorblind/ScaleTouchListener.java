/*
 * Touch listener that shrinks a view to 95% over 50 ms when it is pressed and restores full size
 * when the touch is released or cancelled. It always returns false, so the view still receives the
 * event and fires its own click handling.
 */
package app.colorblind;

import android.view.MotionEvent;
import android.view.View;

import com.raldator.color_blindness.base.BaseColorBlindnessConstraintLayout;

public  class ScaleTouchListener implements View.OnTouchListener {
        public ScaleTouchListener(BaseColorBlindnessConstraintLayout baseColorBlindnessConstraintLayout) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // getAction is compared directly, so events from extra pointers fall through
                // without an animation.
                case MotionEvent.ACTION_DOWN:
                    // 按下时缩小 0.95
                    v.animate()
                            .scaleX(0.95f)
                            .scaleY(0.95f)
                            .setDuration(50)
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                // The cancel case also restores the view, so a gesture taken over by a parent does
                // not leave it shrunk.
                case MotionEvent.ACTION_CANCEL:
                    // 松开或取消时恢复
                    v.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(50)
                            .start();
                    break;
            }
            return false; // 继续让 View 自己处理点击
        }


    }
