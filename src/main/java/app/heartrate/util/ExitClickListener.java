/*
 * On click, hands the held activity to DetectHeartRateActivity.beforeExit and only then calls
 * finish on it, so that hook always runs before the activity closes.
 */
package app.heartrate.util;

import android.view.View;

import com.raldator.heartrate.ui.DetectHeartRateActivity;

public class ExitClickListener implements View.OnClickListener {
    public final DetectHeartRateActivity activity;

    public ExitClickListener(DetectHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetectHeartRateActivity.beforeExit(activity);
        activity.finish(); // 然后再关闭 Activity
    }
}
