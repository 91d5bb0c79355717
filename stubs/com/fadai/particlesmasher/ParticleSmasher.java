package com.fadai.particlesmasher;

import android.app.Activity;

/**
 * Plain stand-in for the particle renderer library (not served): the project only constructs it.
 */
public class ParticleSmasher {
    public final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }
}
