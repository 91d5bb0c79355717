/*
 * Drives the game end to end under Robolectric: the options screen, dealing the words, putting
 * players out by long press, the result screen and the punishment draw. The tap helpers clear the
 * click-debounce timestamps and run the main looper, so each tap takes effect before the next
 * assertion. next() checks which activity was started and builds it from that same intent, so its
 * extras carry over. Tests read activity fields such as players, adapter and playerInput directly.
 * They rely on the saved preferences staying in place between activities within one test, for
 * example the counts that a new options screen restores.
 */
package com.raldator.who_is_undercover.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhoIsUndercoverTest {

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap as a user makes it, long after the last one. */
    private static void tap(View view) {
        // The three screens keep the time of the last click in static fields. Zeroing them makes
        // the debounce check see a long gap, so quick taps in a row in the tests are not dropped.
        GameOptionsActivity.lastClickTime = 0L;
        GameSuccessActivity.lastClickTime = 0L;
        BaseWhoIsUndercoverConstraintLayout.lastClickTime = 0L;
        view.performClick();
        // Runs the work posted to the main thread, such as dialog layers and RecyclerView updates,
        // so a later findViewById sees the result of this tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest utilcodex toast, a custom view. */
    private static String utilToast() {
        // Plain toasts are read with ShadowToast.getTextOfLatestToast. The limit messages from the
        // number inputs come through here instead.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the started intent and gives null if nothing was started. The class is
        // asserted before the activity is built, so a wrong screen fails clearly.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static GameActivity startGame(int players, int undercovers, String normal, String cover) {
        return startGame(players, undercovers, normal, cover, false);
    }

    private static GameActivity startGame(int players, int undercovers, String normal, String cover, boolean noWord) {
        GameOptionsActivity options = Robolectric.buildActivity(GameOptionsActivity.class).setup().get();
        // The counts and words are set on the fields directly, which skips the plus and minus
        // limits that the first test checks.
        options.playerInput.setCurrentNumber(players);
        options.undercoverInput.setCurrentNumber(undercovers);
        options.normalIdiomEdt.setText(normal);
        options.coverIdiomEdt.setText(cover);
        if (noWord) {
            // The checkbox adds a no-word player, role 0, whose word is empty.
            tap(options, R.id.cb_open_no_id);
        }
        tap(options, R.id.rl_start_gaming);
        GameActivity game = next(options, GameActivity.class);
        // Lets the player RecyclerView lay out its cards before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static View card(GameActivity game, int position) {
        // findViewHolderForAdapterPosition gives null for a card that is not bound, so the list
        // scrolls to it first. This matters with many players.
        game.playerRecycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return game.playerRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Role 2 is the undercover, who gets the cover word, and role 0 is the no-word player. An
     * adapter position equals the player's number minus 1.
     */
    private static int firstWithRole(GameActivity game, int role) {
        for (int i = 0; i < game.players.size(); i++) {
            if (game.players.get(i).role == role) {
                return i;
            }
        }
        throw new AssertionError("no role " + role);
    }

    /** Sees every card's word, as each player does in turn. */
    private static void dealAll(GameActivity game) {
        for (int i = 0; i < game.players.size(); i++) {
            // Tapping a card opens its word, and rl_remember closes it and sets the player's
            // status to 2.
            tap(card(game, i));
            tap(game, R.id.rl_remember);
        }
    }

    @Test
    public void setUpAGameWithLimitsCustomWordsAndRestoredCounts() {
        GameOptionsActivity options = Robolectric.buildActivity(GameOptionsActivity.class).setup().get();
        View playerMinus = options.playerInput.findViewById(R.id.tv_minus);
        View playerPlus = options.playerInput.findViewById(R.id.tv_plus);
        View undercoverPlus = options.undercoverInput.findViewById(R.id.tv_plus);
        // A minus tap at the starting player count already hits the lower limit.
        tap(playerMinus);
        assertEquals("游戏人数不能再减少了哦", utilToast());
        // The undercover count stops at 3 and shows the limit toast within three taps. After
        // twelve player taps reach 15, one more undercover tap is allowed, so the undercover limit
        // grows with the player count.
        for (int i = 0; i < 3; i++) {
            tap(undercoverPlus);
        }
        assertEquals("卧底人数不能再增加了哦", utilToast());
        assertEquals("3", options.undercoverInput.getEdtInput().getText().toString());
        for (int i = 0; i < 12; i++) {
            tap(playerPlus);
        }
        assertEquals("游戏人数不能再增加了哦", utilToast());
        tap(undercoverPlus);
        assertEquals("4", options.undercoverInput.getEdtInput().getText().toString());
        options.normalIdiomEdt.setText("苹果");
        options.coverIdiomEdt.setText("梨");
        tap(options, R.id.rl_start_gaming);

        Intent start = shadowOf(options).getNextStartedActivity();
        assertEquals(15, start.getIntExtra("playerNumber", 0));
        assertEquals(4, start.getIntExtra("undercoverNumber", 0));
        assertTrue(start.getBooleanExtra("isUseCustomIdiom", false));
        assertEquals("梨", start.getStringExtra("customCoverIdiom"));

        // A fresh options screen shows 15 and 4 again, read back from what was saved when the game
        // started.
        GameOptionsActivity again = Robolectric.buildActivity(GameOptionsActivity.class).setup().get();
        assertEquals("15", again.playerInput.getEdtInput().getText().toString());
        assertEquals("4", again.undercoverInput.getEdtInput().getText().toString());
    }

    @Test
    public void emptyCountGivesAToastAndNoStart() {
        GameOptionsActivity options = Robolectric.buildActivity(GameOptionsActivity.class).setup().get();
        // With one count empty, start shows a plain toast, starts nothing and leaves the options
        // screen open.
        options.playerInput.getEdtInput().setText("");
        tap(options, R.id.rl_start_gaming);
        assertEquals("请填写游戏人数和卧底人数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(options).getNextStartedActivity());
        assertFalse(options.isFinishing());
    }

    @Test
    public void dealTheWordsCardByCard() {
        GameActivity game = startGame(4, 1, "苹果", "梨");
        assertEquals("一人一张，不许偷看哦", text(game, R.id.tv_game_top_tip));
        int undercover = firstWithRole(game, 2);
        // With 4 players and 1 undercover, only the undercover's card shows 梨; each of the others
        // shows 苹果.
        for (int i = 0; i < 4; i++) {
            tap(card(game, i));
            assertEquals((i + 1) + "号", text(game, R.id.tv_number_show_idiom));
            assertEquals(i == undercover ? "梨" : "苹果", text(game, R.id.tv_idiom));
            assertNotNull(((ImageView) game.findViewById(R.id.civ_head_show_idiom)).getDrawable());
            tap(game, R.id.rl_remember);
            assertNull(game.findViewById(R.id.rl_remember));
            assertEquals(2, game.players.get(i).status);
        }
        // Once every card is seen, the top tip changes to the elimination hint. Each of the four
        // players got a different avatar.
        assertEquals("长按2秒，出局！！", text(game, R.id.tv_game_top_tip));
        assertEquals(4, new java.util.HashSet<>(Arrays.asList(
                game.players.get(0).headResId, game.players.get(1).headResId,
                game.players.get(2).headResId, game.players.get(3).headResId)).size());
    }

    @Test
    public void aSeenCardShowsTheSameWordAndAvatarAgain() {
        GameActivity game = startGame(4, 1, "苹果", "梨");
        tap(card(game, 0));
        tap(game, R.id.rl_remember);
        PlayerBean first = game.players.get(0);

        // A second tap on a seen card first asks for confirmation, tv_ok_know, and only then shows
        // the same number, word and avatar. The status stays 2.
        tap(card(game, 0));
        tap(game, R.id.tv_ok_know);
        assertEquals("1号", text(game, R.id.tv_number_forget_idiom));
        assertEquals(first.idiom, text(game, R.id.tv_forget_idiom));
        assertNotNull(((ImageView) game.findViewById(R.id.civ_head_forget_idiom)).getDrawable());
        tap(game, R.id.rl_ok_dont_forget);
        assertNull(game.findViewById(R.id.rl_ok_dont_forget));
        assertEquals(2, first.status);
    }

    @Test
    public void puttingTheUndercoverOutEndsTheRoundAndShowsTheResult() {
        GameActivity game = startGame(4, 1, "苹果", "梨");
        dealAll(game);
        PlayerBean undercover = game.players.get(firstWithRole(game, 2));
        // With one undercover in 4 players, putting that player out ends the round at once: the
        // game screen finishes and the result opens with successId 1.
        card(game, firstWithRole(game, 2)).performLongClick();
        assertEquals("该玩家已出局!", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());

        GameSuccessActivity result = next(game, GameSuccessActivity.class);
        assertEquals(1, result.successId);
        assertEquals(R.mipmap.ic_game_success_normal_bg, shadowOf(result.backgroundImage.getDrawable()).getCreatedFromResId());
        assertEquals("苹果", text(result, R.id.tv_normal_idiom_show));
        assertEquals("梨", text(result, R.id.tv_cover_idiom_show));
        // With one undercover, the single-cover layout is shown and the other one is hidden.
        // otherPlayers holds just the undercover.
        assertEquals(View.VISIBLE, result.head1Cover1Layout.getVisibility());
        assertEquals(View.INVISIBLE, result.head1Layout.getVisibility());
        assertEquals(undercover.number + "号", text(result, R.id.tv_cover_number_show_1_cover_1));
        assertNotNull(result.head1Cover1Image.getDrawable());
        assertEquals(Arrays.asList(undercover), result.otherPlayers);
    }

    @Test
    public void finishDialogGoesHomeInTheGameAndPlaysAgainFromTheResult() {
        // Empty words make the game pick a built-in pair. The player count is saved as soon as the
        // game starts.
        GameActivity game = startGame(5, 1, "", "");
        assertEquals(5, PreferenceUtil.getInt("playerNumber", 0));
        tap(game, R.id.rl_finish);
        // Going home from the finish dialog resets both saved player counts to 0.
        tap(game, R.id.rl_select_home);
        assertTrue(game.isFinishing());
        assertEquals(0, PreferenceUtil.getInt("playerNumber", -1));
        assertEquals(0, PreferenceUtil.getInt("lastPlayerNumber", -1));

        game = startGame(6, 2, "", "");
        dealAll(game);
        for (PlayerBean player : game.players) {
            if (player.role == 2) {
                // The position is number - 1. Both undercovers of 6 must go out before the result
                // opens.
                card(game, player.number - 1).performLongClick();
            }
        }
        GameSuccessActivity result = next(game, GameSuccessActivity.class);
        tap(result, R.id.rl_finish);
        // Playing again from the result reopens the options with the last counts, 6 and 2.
        tap(result, R.id.rl_select_against);
        assertTrue(result.isFinishing());
        GameOptionsActivity options = next(result, GameOptionsActivity.class);
        assertEquals("6", options.playerInput.getEdtInput().getText().toString());
        assertEquals("2", options.undercoverInput.getEdtInput().getText().toString());
    }

    @Test
    public void losersDrawAPunishment() {
        GameActivity game = startGame(4, 1, "苹果", "梨");
        dealAll(game);
        int undercover = firstWithRole(game, 2);
        card(game, undercover).performLongClick();
        GameSuccessActivity result = next(game, GameSuccessActivity.class);
        tap(result, R.id.rl_punish);

        PunishActivity punish = next(result, PunishActivity.class);
        // The punishment screen names the undercover who lost by number, which is the index + 1.
        assertEquals("受罚玩家：" + (undercover + 1) + "号", text(punish, R.id.tv_punish_players));
        tap(punish, R.id.rl_punish_draw);
        List<String> punishments = Arrays.asList(punish.getResources().getStringArray(R.array.punishments));
        // A draw shows one entry of the punishments string array.
        assertTrue(punishments.contains(text(punish, R.id.tv_punish_content)));
    }

    private static GameActivity gameWithNoWordPlayer(int players, int undercovers, boolean customWords) {
        return startGame(players, undercovers, customWords ? "苹果" : "", customWords ? "梨" : "", true);
    }

    private static Intent longPress(GameActivity game, int position) {
        card(game, position).performLongClick();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void longPressOutcomes() {
        // a civilian out with the undercover alive: the round goes on
        GameActivity game = startGame(4, 1, "", "");
        int undercover = firstWithRole(game, 2);
        // A long press works without dealing first. The civilian next to the undercover goes out
        // with status 4, and the round goes on because no intent is started.
        assertNull(longPress(game, (undercover + 1) % 4));
        assertEquals(4, game.players.get((undercover + 1) % 4).status);
        // A second long press on a player who is already out starts nothing.
        assertNull(longPress(game, (undercover + 1) % 4));
        // down to two players with the undercover among them: the undercover wins
        assertEquals(2, longPress(game, (undercover + 2) % 4).getIntExtra("successId", -1));

        // undercover out, the no-word player left: the no-word player wins
        game = gameWithNoWordPlayer(5, 1, false);
        // With 5 players, 1 undercover and the no-word player, putting the undercover out gives
        // successId 0. The result then uses the no-word background.
        Intent noWordWins = longPress(game, firstWithRole(game, 2));
        assertEquals(0, noWordWins.getIntExtra("successId", -1));
        GameSuccessActivity result = Robolectric.buildActivity(GameSuccessActivity.class, noWordWins).setup().get();
        assertEquals(R.mipmap.ic_game_success_noid_bg, shadowOf(result.backgroundImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAdapterDealsNumbersAndWordsByRole() {
        GameActivity game = gameWithNoWordPlayer(8, 2, true);
        int undercovers = 0;
        for (int i = 0; i < 8; i++) {
            PlayerBean player = game.players.get(i);
            // Numbers run 1 to 8 in adapter order. Words follow the role: cover for role 2, empty
            // for role 0, and normal for everyone else.
            assertEquals(i + 1, player.number);
            assertEquals(player.role == 2 ? "梨" : player.role == 0 ? "" : "苹果", player.idiom);
            undercovers += player.role == 2 ? 1 : 0;
        }
        // Exactly the asked 2 undercovers and one no-word player.
        assertEquals(2, undercovers);
        assertEquals(1, game.players.stream().filter(player -> player.role == 0).count());

        game = gameWithNoWordPlayer(4, 1, false);
        // A built-in pair appears in idiom_pairs as "normal,cover". The undercover's word is the
        // adapter's cover word.
        String pair = game.adapter.normalIdiom + "," + game.adapter.coverIdiom;
        assertTrue(pair, Arrays.asList(game.getResources().getStringArray(R.array.idiom_pairs)).contains(pair));
        assertEquals(game.adapter.coverIdiom, game.players.get(firstWithRole(game, 2)).idiom);
    }
}
