/*
 * Shows a short toast that the undercover count cannot go lower when its input reports its
 * minimum; the activity passed in is unused.
 */
package app.shared.undercover;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;

public class UndercoverOverMinCallback implements IncreaseDecreaseEdt.OnMinLimitListener {

    public UndercoverOverMinCallback(GameOptionsActivity gameOptionsActivity) {
    }

    @Override
    public void onMinLimit() {
        ToastUtils.showShort("卧底人数不能再减少了哦");
    }
}
