/*
 * Shows the end-of-game screen for an undercover word game. It reads the player list, the winning
 * role code and two words from the launching Intent, picks a background by winner, then places the
 * avatars and numbers of the role-2 (undercover) players in one of four slot arrangements chosen
 * by how many there are. Number badges and text colors switch to the undercover style only when
 * role 2 won; otherwise they take the role-1 or role-0 style. Back press, and any caller of
 * openFinishDialog, opens a modal dialog that either ends the activity after resetting stored
 * setup preferences or restarts via GameOptionsActivity, with a class-wide click debounce guarding
 * the restart.
 */
package com.raldator.who_is_undercover.game;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.fenvivik.SuccessHomeClickListener;
import app.fenvivik.SuccessPunishClickListener;
import app.fenvivik.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.bar.StatusBarUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 游戏成功的activity
 */

public class GameSuccessActivity extends BFYBaseActivity {
    /**
     * Left empty; every view and all data are set up in initBaseView.
     */
    @Override
    public void onPrepareCreate() {
    }

    /**
     * Every id looked up in initBaseView must exist in this layout, or the lookup returns null and
     * the later setters fail.
     */
    @Override
    public int getBaseLayout() {
        return R.layout.activity_game_success_undercover;
    }

    /**
     * The two action buttons; both get a click effect and a listener that receives this activity.
     */
    public RelativeLayout finishLayout;
    public RelativeLayout punishLayout;
    public ImageView backgroundImage;
    public TextView normalIdiomText;
    public TextView coverIdiomText;
    /**
     * Slots 1 to 4 serve the four-undercover layout, and slots 2 and 3 are reused alone for two
     * undercover players; the Cover1 and Cover3 variants serve the one- and three-undercover
     * layouts.
     */
    public CircleImageView head1Image;
    public CircleImageView head2Image;
    public CircleImageView head3Image;
    public CircleImageView head4Image;
    public CircleImageView head1Cover1Image;
    public CircleImageView head1Cover3Image;
    public CircleImageView head2Cover3Image;
    public CircleImageView head3Cover3Image;
    public ConstraintLayout head1Layout;
    public ConstraintLayout head2Layout;
    public ConstraintLayout head3Layout;
    public ConstraintLayout head4Layout;
    public ConstraintLayout head1Cover1Layout;
    public ConstraintLayout head1Cover3Layout;
    public ConstraintLayout head2Cover3Layout;
    public ConstraintLayout head3Cover3Layout;
    /**
     * Number labels follow the same slot naming as the avatar and layout fields above.
     */
    public TextView numberText1;
    public TextView numberText2;
    public TextView numberText3;
    public TextView numberText4;
    public TextView numberText1Cover1;
    public TextView numberText1Cover3;
    public TextView numberText2Cover3;
    public TextView numberText3Cover3;
    /**
     * Badge backgrounds behind each number label; their image depends on both the winner and the
     * undercover count.
     */
    public RelativeLayout numberBg1;
    public RelativeLayout numberBg2;
    public RelativeLayout numberBg3;
    public RelativeLayout numberBg4;
    public RelativeLayout numberBg1Cover1;
    public RelativeLayout numberBg1Cover3;
    public RelativeLayout numberBg2Cover3;
    public RelativeLayout numberBg3Cover3;
    /**
     * Hat overlays, one per avatar slot, all given the same image.
     */
    public ImageView hat1Image;
    public ImageView hat2Image;
    public ImageView hat3Image;
    public ImageView hat4Image;
    public ImageView hat1Cover1Image;
    public ImageView hat1Cover3Image;
    public ImageView hat2Cover3Image;
    public ImageView hat3Cover3Image;
    public TextView punishDrawStartText;

    /**
     * The two words are shown only when both arrive in the Intent.
     */
    public String coverIdiom;
    public String normalIdiom;
    /**
     * Starts as an empty list and is replaced by the Intent's list; it stays empty if reading the
     * extras throws.
     */
    public List<PlayerBean> players = new ArrayList<>();
    /**
     * Role-2 players in the Intent's order; that order decides which slot each one fills.
     */
    public List<PlayerBean> coverPlayers;
    public List<PlayerBean> otherPlayers = new ArrayList<>();
    /**
     * Stays -1 when the extra is absent; then no background case matches and every badge falls to
     * the role-0 style.
     */
    public int successId = -1;        //获胜阵营的身份（0白板/1友军/2卧底）
    /**
     * Static, so the debounce is shared by all instances; it starts at 0, so the first click
     * always passes.
     */
    public static long lastClickTime;   //上次点击的时间，用于防止快速重复点击

