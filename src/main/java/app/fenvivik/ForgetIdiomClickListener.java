/*
 * Click handler for a player row that opens the forget-word tip dialog when the player's status is
 * 2. The player is read from the adapter by position when the click happens. The dialog's confirm
 * button hands the same player to GameActivity.showForgetIdiomDialog.
 */
package app.fenvivik;

import android.view.Gravity;
import android.view.View;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;

/**
 * 玩家条目的忘词点击事件监听器。
 * 玩家状态为2时，弹出忘词提示对话框。
 */
public class ForgetIdiomClickListener implements View.OnClickListener {
    // 玩家适配器，用于获取玩家数据
    public final PlayerAdapter adapter;
    // 玩家在列表中的位置索引
    public final int position;

    /**
     * 构造函数。
     *
     * @param adapter  玩家适配器实例，用于获取玩家数据。
     * @param position 玩家在列表中的位置索引。
     */
    public ForgetIdiomClickListener(PlayerAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed when the listener is created; if the list changes, the click reads
        // whichever player is now at that index.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 会限制重复点击，避免重复触发
        if (BaseWhoIsUndercoverConstraintLayout.isFastClick()) {
            // Clicks inside the shared fast-click window are dropped before any player data is
            // read.
            return;
        }
        PlayerBean playerBean = adapter.players.get(position);
        if (playerBean.status == 2){
            // The adapter's context must be a GameActivity, or this cast throws
            // ClassCastException.
            GameActivity gameActivity = (GameActivity) adapter.context;
            // The dialog ignores outside touches and the back key, so it closes only through
            // iv_close or tv_ok_know, and tv_ok_know also runs RememberClickListener.
            AnyLayer.with(gameActivity)
                    .contentView(R.layout.dialog_forget_idiom_tip_undercover)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(gameActivity.getResources().getColor(R.color.color_000000_90))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(200L)
                    .contentAnim(new ForgetIdiomZoomAnim(gameActivity))
                    .bindData(new ForgetIdiomDataBinder(gameActivity))
                    .onClickToDismiss(R.id.iv_close)
                    .onClickToDismiss(R.id.tv_ok_know, new RememberClickListener(gameActivity, playerBean))
                    .show();
        }
    }
}
