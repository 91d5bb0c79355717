package ovulation.calculator.helper;

/**
 * The calculator screens' own quick-tap guard, apart from the poster view's.
 */
public class FastClickUtil {
    public static long lastClickTime = 0L;

    /**
     * True while under 500 ms since the last accepted click; rejected clicks leave the window
     * where it is.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
