/*
 * Abstract base for custom views: the constructor inflates the layout a subclass names into this
 * ConstraintLayout itself, then lets ButterKnife bind that subclass's annotated view fields.
 */
package com.raldator.mensa_testing_pictures.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class MensaTestingPicturesBaseConstraintLayout extends ConstraintLayout {
    public MensaTestingPicturesBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    /**
     * Called from the superclass constructor before subclass field initialisers run, so it should
     * return a fixed resource id and not read instance state.
     */
    @LayoutRes
    public abstract int getLayout();
}
