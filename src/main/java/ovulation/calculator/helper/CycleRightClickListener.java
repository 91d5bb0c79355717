/*
 * Builds one dialog item per day length from 20 to 45; on a pick, it stores the chosen length in
 * the activity's cycleLength and shows it in cycleText.
 */
package ovulation.calculator.helper;

import android.app.AlertDialog;
import android.view.View;

import com.raldator.ovulation_calculator.OvulationCalculatorMainActivity;

/**
 * Lets the user choose the cycle length in days and shows it in cycleText.
 */
public class CycleRightClickListener implements View.OnClickListener {
    private static final int SHORTEST_CYCLE = 20;
    private static final int LONGEST_CYCLE = 45;
    public final OvulationCalculatorMainActivity main;

    public CycleRightClickListener(OvulationCalculatorMainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // 45 − 20 + 1 gives 26 items, so item index which maps back to SHORTEST_CYCLE + which:
        // index 8 is 28 days.
        String[] days = new String[LONGEST_CYCLE - SHORTEST_CYCLE + 1];
        for (int i = 0; i < days.length; i++) {
            days[i] = (SHORTEST_CYCLE + i) + "天";
        }
        new AlertDialog.Builder(main)
                .setTitle("月经周期")
                .setItems(days, (dialog, which) -> {
                    main.cycleLength = SHORTEST_CYCLE + which;
                    main.cycleText.setText(String.valueOf(main.cycleLength));
                })
                .show();
    }
}
