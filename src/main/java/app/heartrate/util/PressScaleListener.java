package app.heartrate.util;

import android.view.MotionEvent;
import android.view.View;

public class PressScaleListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press the view shrinks to 95%, and on release or cancel it scales back.
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                break;
        }
        // Returning false lets the click listener still receive the event.
        return false;
    }
}
