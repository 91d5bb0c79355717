/*
 * Lets a window's layout extend under a transparent status bar. The stable-layout flag keeps the
 * layout from jumping when system bars show or hide.
 */
package app.ui.bar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {
    /**
     * The content runs under a transparent status bar.
     */
    public static void setTransparentStatusBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
