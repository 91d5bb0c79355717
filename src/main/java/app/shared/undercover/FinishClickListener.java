package app.shared.undercover;

import android.view.View;

import com.raldator.who_is_undercover.game.GameActivity;

/**
 * The game screen's finish button: opens the finish dialog.
 */
public class FinishClickListener implements View.OnClickListener {
    public final GameActivity game;

    public FinishClickListener(GameActivity game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        GameActivity.openFinishDialog(game);
    }
}
