/*
 * Fills the word dialog for one player: the number with "号" added, the word, and an avatar drawn
 * at random from the activity's headResIds pool. The drawn avatar is saved on the player and
 * removed from the pool, so every bind uses up one avatar and refreshes the player list.
 */
package app.fenvivik;

import android.widget.TextView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 玩家词语展示对话框数据绑定器。
 * 设置对话框中的玩家编号、词语和随机头像，并为记住按钮添加缩放点击效果。
 */
public class IdiomDataBinder implements LayerManager.IDataBinder {
    // 所在的Activity，用于访问活动内容
    public final GameActivity activity;
    // 绑定的玩家数据
    public final PlayerBean player;

    /**
     * 构造函数。
     *
     * @param activity 游戏活动实例，用于访问活动内容。
     * @param player   玩家数据，用于展示玩家信息。
     */
    public IdiomDataBinder(GameActivity activity, PlayerBean player) {
        this.activity = activity;
        // The player object is changed in place: headResId is written during bind.
        this.player = player;
    }

    /**
     * The remember button is found through the activity's view tree rather than anyLayer.getView,
     * and is stored in activity.actionLayout.
     */
    @Override
    public void bind(AnyLayer anyLayer) {
        // 获取记住按钮
        activity.actionLayout = activity.findViewById(R.id.rl_remember);
        // 为记住按钮应用缩放点击效果
        UiUtils.applyClickEffect(activity.actionLayout);
        // 获取对话框中的控件实例
        TextView tv_number = anyLayer.getView(R.id.tv_number_show_idiom);     // 玩家编号文本
        TextView tv_idiom = anyLayer.getView(R.id.tv_idiom);  // 词语文本
        activity.headView = anyLayer.getView(R.id.civ_head_show_idiom);       // 玩家头像（圆形图片）

        // 设置玩家编号文本（例如"1号"）
        tv_number.setText(player.number+"号");
        // 设置词语文本
        tv_idiom.setText(player.idiom);


        // headResIds must not be empty, because nextInt(0) throws IllegalArgumentException. With 3
        // ids left, the index is 0, 1 or 2.
        int headIndex = activity.random.nextInt(activity.headResIds.size());
        // 根据随机索引设置头像资源
        activity.headView.setImageResource(activity.headResIds.get(headIndex));
        // 将选中的头像资源ID保存到玩家数据中
        player.headResId = activity.headResIds.get(headIndex);

        // Removing the chosen id means no later bind can give the same avatar to another player.
        activity.headResIds.remove(headIndex);
        // Redraws the list so the row can show the player's new headResId.
        activity.adapter.notifyDataSetChanged();
    }

}
