package app.shared.undercover;

import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;

/**
 * Keeps the undercovers fewer than the players (and at most 4), so that a round can deal them.
 */
public class PlayerNumberChangeListener implements IncreaseDecreaseEdt.OnNumberChangeListener {
    private static final int MAX_UNDERCOVERS = 4;
    public final GameOptionsActivity options;

    public PlayerNumberChangeListener(GameOptionsActivity options) {
        this.options = options;
    }

    @Override
    public void onNumberChange(int number) {
        options.playerCount = number;
        options.undercoverInput.setMaxNumber(Math.min(MAX_UNDERCOVERS, number - 1));
    }
}
