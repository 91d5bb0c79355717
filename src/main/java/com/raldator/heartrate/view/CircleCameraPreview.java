/*
 * Clips the SurfaceView preview to an oval that fills its bounds, which is a circle when the view
 * is square, through an outline provider and clipToOutline.
 */
package com.raldator.heartrate.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The camera preview, clipped to a circle.
 */
public class CircleCameraPreview extends SurfaceView {
    public CircleCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current width and height on each outline request, so the oval follows
                // size changes.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
