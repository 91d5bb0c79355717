/*
 * Runs the start button in this order: drop a repeated tap, validate and store the counts through
 * GameOptionsActivity, persist the settings, then launch GameActivity with them as extras. It then
 * finishes the options screen, so back from the game does not return to it.
 */
package app.shared.undercover;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.game.GameActivity;
import com.raldator.who_is_undercover.game.GameOptionsActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.fenvivik.UiUtils;

/**
 * Starts a round with the chosen counts, the no-word player when its box is ticked, and the custom
 * words when both are given. The counts and the box are saved for the next start and for "play
 * again".
 */
public class StartGameClickListener implements View.OnClickListener {
    public final GameOptionsActivity options;

    public StartGameClickListener(GameOptionsActivity options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        if (GameOptionsActivity.isDoubleClick()) {
            return;
        }
        try {
            // A NumberFormatException here stops the start before any preference is written or any
            // activity is launched, and a toast asks for both counts.
            GameOptionsActivity.saveGameNumbers(options);
        } catch (NumberFormatException e) {
            UiUtils.showToast(options, "请填写游戏人数和卧底人数", Toast.LENGTH_SHORT);
            return;
        }
        PreferenceUtil.put("playerNumber", options.playerCount);
        PreferenceUtil.put("undercoverNumber", options.undercoverCount);
        boolean openNoId = ((CheckBox) options.findViewById(R.id.cb_open_no_id)).isChecked();
        PreferenceUtil.put("isOpenNoId", openNoId);
        PreferenceUtil.put("lastOpenNoId", openNoId);
        options.normalIdiom = options.normalIdiomEdt.getText().toString().trim();
        options.coverIdiom = options.coverIdiomEdt.getText().toString().trim();

        Intent intent = new Intent(options, GameActivity.class);
        intent.putExtra("playerNumber", options.playerCount);
        intent.putExtra("undercoverNumber", options.undercoverCount);
        intent.putExtra("isOpenNoId", openNoId);
        // Custom words go to the game only when both trimmed fields are non-empty. With a normal
        // word but a blank cover word, no custom-word extras are added at all.
        if (!options.normalIdiom.isEmpty() && !options.coverIdiom.isEmpty()) {
            intent.putExtra("isUseCustomIdiom", true);
            intent.putExtra("customNormalIdiom", options.normalIdiom);
            intent.putExtra("customCoverIdiom", options.coverIdiom);
        }
        options.startActivity(intent);
        // Finishing after the launch drops the options screen from the back stack.
        options.finish();
    }
}
