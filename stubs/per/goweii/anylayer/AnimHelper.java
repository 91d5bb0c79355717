/*
 * Returns animators that have not been started; AnyLayer sets each one's duration from
 * defaultContentAnimDuration, which is zero if never set, before starting it.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Stand-in for the dialog layer library's animations (not served): fades and zooms.
 */
public class AnimHelper {
    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f);
    }

    public static Animator createZoomInAnim(View target) {
        return zoom(target, 0f, 1f);
    }

    public static Animator createZoomOutAnim(View target) {
        return zoom(target, 1f, 0f);
    }

    private static Animator zoom(View target, float from, float to) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                PropertyValuesHolder.ofFloat(View.ALPHA, from, to));
    }
}
