/*
 * Robolectric tests that walk from the poster screen into the calculator. They fill its date
 * picker and cycle dialog as a user would and compare the result text, including dates that cross
 * month and year ends.
 */
package com.raldator.ovulation_calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OvulationCalculatorTest {

    private static OvulationCalculatorMainActivity openCalculator() {
        OvulationCalculatorActivity poster = Robolectric.buildActivity(OvulationCalculatorActivity.class).setup().get();
        assertEquals(View.VISIBLE, poster.findViewById(R.id.tvSecurity).getVisibility());
        poster.findViewById(R.id.tv_ovulation_calculator_poster_btn).performClick();
        // The poster button's intent is captured and used to build the calculator, as the system
        // would.
        Intent next = shadowOf(poster).getNextStartedActivity();
        return Robolectric.buildActivity(OvulationCalculatorMainActivity.class, next).setup().get();
    }

    /** Picks the last period's first day (month one-based) and the cycle length in the dialogs, then calculates. */
    private static String calculate(OvulationCalculatorMainActivity main, int year, int month, int day, int cycle) {
        main.findViewById(R.id.csl_ovulation_calculator_main_last_right).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, hence month - 1.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button posted, so the date listener has run before the cycle
        // dialog opens.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.csl_ovulation_calculator_main_cycle_right).performClick();
        AlertDialog cycles = ShadowAlertDialog.getLatestAlertDialog();
        // The list starts at 20 days, so item cycle - 20 is chosen; a 30-day cycle is item 10.
        shadowOf(cycles).clickOnItem(cycle - 20);
        assertEquals(String.valueOf(cycle), main.cycleText.getText().toString());

        main.calculateText.performClick();
        return main.resultText.getText().toString();
    }

    @Test
    public void posterLeadsToTheCalculatedDates() {
        OvulationCalculatorMainActivity main = openCalculator();
        assertEquals("28", main.cycleText.getText().toString());
        String result = calculate(main, 2026, 12, 1, 28);
        assertEquals("2026.12.01", main.lastText.getText().toString());
        assertEquals("下次月经：2026.12.29\n排卵日：2026.12.15\n易孕期：2026.12.10-2026.12.19", result);
    }

    @Test
    public void datesRollOverMonthAndYearEnds() {
        OvulationCalculatorMainActivity main = openCalculator();
        // From the 20th of the year's last month, a 30-day cycle gives the next period at day 30
        // and ovulation at day 16. The window runs from day 11, which is still the 31st, to day
        // 20, so the year changes inside the window.
        assertEquals("下次月经：2027.01.19\n排卵日：2027.01.05\n易孕期：2026.12.31-2027.01.09",
                calculate(main, 2026, 12, 20, 30));
        // From the last day of the first month, 30 days pass a 28-day February and land on the 2nd
        // of the third month.
        assertEquals("下次月经：2027.03.02\n排卵日：2027.02.16\n易孕期：2027.02.11-2027.02.20",
                calculate(main, 2027, 1, 31, 30));
        assertEquals("2027.01.31", main.formattedDate);
    }
}
