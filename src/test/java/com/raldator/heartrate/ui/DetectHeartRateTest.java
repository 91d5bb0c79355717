/*
 * Robolectric tests of the heart-rate screen driven through a shadow back camera. A synthetic
 * finger pulse fed frame by frame must show the beat rate and then the no-pulse text. A denied
 * camera permission leaves no camera open, a device without the camera feature closes the screen,
 * and the exit view releases the camera and finishes.
 */
package com.raldator.heartrate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import com.raldator.heartrate.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetectHeartRateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test starts with one back-facing camera registered and the camera feature reported; the
     * no-camera test then turns the feature off.
     */
    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private static DetectHeartRateActivity start() {
        return Robolectric.buildActivity(DetectHeartRateActivity.class).setup().get();
    }

    /** An NV21 frame whose every pixel has red level {@code red}. */
    private static byte[] frame(Camera.Size size, int red) {
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes, so 3/2
        // bytes per pixel; a 640×480 preview takes 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) red);
        // Chroma at 128, the midpoint, leaves the frame grey, so the luminance level carries the
        // whole signal.
        Arrays.fill(data, size.width * size.height, data.length, (byte) 128);
        return data;
    }

    @Test
    public void pulsingFramesShowTheBeatsPerMinute() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DetectHeartRateActivity screen = start();
        Camera camera = screen.heartRateCamera.camera;
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        TextView reading = screen.findViewById(R.id.tv_heart_rate);

        // a finger's pulse (quick rise, slow fall, 8 levels high) with seeded noise of a sixteenth
        // of that, 30 frames a second (every 304th after the first ends a measuring window): one
        // window at 60 beats a minute, the next at 96
        Random noise = new Random(1);
        double phase = 0;
        for (int i = 0; i <= 2 * 304; i++) {
            // Frames 0 to 304 run at 60 bpm, so the check at i = 304 expects 60; later frames run
            // at 96, and the check at 608 expects 96.
            int bpm = i <= 304 ? 60 : 96;
            double pulse = phase < 0.15 ? phase / 0.15 : (1 - phase) / 0.85;
            shadowOf(camera).invokePreviewCallback(frame(size, (int) Math.round(160 + 8 * pulse + 0.5 * noise.nextGaussian())));
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
            // Phase advances by bpm/60/30 per frame. At 60 bpm that is 1/30, one beat per 30
            // frames; at 96 bpm it is 0.0533, one beat about every 18.75 frames.
            phase = (phase + bpm / 60.0 / 30) % 1;
            if (i > 0 && i % 304 == 0) {
                // The reading must parse as an integer within 5 of the expected rate; non-numeric
                // text fails through parseInt.
                assertTrue(reading.getText().toString(), Math.abs(Integer.parseInt(reading.getText().toString()) - bpm) <= 5);
            }
        }

        // a whole window with no pulse (after the one the finger left in)
        for (int i = 0; i <= 660; i++) {
            shadowOf(camera).invokePreviewCallback(frame(size, 160));
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        }
        // 661 flat frames are more than two of the 304-frame windows, so the window in progress
        // ends and at least one whole flat one follows.
        assertEquals("未检测到脉搏", reading.getText().toString());
    }

    @Test
    public void deniedPermissionReleasesTheCamera() {
        DetectHeartRateActivity screen = start();
        // Without a granted permission the camera is never opened.
        assertNull(screen.heartRateCamera.camera);
        // A denial for request code 1 should only show the toast; the camera stays unopened.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许该权限", ShadowToast.getTextOfLatestToast());
        assertNull(screen.heartRateCamera.camera);
    }

    @Test
    public void noCameraClosesTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        DetectHeartRateActivity screen = start();
        assertEquals("该设备没有相机", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitReleasesTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DetectHeartRateActivity screen = start();
        assertNotNull(screen.heartRateCamera.camera);
        screen.findViewById(R.id.tv_exit).performClick();
        assertNull(screen.heartRateCamera.camera);
        assertTrue(screen.isFinishing());
    }
}
