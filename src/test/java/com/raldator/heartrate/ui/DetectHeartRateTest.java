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
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) red);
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

        // 72 beats a minute, 30 frames a second, for one measuring window and a bit
        for (int i = 0; i <= 330; i++) {
            double seconds = i / 30.0;
            shadowOf(camera).invokePreviewCallback(frame(size, (int) (160 + 20 * Math.sin(2 * Math.PI * 1.2 * seconds))));
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        }
        assertTrue(reading.getText().toString(), Math.abs(Integer.parseInt(reading.getText().toString()) - 72) <= 5);

        // a whole window with no pulse (after the one the finger left in)
        for (int i = 0; i <= 660; i++) {
            shadowOf(camera).invokePreviewCallback(frame(size, 160));
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        }
        assertEquals("未检测到脉搏", reading.getText().toString());
    }

    @Test
    public void deniedPermissionReleasesTheCamera() {
        DetectHeartRateActivity screen = start();
        assertNull(screen.heartRateCamera.camera);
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
