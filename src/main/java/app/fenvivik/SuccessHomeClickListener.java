/*
 * Click listener on the result screen that calls the static GameSuccessActivity.openFinishDialog
 * for its activity.
 */
package app.fenvivik;

import android.view.View;

import com.raldator.who_is_undercover.game.GameSuccessActivity;

/**
 * 游戏结果页的点击监听器，点击时调用 GameSuccessActivity.openFinishDialog。
 */
public class SuccessHomeClickListener implements View.OnClickListener {
    // 游戏结果页活动实例
    public final GameSuccessActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 游戏结果页Activity。
     */
    public SuccessHomeClickListener(GameSuccessActivity activity) {
        // The activity is kept so the static call can act on this result screen.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The call is made on every click, with no fast-click filter.
        GameSuccessActivity.openFinishDialog(activity);
    }
}
