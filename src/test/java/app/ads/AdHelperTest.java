/*
 * Robolectric tests of AdHelper's banner height and its two tap guards, which keep their last-tap
 * times in static fields the tests set directly before each check.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerWithoutCutoutIsTenDpHigh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View banner = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, new ViewGroup.LayoutParams(100, 1));

        AdHelper.fitBannerHeight(activity, banner);
        shadowOf(Looper.getMainLooper()).idle();

        // At xhdpi the density is 2, so the 10dp height the test name expects becomes 20 px; the
        // banner starts at height 1, so a change is visible.
        assertEquals(20, banner.getLayoutParams().height);
    }

    @Test
    public void quickTapWindowCountsFromTheLastAcceptedTap() {
        long accepted = System.currentTimeMillis() - 100;
        AdHelper.lastTapTime = accepted;
        // A tap 100 ms after the last accepted one is quick, and the rejected tap must leave
        // lastTapTime where it was.
        assertTrue(AdHelper.isQuickTap());
        assertEquals(accepted, AdHelper.lastTapTime);

        AdHelper.lastTapTime = System.currentTimeMillis() - 600;
        // After 600 ms the tap is accepted and restarts the window, so an immediate second tap is
        // quick.
        assertFalse(AdHelper.isQuickTap());
        assertTrue(AdHelper.isQuickTap());
    }

    @Test
    public void sixthTapInARowIsRapid() {
        AdHelper.lastRapidTapTime = 0L;
        for (int tap = 1; tap <= 5; tap++) {
            assertFalse("tap " + tap, AdHelper.isRapidTap());
        }
        assertTrue(AdHelper.isRapidTap());

        // After a 500 ms gap, five further taps are again not rapid.
        AdHelper.lastRapidTapTime = System.currentTimeMillis() - 500;
        for (int tap = 1; tap <= 5; tap++) {
            assertFalse("tap " + tap + " after a pause", AdHelper.isRapidTap());
        }
    }
}
