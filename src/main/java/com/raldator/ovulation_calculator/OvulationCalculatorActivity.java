/*
 * Shows a poster screen. It loads the activity layout and gives the poster view this activity and
 * the "security" string from the launching intent; the poster view uses them to set up its notice
 * and its button. Taps on the close icon end the screen unless FastClickUtil reports the tap as
 * fast. startActivity stores the string under the same key that initBaseView reads back.
 */
package com.raldator.ovulation_calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.ovulation_calculator.ui.OvulationCalculatorPosterView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import ovulation.calculator.helper.FastClickUtil;

public class OvulationCalculatorActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_ovulation_calculator;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        OvulationCalculatorPosterView ovulationCalculatorPosterView =  findViewById(R.id.ovulationCalculatorPosterView);
        ovulationCalculatorPosterView.bindPosterView(OvulationCalculatorActivity.this,getIntent().getStringExtra("security"));
        findViewById(R.id.iv_close_black).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onCloseClick(View v){
        // A tap reported as fast is dropped, so the activity stays open until a later tap passes
        // the check.
        if(FastClickUtil.isFastClick()){
            return;
        }
        finish();
    }

    public static void startActivity(Context context, String security){
        Intent intent = new Intent(context, OvulationCalculatorActivity.class);
        // The key must match getStringExtra("security") in initBaseView, or the poster view
        // receives null.
        intent.putExtra("security",security);
        context.startActivity(intent);
    }
}
