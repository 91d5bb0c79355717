/*
 * Shows a short toast when the player-count field reaches its minimum; the activity passed to the
 * constructor is not kept.
 */
package app.fenvivik;

import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;
import com.blankj.utilcode.util.ToastUtils;

public class MinPlayerToastListener implements IncreaseDecreaseEdt.OnMinLimitListener {

    public MinPlayerToastListener(GameOptionsActivity gameOptionsActivity) {
    }

    @Override
    public void onMinLimit() {
        ToastUtils.showShort("游戏人数不能再减少了哦");

    }
}