    // 供外部监听器打开选择完成方式弹框
    public static void openFinishDialog(GameSuccessActivity activity) {
        // The dialog attaches to this activity, so it must already be created when this is called.
        activity.showFinishDialog();
    }

    /**
     * Sets up the whole screen in one pass: bind views, read the Intent, choose a background,
     * split players, fill the undercover slots, style the badges, attach listeners. Later steps
     * read successId and coverSize computed earlier, so the steps must stay in this order.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        backgroundImage = findViewById(R.id.iv_game_success_bg);
        normalIdiomText = findViewById(R.id.tv_normal_idiom_show);
        coverIdiomText = findViewById(R.id.tv_cover_idiom_show);
        head1Layout = findViewById(R.id.cl_head_1);
        head2Layout = findViewById(R.id.cl_head_2);
        head3Layout = findViewById(R.id.cl_head_3);
        head4Layout = findViewById(R.id.cl_head_4);
        head1Cover1Layout = findViewById(R.id.cl_head_1_cover_1);
        head1Cover3Layout = findViewById(R.id.cl_head_1_cover_3);
        head2Cover3Layout = findViewById(R.id.cl_head_2_cover_3);
        head3Cover3Layout = findViewById(R.id.cl_head_3_cover_3);
        head1Image = findViewById(R.id.civ_success_head_1);
        head2Image = findViewById(R.id.civ_success_head_2);
        head3Image = findViewById(R.id.civ_success_head_3);
        head4Image = findViewById(R.id.civ_success_head_4);
        head1Cover1Image = findViewById(R.id.civ_success_head_1_cover_1);
        head1Cover3Image = findViewById(R.id.civ_success_head_1_cover_3);
        head2Cover3Image = findViewById(R.id.civ_success_head_2_cover_3);
        head3Cover3Image = findViewById(R.id.civ_success_head_3_cover_3);
        numberText1 = findViewById(R.id.tv_cover_number_show_1);
        numberText2 = findViewById(R.id.tv_cover_number_show_2);
        numberText3 = findViewById(R.id.tv_cover_number_show_3);
        numberText4 = findViewById(R.id.tv_cover_number_show_4);
        numberText1Cover1 = findViewById(R.id.tv_cover_number_show_1_cover_1);
        numberText1Cover3 = findViewById(R.id.tv_cover_number_show_1_cover_3);
        numberText2Cover3 = findViewById(R.id.tv_cover_number_show_2_cover_3);
        numberText3Cover3 = findViewById(R.id.tv_cover_number_show_3_cover_3);
        numberBg1 = findViewById(R.id.rl_cover_number_show_1_bg);
        numberBg2 = findViewById(R.id.rl_cover_number_show_2_bg);
        numberBg3 = findViewById(R.id.rl_cover_number_show_3_bg);
        numberBg4 = findViewById(R.id.rl_cover_number_show_4_bg);
        numberBg1Cover1 = findViewById(R.id.rl_cover_number_show_1_cover_1_bg);
        numberBg1Cover3 = findViewById(R.id.rl_cover_number_show_1_cover_3_bg);
        numberBg2Cover3 = findViewById(R.id.rl_cover_number_show_2_cover_3_bg);
        numberBg3Cover3 = findViewById(R.id.rl_cover_number_show_3_cover_3_bg);
        hat1Cover1Image = findViewById(R.id.iv_success_hat_1_cover_1);
        hat1Cover3Image = findViewById(R.id.iv_success_hat_1_cover_3);
        hat2Cover3Image = findViewById(R.id.iv_success_hat_2_cover_3);
        hat3Cover3Image = findViewById(R.id.iv_success_hat_3_cover_3);
        hat1Image = findViewById(R.id.iv_success_hat_1);
        hat2Image = findViewById(R.id.iv_success_hat_2);
        hat3Image = findViewById(R.id.iv_success_hat_3);
        hat4Image = findViewById(R.id.iv_success_hat_4);
        punishDrawStartText = findViewById(R.id.tv_punish_draw_start);
        finishLayout = findViewById(R.id.rl_finish);
        punishLayout = findViewById(R.id.rl_punish);
        UiUtils.applyClickEffect(finishLayout);
        UiUtils.applyClickEffect(punishLayout);

        StatusBarUtils.setTransparentStatusBar(getWindow());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);       //设置手机常亮显示

        // 接收游戏结果参数
        try {
            Intent intent = getIntent();
            // With no extras at all, getExtras() returns null and this line throws; the catch then
            // keeps players as the empty initial list, successId at -1 and both words null.
            players = intent.getExtras().getParcelableArrayList("list");
            successId = intent.getIntExtra("successId", -1);
            normalIdiom = intent.getStringExtra("normalIdiom");
            coverIdiom = intent.getStringExtra("coverIdiom");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any other code, such as the default -1, leaves the background image as the layout
        // defines it.
        switch (successId) {
            case 2: {
                backgroundImage.setImageResource(R.mipmap.ic_game_success_cover_bg);
                break;
            }
            case 1: {
                backgroundImage.setImageResource(R.mipmap.ic_game_success_normal_bg);
                break;
            }
            case 0: {
                backgroundImage.setImageResource(R.mipmap.ic_game_success_noid_bg);
                break;
            }
        }

        // 获取不是身份相同的人员
        List<PlayerBean> playerBeans = new ArrayList<>();
        if (players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                PlayerBean player = players.get(i);
                // Keeps every player whose role differs from the winning code, so with successId -1
                // all players are kept.
                if (player.role != successId) {
                    playerBeans.add(player);
                }
            }
        }
        // Replaces the field with a new list on each setup, so repeated calls do not accumulate
        // players.
        otherPlayers = playerBeans;
        // If either word is missing, both text views keep their layout text.
        if (normalIdiom != null && coverIdiom != null) {
            normalIdiomText.setText(normalIdiom);
            coverIdiomText.setText(coverIdiom);
        }

        // 卧底玩家
        List<PlayerBean> playerBeanList = new ArrayList<>();
        // Scans players in order, so the first role-2 player in the Intent list takes the first
        // slot below.
        if (players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                PlayerBean player = players.get(i);
                if (player.role == 2) {
                    playerBeanList.add(player);
                }
            }
        }
        coverPlayers = playerBeanList;

        // The count picks the arrangement: 4 shows head1 to head4, 2 shows only head2 and head3, 1
        // shows head1Cover1, and 3 shows the three Cover3 slots. With 0 or more than 4 nothing is
        // shown. INVISIBLE keeps each hidden slot's space in the layout.
        int coverSize = coverPlayers.size();
        head1Layout.setVisibility(coverSize == 4 ? View.VISIBLE : View.INVISIBLE);
        head2Layout.setVisibility(coverSize == 2 || coverSize == 4 ? View.VISIBLE : View.INVISIBLE);
        head3Layout.setVisibility(coverSize == 2 || coverSize == 4 ? View.VISIBLE : View.INVISIBLE);
        head4Layout.setVisibility(coverSize == 4 ? View.VISIBLE : View.INVISIBLE);
        head1Cover1Layout.setVisibility(coverSize == 1 ? View.VISIBLE : View.INVISIBLE);
        head1Cover3Layout.setVisibility(coverSize == 3 ? View.VISIBLE : View.INVISIBLE);
        head2Cover3Layout.setVisibility(coverSize == 3 ? View.VISIBLE : View.INVISIBLE);
        head3Cover3Layout.setVisibility(coverSize == 3 ? View.VISIBLE : View.INVISIBLE);

        // 显示卧底头像和编号
        if (coverPlayers.size() > 0) {
            for (int i = 0; i < coverPlayers.size(); i++) {
                PlayerBean playerBean = coverPlayers.get(i);
                Uri headerImage = playerBean.headUri;
                // The switch runs inside the loop, so each index is matched to a slot for the
                // current count. For example, with two undercover players i=0 goes to head2 and
                // i=1 to head3, the two layouts made visible above. A count above 4 matches no
                // case, so no avatar is set.
                switch (coverPlayers.size()) {
                    case 4: {
                        if (i == 0) {
                            // The resource headResId is used only when the Uri is null. A Uri
                            // that cannot be opened or decoded gives a null bitmap, which leaves
                            // the avatar empty instead of falling back.
                            head1Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            // Each avatar is paired with its number label for the same slot, so
                            // the label order follows coverPlayers.
                            setPlayerNumberText(numberText1, playerBean);
                        } else if (i == 1) {
                            head2Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText2, playerBean);
                        } else if (i == 2) {
                            head3Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText3, playerBean);
                        } else if (i == 3) {
                            head4Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText4, playerBean);
                        }
                        break;
                    }
                    case 3: {
                        if (i == 0) {
                            // The three-undercover arrangement uses its own Cover3 views, not
                            // slots 1 to 3 of the four-player row.
                            head1Cover3Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText1Cover3, playerBean);
                        } else if (i == 1) {
                            head2Cover3Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText2Cover3, playerBean);
                        } else if (i == 2) {
                            head3Cover3Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText3Cover3, playerBean);
                        }
                        break;
                    }
                    case 2: {
                        if (i == 0) {
                            // Two undercover players reuse the middle slots 2 and 3 of the
                            // four-player row, leaving slots 1 and 4 hidden.
                            head2Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText2, playerBean);
                        } else if (i == 1) {
                            head3Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText3, playerBean);
                        }
                        break;
                    }
                    case 1: {
                        if (i == 0) {
                            head1Cover1Image.setImageBitmap(headerImage != null ? decodeUriBitmap(headerImage) : BitmapFactory.decodeResource(getResources(), playerBean.headResId));
                            setPlayerNumberText(numberText1Cover1, playerBean);
                        }
                        break;
                    }
                }
            }
        }

        // 判断胜利身份
        // Hats are set on every slot regardless of the winner; only visibility decides which ones
        // are seen.
        hat1Cover1Image.setImageResource(R.mipmap.ic_success_hat);
        hat1Cover3Image.setImageResource(R.mipmap.ic_success_hat);
        hat2Cover3Image.setImageResource(R.mipmap.ic_success_hat);
        hat3Cover3Image.setImageResource(R.mipmap.ic_success_hat);
        hat1Image.setImageResource(R.mipmap.ic_success_hat);
        hat2Image.setImageResource(R.mipmap.ic_success_hat);
        hat3Image.setImageResource(R.mipmap.ic_success_hat);
        hat4Image.setImageResource(R.mipmap.ic_success_hat);
        // The undercover badge is chosen only when role 2 won and this slot's arrangement is the
        // one in use. For example, successId 2 with coverSize 1 gives the cover badge here, and
        // successId 1 gives the normal one. successId 2 with coverSize 3 falls through to the
        // role-0 badge, but this slot is hidden then.
        numberBg1Cover1.setBackgroundResource(successId == 2 && coverSize == 1 ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);

        // All three Cover3 badges share one condition, so they always match each other.
        numberBg1Cover3.setBackgroundResource(successId == 2 && coverSize == 3 ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);
        numberBg2Cover3.setBackgroundResource(successId == 2 && coverSize == 3 ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);
        numberBg3Cover3.setBackgroundResource(successId == 2 && coverSize == 3 ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);

        // These four badges test for a count of 4 or 2, so slots 1 and 4 are styled for two
        // players too, even though they are hidden then.
        numberBg1.setBackgroundResource(successId == 2 && (coverSize == 4 || coverSize == 2) ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);
        numberBg2.setBackgroundResource(successId == 2 && (coverSize == 4 || coverSize == 2) ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);
        numberBg3.setBackgroundResource(successId == 2 && (coverSize == 4 || coverSize == 2) ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);
        numberBg4.setBackgroundResource(successId == 2 && (coverSize == 4 || coverSize == 2) ? R.mipmap.ic_cover_success_number :
                successId == 1 ? R.mipmap.ic_normal_success_number : R.mipmap.ic_noid_success_number);

        // Uses the same conditions as the matching badge backgrounds, so black text appears
        // exactly on undercover badges and white text on the others.
        numberText1Cover1.setTextColor(successId == 2 && coverSize == 1 ? Color.BLACK : Color.WHITE);
        numberText1Cover3.setTextColor(successId == 2 && coverSize == 3 ? Color.BLACK : Color.WHITE);
        numberText2Cover3.setTextColor(successId == 2 && coverSize == 3 ? Color.BLACK : Color.WHITE);
        numberText3Cover3.setTextColor(successId == 2 && coverSize == 3 ? Color.BLACK : Color.WHITE);
        numberText1.setTextColor(successId == 2 && (coverSize == 4 || coverSize == 2) ? Color.BLACK : Color.WHITE);
        numberText2.setTextColor(successId == 2 && (coverSize == 4 || coverSize == 2) ? Color.BLACK : Color.WHITE);
        numberText3.setTextColor(successId == 2 && (coverSize == 4 || coverSize == 2) ? Color.BLACK : Color.WHITE);
        numberText4.setTextColor(successId == 2 && (coverSize == 4 || coverSize == 2) ? Color.BLACK : Color.WHITE);

        // Both listeners get the activity itself, so they can reach its public fields and
        // openFinishDialog.
        finishLayout.setOnClickListener(new SuccessHomeClickListener(this));
        punishLayout.setOnClickListener(new SuccessPunishClickListener(this));
        // Clears any left, top, right or bottom drawable the layout put on this label.
        punishDrawStartText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * Does not call super, so back never closes the screen directly. It only opens the dialog,
     * which itself ignores the back key.
     */
    @Override
    public void onBackPressed() {
        showFinishDialog();
    }

