/*
 * Stores each new value of the undercover count input in the options screen's undercoverCount,
 * which the start button reads when it saves and launches.
 */
package app.shared.undercover;

import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;

public class UndercoverNumberChangeListener implements IncreaseDecreaseEdt.OnNumberChangeListener {
    public final GameOptionsActivity options;

    public UndercoverNumberChangeListener(GameOptionsActivity options) {
        this.options = options;
    }

    @Override
    public void onNumberChange(int number) {
        options.undercoverCount = number;
    }
}
