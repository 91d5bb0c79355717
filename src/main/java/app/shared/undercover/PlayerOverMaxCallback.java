/*
 * Shows a short toast that the player count cannot go higher whenever the player count input
 * reports its upper limit.
 */
package app.shared.undercover;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;

public class PlayerOverMaxCallback implements IncreaseDecreaseEdt.OnMaxLimitListener {

    public PlayerOverMaxCallback(GameOptionsActivity gameOptionsActivity) {
    }

    @Override
    public void onMaxLimit() {
        ToastUtils.showShort("游戏人数不能再增加了哦");
    }
}
