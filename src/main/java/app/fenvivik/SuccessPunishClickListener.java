/*
 * Click listener on the result screen that opens PunishActivity with the activity's otherPlayers
 * list and isWatchVideo set to false, then finishes the result screen so it is not left on the
 * back stack.
 */
package app.fenvivik;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.raldator.who_is_undercover.game.GameSuccessActivity;
import com.raldator.who_is_undercover.game.PunishActivity;

import java.util.ArrayList;

/**
 * 游戏结果页惩罚按钮监听器，负责处理惩罚按钮的点击事件。
 * 用于从游戏结果页启动惩罚 Activity，并传递玩家列表。
 */
public class SuccessPunishClickListener implements View.OnClickListener {
    // 游戏结果页Activity实例，持有当前Activity的上下文和数据
    public final GameSuccessActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 游戏结果页Activity实例，提供上下文和数据。
     */
    public SuccessPunishClickListener(GameSuccessActivity activity) {
        // otherPlayers is read when the click happens, not when the listener is made.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 防抖：连续点击视为无效
        if (GameSuccessActivity.isDoubleClick()) return;
        // 启动惩罚Activity，传入玩家列表（otherPlayers）和视频状态
        Intent intent = new Intent(activity, PunishActivity.class);
        // Always false from this button.
        intent.putExtra("isWatchVideo", false);
        // otherPlayers must be an ArrayList of Parcelable players for this cast to succeed.
        intent.putParcelableArrayListExtra("failPlayerList", (ArrayList<? extends Parcelable>) activity.otherPlayers);
        activity.startActivity(intent);
        // finish() comes after startActivity, so the punish screen replaces the result screen.
        activity.finish(); // 关闭当前Activity
    }
}
