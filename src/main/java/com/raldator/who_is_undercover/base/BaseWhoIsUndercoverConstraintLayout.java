package com.raldator.who_is_undercover.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseWhoIsUndercoverConstraintLayout extends ConstraintLayout {
    /**
     * Static, so one accepted click on any card or view starts the window for all.
     */
    public static long lastClickTime = 0L;

    public BaseWhoIsUndercoverConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Binding comes after inflation so the bound views already exist.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * True while under time ms since the last accepted click. Rejected taps leave lastClickTime
     * alone.
     */
    public static synchronized boolean isFastClick(int time) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
