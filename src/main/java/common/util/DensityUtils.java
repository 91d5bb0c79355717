package common.util;

import android.content.res.Resources;

public class DensityUtils {
    /**
     * dp to pixels with the display's density, rounded: 20dp at density 2.75 gives 55 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
