/*
 * Base for custom views built from a layout resource. The constructor inflates getLayout() into
 * the view itself and then binds ButterKnife fields, so subclasses get their children without
 * further setup.
 */
package com.raldator.color_blindness.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseColorBlindnessConstraintLayout extends ConstraintLayout {
    public BaseColorBlindnessConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the subclass layout into this view before binding, so ButterKnife finds the
        // children.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    /**
     * Called from the superclass constructor before subclass fields are initialized, so it must
     * not depend on subclass state.
     */
    @LayoutRes
    public abstract int getLayout();
}
