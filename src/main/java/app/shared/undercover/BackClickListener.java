/*
 * Closes the options screen when its back control is tapped, by finishing the activity passed in.
 */
package app.shared.undercover;

import android.view.View;

import com.raldator.who_is_undercover.game.GameOptionsActivity;

/**
 * The options screen's back button.
 */
public class BackClickListener implements View.OnClickListener {
    public final GameOptionsActivity options;

    public BackClickListener(GameOptionsActivity options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        options.finish();
    }
}
