/*
 * Collects settings before a round: two IncreaseDecreaseEdt counters for players and undercovers,
 * two text fields for custom words, and a start button, each wired to listener classes that
 * receive this activity. On creation it prefills the counters from stored preferences, using the
 * current-game keys when the isRestart extra is set and the last-used keys otherwise. Touches
 * outside the focused text field hide the soft keyboard, while taps on the counters leave it open.
 * Static helpers save the entered counts and throttle repeated clicks through a shared timestamp.
 */
package com.raldator.who_is_undercover.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.view.IncreaseDecreaseEdt;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.shared.undercover.BackClickListener;
import app.fenvivik.MinPlayerToastListener;
import app.shared.undercover.PlayerNumberChangeListener;
import app.shared.undercover.PlayerOverMaxCallback;
import app.shared.undercover.StartGameClickListener;
import app.fenvivik.UiUtils;
import app.shared.undercover.UndercoverNumberChangeListener;
import app.shared.undercover.UndercoverOverMaxCallback;
import app.shared.undercover.UndercoverOverMinCallback;
import app.window.shared.WindowHelper;

import java.util.ArrayList;
import java.util.List;

public class GameOptionsActivity extends BFYBaseActivity {
    /**
     * Views whose taps must not close the soft keyboard; filled lazily on the first touch event.
     */
    public List<View> touchViews = new ArrayList<>();
    public IncreaseDecreaseEdt playerInput;
    public IncreaseDecreaseEdt undercoverInput;

    public ImageView backButton;
    public RelativeLayout startLayout;

    /**
     * Defaults until saveGameNumbers parses the counter texts into them.
     */
    public int playerCount = 4;
    public int undercoverCount = 1;
    public boolean hasStartIcon = false;
    public TextView startText;
    public EditText normalIdiomEdt;
    public EditText coverIdiomEdt;
    public String normalIdiom;
    public String coverIdiom;
    public boolean restart = false;
    public boolean insertShown = false;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_game_options_undercover;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        playerInput = findViewById(R.id.player_edt);
        undercoverInput = findViewById(R.id.undercover_edt);
        startText = findViewById(R.id.tv_start);
        backButton = findViewById(R.id.iv_back);
        startLayout = findViewById(R.id.rl_start_gaming);
        normalIdiomEdt = findViewById(R.id.edt_normal);
        coverIdiomEdt = findViewById(R.id.edt_cover);
        UiUtils.applyClickEffect(startLayout);
        WindowHelper.applyWindowStyle(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playerInput.setOnNumberChangeListener(new PlayerNumberChangeListener(this));
        undercoverInput.setOnNumberChangeListener(new UndercoverNumberChangeListener(this));
        undercoverInput.setmOnNumberOverMaxCallBack(new UndercoverOverMaxCallback(this));
        undercoverInput.setmOnNumberOverMinCallBack(new UndercoverOverMinCallback(this));
        playerInput.setmOnNumberOverMaxCallBack(new PlayerOverMaxCallback(this));
        playerInput.setmOnNumberOverMinCallBack(new MinPlayerToastListener(this));

        UiUtils.applyClickEffect(backButton);
        backButton.setOnClickListener(new BackClickListener(this));
        startLayout.setOnClickListener(new StartGameClickListener(this));

        // Missing extras read as false, so a plain launch takes the last-used branch below.
        try {
            Intent intent = getIntent();
            restart = intent.getBooleanExtra("isRestart", false);
            insertShown = intent.getBooleanExtra("isShowInsert", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored value of 0 means nothing was saved, and the counters keep their layout
        // defaults. Text and current number are both set so the shown digits and the widget's
        // internal count agree.
        if (restart) {
            if (PreferenceUtil.getInt("playerNumber", 0) != 0) {
                String lastPlayerNumber = String.valueOf(PreferenceUtil.getInt("playerNumber", 0));
                String lastUndercoverNumber = String.valueOf(PreferenceUtil.getInt("undercoverNumber", 0));
                playerInput.getEdtInput().setText(lastPlayerNumber);
                undercoverInput.getEdtInput().setText(lastUndercoverNumber);
                playerInput.setCurrentNumber(PreferenceUtil.getInt("playerNumber", 0));
                undercoverInput.setCurrentNumber(PreferenceUtil.getInt("undercoverNumber", 0));
            }
        } else {
            if (PreferenceUtil.getInt("lastPlayerNumber", 0) != 0) {
                String lastPlayerNumber = String.valueOf(PreferenceUtil.getInt("lastPlayerNumber", 0));
                String lastUndercoverNumber = String.valueOf(PreferenceUtil.getInt("lastUndercoverNumber", 0));
                playerInput.getEdtInput().setText(lastPlayerNumber);
                undercoverInput.getEdtInput().setText(lastUndercoverNumber);
                // Only logs the stored no-word flag; it is not applied to any view here.
                Log.d("xxxxxxxxx", "selectGameData: " + PreferenceUtil.getBoolean("lastOpenNoId", false));
                playerInput.setCurrentNumber(PreferenceUtil.getInt("lastPlayerNumber", 0));
                undercoverInput.setCurrentNumber(PreferenceUtil.getInt("lastUndercoverNumber", 0));
            }
        }
        // hasStartIcon starts false, so the icon is added only if the field was changed before
        // this runs.
        if (hasStartIcon) {
            Drawable startIcon = ContextCompat.getDrawable(this, R.mipmap.ic_punish_draw_start);
            startText.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, null, null);
        }

    }

    /**
     * Reads both counters' text and stores it as the last-used counts. Integer.parseInt throws
     * NumberFormatException on empty or non-numeric text, so callers need both fields to hold
     * digits.
     */
    public static void saveGameNumbers(GameOptionsActivity options) {
        EditText playerEdt = options.playerInput.getEdtInput();
        EditText undercoverEdt = options.undercoverInput.getEdtInput();
        options.playerCount = Integer.parseInt(playerEdt.getText().toString());
        options.undercoverCount = Integer.parseInt(undercoverEdt.getText().toString());
        PreferenceUtil.put("lastPlayerNumber", options.playerCount);
        PreferenceUtil.put("lastUndercoverNumber", options.undercoverCount);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every path passes the event to super, so hiding the keyboard never consumes a touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Filled here rather than in initBaseView; both counters are bound before any touch can
        // arrive.
        if (touchViews.isEmpty()) {
            touchViews.add(playerInput);
            touchViews.add(undercoverInput);
        }
        List<View> views = touchViews;
        // Only the initial press is checked, so drags and releases skip the keyboard logic.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (views != null && views.size() > 0) {
                for (int i = 0; i < views.size(); i++) {
                    View v = views.get(i);
                    if (UiUtils.isTouchInView(v, ev)) {
                        return super.dispatchTouchEvent(ev);
                    }
                }
            }
            // hide the keyboard when touching outside the focused input field
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                // Tapping inside the focused field itself keeps the keyboard up.
                if (UiUtils.isTouchInView(v, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public static long lastClickTime;

    /**
     * Treats a click within 500 ms of the last accepted one as a repeat.
     */
    public static synchronized boolean isDoubleClick() {
        return isRapidClick(500);
    }

    /**
     * lastClickTime is static, shared by all callers, and updated only when a click is accepted.
     * With an accepted click at 1000 ms and a duration of 500, a tap at 1300 returns true and
     * leaves the time at 1000, while one at 1600 returns false and stores 1600. The first call
     * returns false because lastClickTime starts at 0.
     */
    public static synchronized boolean isRapidClick(int duration) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < duration) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public void initAnylayerShow() {

    }
}
