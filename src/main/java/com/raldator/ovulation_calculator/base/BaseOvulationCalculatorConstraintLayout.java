/*
 * Base for ConstraintLayouts that inflate their subclass's layout into themselves and bind
 * ButterKnife fields in the constructor. It also provides a tap throttle that every subclass
 * shares through one static timestamp.
 */
package com.raldator.ovulation_calculator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseOvulationCalculatorConstraintLayout extends ConstraintLayout {
    public static long lastClickTime = 0L;
    public BaseOvulationCalculatorConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs inside the super constructor, before subclass fields are initialised, so
        // it must return a value that does not depend on them.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    /**
     * 加载资源文件
     *
     * @return R.layout.name
     */
    @LayoutRes
    public abstract int getLayout();
    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * Returns true when the tap comes less than time ms after the last accepted tap. Rejected taps
     * do not move the timestamp. With 500 ms, a tap accepted at 1000 causes a tap at 1300 to be
     * rejected, and a tap at 1600 is accepted.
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
