/*
 * Long-press handler that marks a player as out (status 4) and decides the game result. The
 * end-of-game count comes from the list size, and the check covers the undercover and no-id roles.
 * It opens GameSuccessActivity only when the result differs from adapter.lastResult, and then
 * closes the game screen.
 */
package app.fenvivik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;
import com.raldator.who_is_undercover.game.GameSuccessActivity;

import java.util.ArrayList;

/**
 * 玩家条目的长按事件监听器，负责处理长按逻辑以及游戏结束的判定。
 * 包括标记玩家为出局状态、检查游戏是否结束、跳转结果页面。
 */
public class PlayerLongClickListener implements View.OnLongClickListener {
    // 点击的位置（游戏人数索引 0~总玩家数-1）
    public final int position;
    // 玩家适配器，用于获取和更新玩家数据
    public final PlayerAdapter adapter;

    /**
     * 构造函数。
     *
     * @param adapter  玩家适配器实例，用于获取和更新玩家数据。
     * @param position 长按的玩家在列表中的位置索引。
     */
    public PlayerLongClickListener(PlayerAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed when the listener is created and is read again on each long press.
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // 获取当前长按的玩家数据
        PlayerBean playerBean = adapter.players.get(position);

        // 若玩家已被标记为出局状态（status=4），直接返回true（消耗事件，防止重复触发）
        if (playerBean.status == 4) {
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        // 将玩家标记为出局状态（status=4），并刷新适配器显示
        playerBean.status = 4;
        adapter.notifyDataSetChanged(); // 通知适配器数据变化，更新UI
        // The player is marked out and the list redrawn before the result is worked out, so the
        // counts below already leave this player out.
        UiUtils.showToast(adapter.context, "该玩家已出局!", Toast.LENGTH_SHORT);

        // 游戏结果，作为 successId 传给结果页
        int successId = 0;

        // 根据玩家总数确定判定用的存活人数
        // 6人以下→2，6-9人→3，10-12人→4，13人以上→5
        int endAliveCount = 0;
        // By list size: 5 players gives 2, 6 gives 3, 9 gives 3, 10 gives 4, 12 gives 4, and 13 or
        // more gives 5.
        if (adapter.players.size() < 6) {
            endAliveCount = 2;
        } else if (adapter.players.size() < 10) {
            endAliveCount = 3;
        } else if (adapter.players.size() < 13) {
            endAliveCount = 4;
        } else {
            endAliveCount = 5;
        }

        // The context must be a GameActivity for this cast to succeed.
        boolean openNoId = ((GameActivity) adapter.context).openNoId;
        // && binds tighter than ||: the result is 1 when the undercover is out with no-id off, or
        // when the undercover and no-id are both out with no-id on.
        if (!openNoId && !adapter.isUndercoverAlive()
                || openNoId && !adapter.isNoIdAlive() && !adapter.isUndercoverAlive()) {
            successId = 1;
        } else {
            // 统计未出局的玩家数，等于判定人数时结果为2
            boolean reachedCount = false;
            // Counting happens only while the undercover is alive; otherwise reachedCount stays
            // false.
            if (adapter.isUndercoverAlive()) {
                int aliveCount = 0;
                for (int i = 0; i < adapter.players.size(); i++) {
                    // This counts every player not at status 4, undercover included. With 8
                    // players, 3 left and the undercover alive, the result is 2.
                    if (adapter.players.get(i).status != 4) {
                        aliveCount++;
                    }
                }
                reachedCount = aliveCount == endAliveCount;
            }
            if (reachedCount) {
                successId = 2;
            } else if (!openNoId || adapter.isUndercoverAlive() || !adapter.isNoIdAlive()) {
                // The result stays 0 only when no-id is on, the undercover is out and no-id is
                // still alive.
                successId = -1;
            }
        }

        // 仅当结果与 lastResult 不同时，才跳转结果页面
        if (successId != adapter.lastResult) {
            // 创建结果页Intent，传递游戏状态和数据
            Intent intent = new Intent(adapter.context, GameSuccessActivity.class);
            // The extras carry the result code, both words and the full player list, including
            // players who are out.
            intent.putExtra("successId", successId);
            intent.putExtra("normalIdiom", adapter.normalIdiom);// 传递普通词语
            intent.putExtra("coverIdiom", adapter.coverIdiom);// 传递卧底词语
            Bundle mBundle = new Bundle();
            // The cast needs adapter.players to be an ArrayList whose PlayerBean elements are
            // Parcelable.
            mBundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) adapter.players);// 传递所有玩家
            intent.putExtras(mBundle);
            adapter.context.startActivity(intent);// 启动结果页面
            ((Activity) adapter.context).finish();// 结束当前游戏页面
        }
        // The long press is consumed whether or not the result screen opened.
        return true;
    }
}
