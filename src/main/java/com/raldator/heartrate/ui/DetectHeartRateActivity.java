/*
 * Sets up the heart rate screen. initBaseView finds the rate text, wires the exit control, and
 * creates the HeartRateCamera on the preview view with a PulseFrameListener that writes results
 * into rateText. Permission results are forwarded to the camera, and beforeExit releases it.
 */
package com.raldator.heartrate.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.heartrate.R;
import com.raldator.heartrate.view.CircleCameraPreview;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.heartrate.util.ExitClickListener;
import app.heartrate.util.HeartRateCamera;
import app.heartrate.util.NotchHelper;
import app.heartrate.util.PressScaleListener;
import app.heartrate.util.PulseFrameListener;

/**
 * Measures the pulse from the lit camera's preview frames while a finger covers it.
 */
public class DetectHeartRateActivity extends BFYBaseActivity {
    public HeartRateCamera heartRateCamera;
    public TextView rateText;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_detect_heart_rate;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        NotchHelper.applyNotchHeight(this, findViewById(R.id.view_notch));
        rateText = findViewById(R.id.tv_heart_rate);
        View exit = findViewById(R.id.tv_exit);
        exit.setOnTouchListener(new PressScaleListener());
        exit.setOnClickListener(new ExitClickListener(this));
        // The listener reads activity.rateText when frames arrive, so rateText is looked up first.
        heartRateCamera = new HeartRateCamera(this, findViewById(R.id.camera_preview));
        heartRateCamera.frameListener = new PulseFrameListener(this);
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera gets the request code and grant results so it can act on the outcome of its
        // own permission request.
        heartRateCamera.onPermissionResult(requestCode, grantResults);
    }

    /**
     * Releases the camera before the screen closes.
     */
    public static void beforeExit(DetectHeartRateActivity activity) {
        // heartRateCamera is created in initBaseView, so this call needs that setup to have run.
        activity.heartRateCamera.releaseCamera();
    }
}
