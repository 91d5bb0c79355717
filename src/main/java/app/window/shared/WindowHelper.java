package app.window.shared;

import android.view.Window;
import android.view.WindowManager;

public class WindowHelper {
    /**
     * The keyboard opens only on a tap and pans the window rather than squeezing the layout.
     */
    public static void applyWindowStyle(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
