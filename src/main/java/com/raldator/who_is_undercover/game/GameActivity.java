/*
 * Runs one round of the word-guessing game. It reads the player count, undercover count, no-word
 * option and optional custom words from the launching Intent, then builds one PlayerBean per
 * player. Roles are assigned at random: role 2 for undercovers, and role 0 for a single no-word
 * player when that option is on. The players list goes to PlayerAdapter in a two-column staggered
 * grid, and the top hint changes once every player's status is 2. Back presses open a modal that
 * either returns home, clearing the saved counts, or reopens GameOptionsActivity to replay with
 * the same setup.
 */
package com.raldator.who_is_undercover.game;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;

import de.hdodenhof.circleimageview.CircleImageView;

import app.fenvivik.DividerDecoration;
import app.fenvivik.ForgetIdiomZoomAnim;
import app.shared.undercover.DontForgetClickListener;
import app.shared.undercover.FinishClickListener;
import app.shared.undercover.ForgetIdiomLayerBinder;
import app.shared.undercover.ForgetIdiomPlayerBinder;
import app.fenvivik.PlayerAdapter;
import app.fenvivik.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class GameActivity extends BFYBaseActivity {

    public boolean useCustomIdiom = false;

    public boolean openNoId = false;

    public int playerNumber = 0;

    public int undercoverNumber = 0;

    public RecyclerView playerRecycler;

    public List<PlayerBean> players = new ArrayList<>();

    public TextView tipText;

    public RelativeLayout finishLayout;

    /**
     * Holds 15 mipmap resource ids resolved by name in initBaseView; getIdentifier yields 0 for
     * any name with no matching resource.
     */
    public List<Integer> headResIds = new ArrayList<>();

    public PlayerAdapter adapter;

    public ParticleSmasher particleSmasher;

    public AnyLayer dialogLayer;

    /**
     * Null when the launching Intent carries no customNormalIdiom extra; it is read whether or not
     * useCustomIdiom is set.
     */
    public String customNormalIdiom;

    public String customCoverIdiom;

    public Random random = new Random();

    public RelativeLayout actionLayout;

    public CircleImageView headView;

    public boolean isDialogShowing = false;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_game_undercover;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the screen from sleeping while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerRecycler = findViewById(R.id.rv_game);
        tipText = findViewById(R.id.tv_game_top_tip);
        finishLayout = findViewById(R.id.rl_finish);
        UiUtils.applyClickEffect(finishLayout);
        particleSmasher = new ParticleSmasher(this);
        // Missing extras fall back to false and 0. Role assignment below needs playerNumber of at
        // least 1, since Random.nextInt requires a positive bound.
        Intent intent = getIntent();
        useCustomIdiom = intent.getBooleanExtra("isUseCustomIdiom", false);
        openNoId = intent.getBooleanExtra("isOpenNoId", false);
        playerNumber = intent.getIntExtra("playerNumber", 0);
        undercoverNumber = intent.getIntExtra("undercoverNumber", 0);
        try {
            customNormalIdiom = intent.getStringExtra("customNormalIdiom");
            customCoverIdiom = intent.getStringExtra("customCoverIdiom");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Players start with PlayerBean's default role and status; only the picks below change
        // roles.
        for (int i = 0; i < playerNumber; i++) {
            PlayerBean player = new PlayerBean();
            players.add(player);
        }
        if (openNoId) {
            // Undercovers are chosen first so the no-word pick can exclude role 2; with 6 players
            // and 2 undercovers, the blank player comes from the other 4.
            assignUndercovers();
            // pick one non-undercover player to get no word at all
            int n = 0;
            while (n < 1) {
                Random random = new Random();
                int index = random.nextInt(players.size());
                if (players.get(index).role != 2) {
                    players.get(index).role = 0;
                    n++;
                }
            }
        } else {
            assignUndercovers();
        }
        // Looks up ic_default_head0 through ic_default_head14 by name at runtime, so list index i
        // matches the file suffix.
        for (int i = 0; i < 15; i++) {
            int headResId = getResources().getIdentifier("ic_default_head" + i, "mipmap", getPackageName());
            headResIds.add(headResId);
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        playerRecycler.setLayoutManager(layoutManager);
        // The adapter gets this activity, the players list and the custom-word flag; the tip is
        // set once after the list is filled.
        adapter = new PlayerAdapter(this, players, useCustomIdiom);
        playerRecycler.setAdapter(adapter);
        playerRecycler.addItemDecoration(new DividerDecoration(this, R.drawable.shape_rec_divide_undercover));
        updateTipText();
        finishLayout.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the dialog's options are the only ways out.
        showFinishDialog();
    }

    /**
     * Switches the hint once every player's status is 2; an empty list also counts as all 2, since
     * allPlayersHaveState returns true for it.
     */
    public void updateTipText() {
        if (allPlayersHaveState(2)) {
            tipText.setText("长按2秒，出局！！");
        } else {
            tipText.setText("一人一张，不许偷看哦");
        }
    }

    /**
     * Returns true only when every player's status is 1; the loop keeps scanning after a mismatch,
     * and an empty list yields true.
     */
    public final boolean allPlayersRevealed() {
        boolean revealed = true;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).status != 1) {
                revealed = false;
            }
        }
        return revealed;
    }

    /**
     * Same check as allPlayersRevealed for any status value, with the same result of true on an
     * empty list.
     */
    public final boolean allPlayersHaveState(int state) {
        boolean allState = true;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).status != state) {
                allState = false;
            }
        }
        return allState;
    }


    /**
     * Marks undercoverNumber distinct players with role 2 by drawing random indices and retrying
     * whenever the drawn player already has role 2 or 0. The loop ends only when that many such
     * players are found, so undercoverNumber must not exceed the count of players whose role is
     * neither 2 nor 0.
     */
    public final void assignUndercovers() {
        int n = 0;
        while (n < undercoverNumber) {
            Random random = new Random();
            int index = random.nextInt(players.size());
            if (players.get(index).role != 2 && players.get(index).role != 0) {
                players.get(index).role = 2;
                n++;
            }
        }
    }

    /**
     * Static entry point to the same dialog, for callers holding only a GameActivity reference.
     */
    public static void openFinishDialog(GameActivity game) {
        game.showFinishDialog();
    }

    public final void showFinishDialog() {
        // Outside taps and back are disabled on the layer, so the close icon, home and replay
        // options are the only ways to dismiss it.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_select_finish_ways_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createZoomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createZoomOutAnim(content);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_close = anyLayer.getView(R.id.iv_close);
                        RelativeLayout rl_select_home = anyLayer.getView(R.id.rl_select_home);
                        RelativeLayout rl_select_against = anyLayer.getView(R.id.rl_select_against);
                        UiUtils.applyClickEffect(iv_close);
                        UiUtils.applyClickEffect(rl_select_home);
                        UiUtils.applyClickEffect(rl_select_against);
                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .onClickToDismiss(R.id.rl_select_home, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Home zeroes both the current-game keys and the last-used keys.
                        // GameOptionsActivity opened later, with or without isRestart, then finds
                        // 0 and leaves its inputs as laid out.
                        finish();
                        PreferenceUtil.put("playerNumber", 0);
                        PreferenceUtil.put("undercoverNumber", 0);
                        PreferenceUtil.put("isOpenNoId", false);
                        PreferenceUtil.put("lastPlayerNumber", 0);
                        PreferenceUtil.put("lastUndercoverNumber", 0);
                        PreferenceUtil.put("lastOpenNoId", false);
                    }
                })
                .onClickToDismiss(R.id.rl_select_against, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Replay sends isRestart, so GameOptionsActivity prefills from the stored
                        // playerNumber and undercoverNumber keys, which this path leaves intact.
                        // This activity then finishes, so the old round is gone from the back
                        // stack.
                        Intent intent = new Intent(GameActivity.this, GameOptionsActivity.class);
                        intent.putExtra("isRestart", true);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Builds a modal configured like showFinishDialog, but its animation, data binding and
     * confirm-button action come from helper classes given this activity and the chosen player.
     */
    public static void showForgetIdiomDialog(GameActivity game, PlayerBean player) {
        AnyLayer.with(game)
                .contentView(R.layout.dialog_show_forget_idiom_undercover)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(game.getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200)
                .contentAnim(new ForgetIdiomZoomAnim(game))
                .bindData(new ForgetIdiomPlayerBinder(game, player))
                .bindData(new ForgetIdiomLayerBinder(game))
                .onClickToDismiss(R.id.rl_ok_dont_forget, new DontForgetClickListener(game, player))
                .show();
    }

    @Override
    public void initAnylayerShow() {

    }
}
