package ovulation.calculator.helper;

import android.app.DatePickerDialog;
import android.view.View;

import com.raldator.ovulation_calculator.OvulationCalculatorMainActivity;

/**
 * A date picker for the first day of the last period; the chosen day goes to the activity's date
 * fields and to lastText.
 */
public class LastDateClickListener implements View.OnClickListener {
    public final OvulationCalculatorMainActivity main;

    public LastDateClickListener(OvulationCalculatorMainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // DatePicker months are zero-based, the activity's month one-based.
        new DatePickerDialog(main, (picker, year, month, day) -> {
            main.year = year;
            main.month = month + 1;
            main.day = day;
            main.calendar.set(year, month, day);
            main.date = main.calendar.getTime();
            main.formattedDate = main.formatDate(year, month + 1, day);
            main.lastText.setText(main.formattedDate);
        }, main.year, main.month - 1, main.day).show();
    }
}
