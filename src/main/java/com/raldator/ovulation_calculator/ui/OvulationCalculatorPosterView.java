/*
 * Provides the poster panel placed in OvulationCalculatorActivity. After inflation, bindPosterView
 * must be called. It sets the security notice's visibility and wires the button to open the main
 * calculator screen, passing the same security string on. The button ignores fast taps using the
 * base class throttle, which is shared with every other subclass.
 */
package com.raldator.ovulation_calculator.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.ovulation_calculator.OvulationCalculatorMainActivity;
import com.raldator.ovulation_calculator.R;
import com.raldator.ovulation_calculator.base.BaseOvulationCalculatorConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.heartrate.util.PressScaleListener;

public class OvulationCalculatorPosterView extends BaseOvulationCalculatorConstraintLayout {


    public TextView button;

    public OvulationCalculatorPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }


    //绑定
    public void bindPosterView(BFYBaseActivity activity,String security){
        // The notice is hidden when SecurityVerify.securityPackageName returns true for the app's
        // package name and the string, and shown when it returns false.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(),security)?GONE:VISIBLE);

        button = findViewById(R.id.tv_ovulation_calculator_poster_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the inherited static timestamp, so a recent tap on any other view
                // built on the base class also counts.
                if(isFastClick()){
                    return;
                }
                OvulationCalculatorMainActivity.launch(activity, security);
            }
        });
        // The touch listener is added next to the click listener, so the press effect and the
        // launch action are set up independently.
        button.setOnTouchListener(new PressScaleListener());
    }

    @Override
    public int getLayout() {
        return R.layout.layout_ovulation_calculator_poster_view;
    }

}
