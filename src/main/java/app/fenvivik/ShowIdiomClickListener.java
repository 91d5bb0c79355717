/*
 * Click handler for a player row that opens the word dialog for a player whose status is 0. It
 * skips fast repeat clicks and clicks made while the activity's current dialogLayer is still
 * showing. The new layer is stored in GameActivity.dialogLayer, which is the state the next click
 * checks. The dialog is filled by IdiomDataBinder and its remember button goes to
 * ShowIdiomRememberListener.
 */
package app.fenvivik;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;

/**
 * 玩家条目点击事件监听器。
 * 玩家状态为0时，弹出展示该玩家词语的对话框。
 */
public class ShowIdiomClickListener implements View.OnClickListener {
    // 点击的位置（游戏人数索引 0~总玩家数-1）
    public final int position;
    // 玩家适配器，用于获取对应位置的玩家数据
    public final PlayerAdapter adapter;

    /**
     * 构造函数。
     *
     * @param adapter  玩家适配器实例，用于获取玩家数据。
     * @param position 点击的游戏人数索引（0~总玩家数-1）。
     */
    public ShowIdiomClickListener(PlayerAdapter adapter, int position, PlayerAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        // The view holder argument is not stored; the player is found from the adapter by
        // position.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 应用按钮防抖逻辑，避免快速连续点击
        if (BaseWhoIsUndercoverConstraintLayout.isFastClick()) {
            // Uses the same shared fast-click window as the forget-word listener.
            return;
        }
        // 弹窗尚未关闭则忽略点击
        AnyLayer dialogLayer = ((GameActivity) adapter.context).dialogLayer;
        // Checking isShow stops a second dialog opening while the layer's zoom-out may still be
        // running.
        if (dialogLayer != null && dialogLayer.isShow()) return;
        PlayerBean playerBean = adapter.players.get(position);
        // Players in any other status get no dialog, so each player's word is shown only while
        // status is 0.
        if (playerBean.status == 0) {
            GameActivity gameActivity = (GameActivity) adapter.context;
            if (gameActivity.dialogLayer != null) {
                gameActivity.dialogLayer = null;
            }
            Log.d("xxxxxx", "弹窗Position: " + position);
            // 打开词语展示对话框
            gameActivity.dialogLayer = AnyLayer.with(gameActivity);
            // The remember button uses onClick, not onClickToDismiss, and outside touches and the
            // back key are off, so the remember listener decides what happens next.
            gameActivity.dialogLayer.contentView(R.layout.dialog_show_idiom_undercover)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(gameActivity.getResources().getColor(R.color.color_000000_90))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(200L)
                    .contentAnim(new ShowIdiomZoomAnim(gameActivity))
                    .bindData(new IdiomDataBinder(gameActivity, playerBean))
                    .onClick(R.id.rl_remember, new ShowIdiomRememberListener(gameActivity, playerBean))
                    .show();
        }
    }
}