    /**
     * The label is built by string concatenation rather than from a formatted resource, which is
     * what this lint suppression covers.
     */
    @SuppressLint("SetTextI18n")
    public final void setPlayerNumberText(TextView textView, PlayerBean playerBean) {
        // Shows the player's number followed by the 号 suffix, for example 3 becomes "3号".
        textView.setText(playerBean.number + "号");
    }

    /**
     * 解码Uri对应的图片
     * @return 返回Bitmap对象
     */
    public final Bitmap decodeUriBitmap(Uri uri) {
        // Decodes at full size with default options. decodeStream also returns null when the
        // stream's data is not a readable image, so callers get null in both failure cases.
        Bitmap bitmap = null;
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            // Returns null when the Uri cannot be opened; callers pass that straight to
            // setImageBitmap. The stream is closed once decoded.
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 选择完成方式弹框
    public final void showFinishDialog() {
        // Modal: neither an outside tap nor the back key closes it, so the only exits are the
        // close icon and the two choices. The content zooms in and out over 200 ms on a darkened
        // background.
        AnyLayer.with(this).contentView(R.layout.dialog_select_finish_ways_undercover)
                .cancelableOnTouchOutside(false)     //触摸外部是否消失
                .cancelableOnClickKeyBack(false)     //返回按钮是否消失
                .backgroundColorInt(getResources().getColor(R.color.color_000000_90))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(200)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createZoomInAnim(content);        //缩放显示
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createZoomOutAnim(content);       //缩放隐藏

                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Looks up the three clickable views from the inflated dialog layout;
                        // these ids must exist in dialog_select_finish_ways_undercover.
                        ImageView closeImage = anyLayer.getView(R.id.iv_close);
                        RelativeLayout homeSelectLayout = anyLayer.getView(R.id.rl_select_home);
                        RelativeLayout againstSelectLayout = anyLayer.getView(R.id.rl_select_against);

                        UiUtils.applyClickEffect(closeImage);
                        UiUtils.applyClickEffect(homeSelectLayout);
                        UiUtils.applyClickEffect(againstSelectLayout);
                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .onClickToDismiss(R.id.rl_select_home, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // finish() does not end this method, so the preference writes below still
                        // run. This choice has no debounce check.
                        finish();

                        // Resets both the current and the last-used setup values to 0 or false,
                        // and sets isShowInsert to true.
                        PreferenceUtil.put("playerNumber", 0);
                        PreferenceUtil.put("undercoverNumber", 0);
                        PreferenceUtil.put("isOpenNoId", false);
                        PreferenceUtil.put("isShowInsert", true);

                        PreferenceUtil.put("lastPlayerNumber", 0);
                        PreferenceUtil.put("lastUndercoverNumber", 0);
                        PreferenceUtil.put("lastOpenNoId", false);

                    }
                })
                .onClickToDismiss(R.id.rl_select_against, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // A second tap within 500 ms of the last accepted click returns early
                        // without starting another screen.
                        if (isDoubleClick()) {
                            return;
                        }
                        // Passes isRestart and isShowInsert as true. finish() after startActivity
                        // removes this screen so back from the options screen does not return
                        // here.
                        Intent intent = new Intent(GameSuccessActivity.this, GameOptionsActivity.class);
                        intent.putExtra("isRestart", true);
                        intent.putExtra("isShowInsert", true);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    // 判断是否双击
    public static synchronized boolean isDoubleClick() {
        // Fixes the debounce window at 500 ms.
        return isFastClick(500);
    }

    // 判断距上次点击是否小于给定间隔（毫秒）
    public static synchronized boolean isFastClick(int interval) {
        // Example: with lastClickTime 1000, a click at 1300 gives 300 < 500 and returns true
        // without updating the stamp. A click at 1600 gives 600, stores 1600 and returns false.
        // Rejected clicks never move the stamp, so taps every 300 ms pass every other time.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // The method is static synchronized, so it locks on the class and concurrent callers read
        // and update lastClickTime one at a time.
        if (timeInterval < interval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
