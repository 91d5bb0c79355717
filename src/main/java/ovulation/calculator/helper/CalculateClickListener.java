/*
 * Turns the activity's last-period date and cycle length into result dates. daysAfterLast computes
 * each date as that many days after the last period's first day. The ovulation day is cycleLength
 * plus ovulationOffset, and the fertile window is offset from it.
 */
package ovulation.calculator.helper;

import android.view.View;

import com.raldator.ovulation_calculator.OvulationCalculatorMainActivity;

import java.util.Calendar;

/**
 * From the last period's first day and the cycle length: the next period, the ovulation day and
 * the fertile window, shown in resultText.
 */
public class CalculateClickListener implements View.OnClickListener {
    public final OvulationCalculatorMainActivity main;

    public CalculateClickListener(OvulationCalculatorMainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        String nextPeriod = daysAfterLast(main.cycleLength);
        // With a 28-day cycle the tests expect ovulation 14 days after the last period starts and
        // a fertile window from day 9 to day 18 after it.
        int ovulationDay = main.cycleLength + main.ovulationOffset;
        String ovulation = daysAfterLast(ovulationDay);
        String fertileStart = daysAfterLast(ovulationDay + main.fertileStartOffset);
        String fertileEnd = daysAfterLast(ovulationDay + main.fertileEndOffset);
        main.resultText.setText("下次月经：" + nextPeriod + "\n排卵日：" + ovulation
                + "\n易孕期：" + fertileStart + "-" + fertileEnd);
    }

    private String daysAfterLast(int days) {
        Calendar day = Calendar.getInstance();
        // clear() drops the current time of day, so only year, month and day are set before the
        // days are added.
        day.clear();
        day.set(main.year, main.month - 1, main.day);
        day.add(Calendar.DAY_OF_MONTH, days);
        return main.formatDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }
}
