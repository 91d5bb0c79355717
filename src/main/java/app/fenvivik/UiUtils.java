package app.fenvivik;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class UiUtils {
    /**
     * The press effect of the game's buttons.
     */
    public static void applyClickEffect(View view) {
        view.setOnTouchListener(new PressScaleListener());
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * True when the event's screen point lies inside the view's bounds on screen.
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
