/*
 * Abstract ConstraintLayout base whose constructor inflates the subclass's layout into itself and
 * then binds ButterKnife views.
 */
package com.raldator.iq_testing_characters.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

/**
 * 普通的ConstraintLayout基类
 */
abstract public class IQTestingCharactersBaseConstraintLayout extends ConstraintLayout {

    public IQTestingCharactersBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs inside the superclass constructor, before subclass fields are
        // initialised, so it must return a constant resource. Inflation must come before bind so
        // the bound views exist.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();
}
