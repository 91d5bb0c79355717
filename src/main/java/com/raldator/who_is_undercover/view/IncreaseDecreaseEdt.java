/*
 * A counter widget: the inflated layout supplies a minus view, the number field and a plus view,
 * and XML attributes set the bounds, which are 0 and Integer.MAX_VALUE when absent. Both buttons
 * and setMaxNumber go through setCurrentNumber, which writes the field and tells the change
 * listener, so the field shows currentNumber as long as only that method changes it. Nothing here
 * reads typed text back from edtInput into currentNumber.
 */
package com.raldator.who_is_undercover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldator.who_is_undercover.R;

/**
 * A count between minNumber and maxNumber: minus, the number field, plus. A press past a limit
 * leaves the count as it is and tells the limit's callback.
 */
public class IncreaseDecreaseEdt extends LinearLayout {
    public interface OnNumberChangeListener {
        void onNumberChange(int number);
    }

    public interface OnMinLimitListener {
        void onMinLimit();
    }

    public interface OnMaxLimitListener {
        void onMaxLimit();
    }

    public int minNumber;
    public int maxNumber;
    public int currentNumber;
    public EditText edtInput;
    public OnNumberChangeListener onNumberChangeListener;
    public OnMinLimitListener mOnNumberOverMinCallBack;
    public OnMaxLimitListener mOnNumberOverMaxCallBack;

    public IncreaseDecreaseEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_increase_decrease_edt, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IncreaseDecreaseEdt);
        minNumber = a.getInt(R.styleable.IncreaseDecreaseEdt_minNumber, 0);
        maxNumber = a.getInt(R.styleable.IncreaseDecreaseEdt_maxNumber, Integer.MAX_VALUE);
        a.recycle();
        edtInput = findViewById(R.id.edt_number);
        findViewById(R.id.tv_minus).setOnClickListener(v -> {
            // Using <= rather than == also blocks stepping down from a count already below
            // minNumber; with minNumber 3 and a count of 3, a tap fires onMinLimit and the count
            // stays 3.
            if (currentNumber <= minNumber) {
                if (mOnNumberOverMinCallBack != null) {
                    mOnNumberOverMinCallBack.onMinLimit();
                }
            } else {
                // Only reached when currentNumber > minNumber, so subtracting one can't underflow.
                setCurrentNumber(currentNumber - 1);
            }
        });
        findViewById(R.id.tv_plus).setOnClickListener(v -> {
            if (currentNumber >= maxNumber) {
                if (mOnNumberOverMaxCallBack != null) {
                    mOnNumberOverMaxCallBack.onMaxLimit();
                }
            } else {
                // Only reached when currentNumber < maxNumber, so adding one can't overflow, even
                // with the default Integer.MAX_VALUE bound.
                setCurrentNumber(currentNumber + 1);
            }
        });
        // Runs before any listener can be set, so the change listener never hears of this starting
        // value.
        setCurrentNumber(minNumber);
    }

    public EditText getEdtInput() {
        return edtInput;
    }

    /**
     * Shows the number and tells the change listener.
     */
    public void setCurrentNumber(int number) {
        currentNumber = number;
        edtInput.setText(String.valueOf(number));
        if (onNumberChangeListener != null) {
            onNumberChangeListener.onNumberChange(number);
        }
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // Only lowers the count: with a count of 8, setMaxNumber(5) shows 5 and notifies the
        // listener, while raising the bound leaves the count alone.
        if (currentNumber > maxNumber) {
            setCurrentNumber(maxNumber);
        }
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        onNumberChangeListener = listener;
    }

    public void setmOnNumberOverMinCallBack(OnMinLimitListener callBack) {
        mOnNumberOverMinCallBack = callBack;
    }

    public void setmOnNumberOverMaxCallBack(OnMaxLimitListener callBack) {
        mOnNumberOverMaxCallBack = callBack;
    }
}
