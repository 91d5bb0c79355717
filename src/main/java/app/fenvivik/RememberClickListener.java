package app.fenvivik;

import android.view.View;

import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 忘词提示对话框中"知道了"按钮的点击事件监听器。
 * 点击时调用游戏活动的 showForgetIdiomDialog 并传入对应玩家。
 */
public class RememberClickListener implements LayerManager.OnLayerClickListener {
    // 持有游戏活动实例的引用
    public final GameActivity activity;
    // 对应的玩家数据
    public final PlayerBean player;

    /**
     * 构造函数。
     *
     * @param activity 游戏活动实例。
     * @param player   对应的玩家数据。
     */
    public RememberClickListener(GameActivity activity, PlayerBean player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * 点击回调方法。
     *
     * @param layer 对话框实例（未使用）。
     * @param view  被点击的视图（未使用）。
     */
    @Override
    public void onClick(AnyLayer layer, View view) {
        // This is registered through onClickToDismiss in ForgetIdiomClickListener. It only
        // forwards the stored activity and player to the static method.
        GameActivity.showForgetIdiomDialog(activity,player );
    }
}
