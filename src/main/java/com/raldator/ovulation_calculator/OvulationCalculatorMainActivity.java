/*
 * Provides the calculator input screen. It starts with a 28-day cycle and today's date as the last
 * date, and shows both in text views. It then attaches a cycle listener, a last-date listener and
 * a calculate listener, each built with the activity itself. The fields are public, so those
 * listeners can reach the views and values through the activity they were given. The back icon
 * closes the screen, behind the same fast-tap check as the poster screen.
 */
package com.raldator.ovulation_calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import ovulation.calculator.helper.CalculateClickListener;
import app.heartrate.util.PressScaleListener;
import ovulation.calculator.helper.CycleRightClickListener;
import ovulation.calculator.helper.FastClickUtil;
import ovulation.calculator.helper.LastDateClickListener;

import java.util.Calendar;
import java.util.Date;

public class OvulationCalculatorMainActivity extends BFYBaseActivity {
    public ConstraintLayout cycleRightLayout;
    public TextView cycleText;
    public TextView lastText;
    public TextView calculateText;
    public TextView resultText;
    public Calendar calendar;
    public int year, month, day;
    public Date date;
    public int cycleLength;
    public String formattedDate;
    public int fertileStartOffset = -5;
    public int fertileEndOffset = 4;
    public int ovulationOffset = -14;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_ovulation_calculator_main;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // This default is what the cycle text shows before the user picks a value.
        cycleLength = 28;
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so adding 1 gives the usual 1 to 12. For
        // example, March is stored as 2 and shown as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        formattedDate = formatDate(year, month, day);

        cycleRightLayout = findViewById(R.id.csl_ovulation_calculator_main_cycle_right);
        cycleText = findViewById(R.id.tv_ovulation_calculator_main_cycle);
        cycleText.setText(String.valueOf(cycleLength));
        cycleRightLayout.setOnClickListener(new CycleRightClickListener(this));
        lastText = findViewById(R.id.tv_ovulation_calculator_main_last);
        lastText.setText(formatDate(year, month, day));
        ConstraintLayout lastLayout = findViewById(R.id.csl_ovulation_calculator_main_last_right);
        lastLayout.setOnClickListener(new LastDateClickListener(this));

        resultText = findViewById(R.id.tv_ovulation_calculator_main_result);
        calculateText = findViewById(R.id.tv_ovulation_calculator_main_calculate);
        // The touch listener and the click listener are separate objects, so the press effect and
        // the calculate action are set up independently.
        calculateText.setOnTouchListener(new PressScaleListener());
        calculateText.setOnClickListener(new CalculateClickListener(this));

        ImageView backImg = findViewById(R.id.iv_ovulation_calculator_back_black);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reported as fast is ignored, so finish runs only for taps that pass the
                // check.
                if(FastClickUtil.isFastClick()){
                    return;
                }
                finish();
            }
        });



    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Pads single-digit values with a leading zero, because month / 10 == 0 holds for 0 to 9. For
     * example, month 3 becomes "03", day 12 stays "12", and the parts are joined with dots after
     * the year.
     */
    public final String formatDate(int year, int month, int day) {
        String monthText = month / 10 == 0 ? "0" + month : month + "";
        String dayText = day / 10 == 0 ? "0" + day : day + "";
        return year + "." + monthText + "." + dayText;
    }

    public static void launch(Context context, String security) {
        Intent intent = new Intent(context, OvulationCalculatorMainActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }
}
