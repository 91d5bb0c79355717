/*
 * Lists the losing players from the intent by number in one line. It binds the draw button to a
 * PunishClickListener for this activity, and handleClick puts a random entry of the punishment
 * string array into punishText.
 */
package com.raldator.who_is_undercover.game;

import android.os.Bundle;
import android.widget.TextView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.fenvivik.PunishClickListener;
import app.fenvivik.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The losers of a round and, on each tap of the draw button, a punishment drawn at random.
 */
public class PunishActivity extends BFYBaseActivity {
    public List<PlayerBean> failPlayers = new ArrayList<>();
    public boolean watchVideo;
    public TextView punishText;
    public Random random = new Random();

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_punish_undercover;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Without the extra, failPlayers stays the empty list, so the line shows only the 受罚玩家：
        // label.
        ArrayList<PlayerBean> extra = getIntent().getParcelableArrayListExtra("failPlayerList");
        if (extra != null) {
            failPlayers = extra;
        }
        watchVideo = getIntent().getBooleanExtra("isWatchVideo", false);
        StringBuilder losers = new StringBuilder("受罚玩家：");
        for (int i = 0; i < failPlayers.size(); i++) {
            // Example: players 2 and 5 give 受罚玩家：2号、5号. The separator comes before every number
            // but the first.
            losers.append(i == 0 ? "" : "、").append(failPlayers.get(i).number).append("号");
        }
        ((TextView) findViewById(R.id.tv_punish_players)).setText(losers);
        punishText = findViewById(R.id.tv_punish_content);
        UiUtils.applyClickEffect(findViewById(R.id.rl_punish_draw));
        findViewById(R.id.rl_punish_draw).setOnClickListener(new PunishClickListener(this));
    }

    @Override
    public void initAnylayerShow() {
    }

    public static void handleClick(PunishActivity activity) {
        String[] punishments = activity.getResources().getStringArray(R.array.punishments);
        // Each draw is independent, so the same punishment can come up twice in a row. nextInt
        // needs the array to be non-empty.
        activity.punishText.setText(punishments[activity.random.nextInt(punishments.length)]);
    }
}
