/*
 * Runs a thirty-question picture quiz. initBaseView checks the security extra, reads tiku.json
 * through LocalFileReader into a list of ImageSubjectBean with Gson, binds the views, then shows
 * the first question. Tapping an option records its letter and highlights it, and tapping next
 * scores the pick, moves currentIndex on and clears the choice. After the last question, next
 * opens the result screen with the score. currentIndex, answered, selectedAnswer and score are
 * state shared by the click handlers, and views must be bound before any question is shown.
 */
package com.raldator.mensa_testing_pictures.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.raldator.mensa_testing_pictures.bean.ImageSubjectBean;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.util.helper.LocalFileReader;
import app.quiz.answer.ViewUtils;

import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Limited to API 23 and up because option highlighting calls View.setForeground, which earlier
 * View versions lack.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MensaTestingPicturesActivity extends BFYBaseActivity {
    public ProgressBar progressBar;

    public ImageView backView;
    public TextView progressText;
    public TextView nextText;

    public ImageView option1Image;
    public ImageView option2Image;
    public ImageView option3Image;
    public ImageView option4Image;
    public ImageView option5Image;
    public ImageView option6Image;
    public ImageView option7Image;
    public ImageView option8Image;

    public ImageView mainPhoto;
    public TextView titleText;

    public List<ImageSubjectBean> subjects;
    /**
     * Zero-based index into subjects; the flow walks indices 0 to 29, so tiku.json needs at least
     * 30 questions.
     */
    public int currentIndex = 0;
    /**
     * Five points per correct answer, so a full run scores between 0 and 150.
     */
    public int score = 0;
    /**
     * Set by any option tap and cleared on advancing; onNextClick refuses to move on while it is
     * false.
     */
    public boolean answered = false;
    /**
     * Letter A to H of the tapped option, with N meaning no pick; N is never scored because
     * onNextClick checks answered first.
     */
    public String selectedAnswer = "N";
    // true when the security check failed; back then leaves without the exit dialog
    public boolean unsecured = false;
    public LocalFileReader fileReader = new LocalFileReader();

    @Override
    public int getBaseLayout() {
        return R.layout.activity_mensa_testing_graph;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the display awake while the quiz is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBarForWhite();
        ViewUtils.applyNotchHeight(this, findViewById(R.id.iv_screen));
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        // Repeats the check above and keeps the result so onBackPressed can skip the exit dialog.
        unsecured = !SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"));
        // Order matters: showCurrentQuestion reads subjects and writes into the views, so loading
        // and binding must come first.
        loadQuestions();
        bindViews();
        showCurrentQuestion();
    }


    /**
     * Opened by the back arrow. The dialog cannot be closed by an outside touch or the back key:
     * continue only dismisses it, while cancel dismisses it and finishes the quiz without a score.
     */
    private void showExitDialog(View view) {
        AnyLayer.with(this).contentView(R.layout.dialog_back_home).backgroundColorInt(getResources().getColor(R.color.color_0A110F_40_mensa)).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).gravity(Gravity.CENTER).defaultContentAnimDuration(1000).contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createAlphaOutAnim(target);
            }
        }).onClickToDismiss(R.id.tv_continue).onClickToDismiss(R.id.tv_cancel, (layer, v) -> {
            dismissAndExit(layer, v);
        }).show();
    }

    /**
     * Launch helper; the security string travels as the "security" extra that initBaseView
     * verifies.
     */
    public static void startActivity(Context context, String securityStr) {
        Intent intent = new Intent(context, MensaTestingPicturesActivity.class);
        intent.putExtra("security", securityStr);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the check failed, back leaves at once with the default behaviour; otherwise it
        // shows the same confirmation dialog as the back arrow.
        if (unsecured){
            super.onBackPressed();
            return;
        }
        AnyLayer.with(this).contentView(R.layout.dialog_back_home).backgroundColorInt(getResources().getColor(R.color.color_0A110F_40_mensa)).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).gravity(Gravity.CENTER).defaultContentAnimDuration(1000).contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createAlphaOutAnim(target);
            }
        }).onClickToDismiss(R.id.tv_continue).onClickToDismiss(R.id.tv_cancel, (layer, v) -> {
            dismissAndExitFromBack(layer, v);
        }).show();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<ImageSubjectBean> type, so Gson
     * builds beans instead of plain maps.
     */
    public final void loadQuestions() {
        String jsonStr = fileReader.read(this, "tiku.json");
        Gson gson = new Gson();
        subjects = gson.fromJson(jsonStr, new TypeToken<List<ImageSubjectBean>>() {}.getType());
    }

    private void dismissAndExit(AnyLayer layer, View view) {
        layer.dismiss();
        finish();
    }

    /**
     * Looks up every view and wires the click handlers. All eight options share one listener that
     * tells them apart by view id.
     */
    public final void bindViews() {
        progressBar = findViewById(R.id.progress_line);
        backView = findViewById(R.id.iv_back);
        progressText = findViewById(R.id.tv_progress);
        nextText = findViewById(R.id.tv_next);
        option1Image = findViewById(R.id.iv_1);
        option2Image = findViewById(R.id.iv_2);
        option3Image = findViewById(R.id.iv_3);
        option4Image = findViewById(R.id.iv_4);
        option5Image = findViewById(R.id.iv_5);
        option6Image = findViewById(R.id.iv_6);
        option7Image = findViewById(R.id.iv_7);
        option8Image = findViewById(R.id.iv_8);
        mainPhoto = findViewById(R.id.iv_main_photo);
        titleText = findViewById(R.id.tv_title);
        ViewUtils.setPressScale(backView);
        ViewUtils.setPressScale(nextText);
        // A method reference fits View.OnClickListener because showExitDialog takes the clicked
        // View.
        backView.setOnClickListener(this::showExitDialog);
        nextText.setOnClickListener(this::onNextClick);
        View.OnClickListener optionClickListener = this::onOptionClick;
        option1Image.setOnClickListener(optionClickListener);
        option2Image.setOnClickListener(optionClickListener);
        option3Image.setOnClickListener(optionClickListener);
        option4Image.setOnClickListener(optionClickListener);
        option5Image.setOnClickListener(optionClickListener);
        option6Image.setOnClickListener(optionClickListener);
        option7Image.setOnClickListener(optionClickListener);
        option8Image.setOnClickListener(optionClickListener);
    }

    /**
     * Fills the title, main photo and options for currentIndex, with Glide loading each image
     * asynchronously. Six images hide options 7 and 8, and eight images show them again, so a
     * six-option question after an eight-option one hides the extra slots. Any other count loads
     * no options, leaving the previous question's images in place. Progress text is updated by
     * onNextClick, not here.
     */
    public final void showCurrentQuestion() {
        titleText.setText(subjects.get(currentIndex).getTitle());
        Glide.with(this).load((subjects.get(currentIndex).getUrl())).into(mainPhoto);

        if (subjects.get(currentIndex).getImageUrl().length ==6){
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[0])).into(option1Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[1])).into(option2Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[2])).into(option3Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[3])).into(option4Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[4])).into(option5Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[5])).into(option6Image);

            option7Image.setVisibility(View.GONE);
            option8Image.setVisibility(View.GONE);

        }else if (subjects.get(currentIndex).getImageUrl().length ==8){
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[0])).into(option1Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[1])).into(option2Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[2])).into(option3Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[3])).into(option4Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[4])).into(option5Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[5])).into(option6Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[6])).into(option7Image);
            Glide.with(this).load((subjects.get(currentIndex).getImageUrl()[7])).into(option8Image);
            option7Image.setVisibility(View.VISIBLE);
            option8Image.setVisibility(View.VISIBLE);


        }


    }

    /**
     * Debounced by ViewUtils.isFastClick. Trace: on index 28 with a pick, it scores, advances to
     * 29, renames the button and shows 30/30. On index 29 the same tap scores, then launches the
     * result screen with the final score and finishes.
     */
    private void onNextClick(View view) {
        if (ViewUtils.isFastClick())
            return;
        if (answered) {
            if (selectedAnswer.equals(subjects.get(currentIndex).getAnswer())) {
                // Scoring happens before the index moves, so the comparison uses the question just
                // answered.
                score += 5;
            }
            // Example: at index 28, 29 < 30 advances; at index 29, 30 < 30 fails and the result
            // branch runs.
            if (currentIndex + 1 < 30) {
                currentIndex++;
                showCurrentQuestion();
                // Highlights and the choice are cleared so the new question needs a fresh tap.
                resetOptionForegrounds();
                answered = false;
                selectedAnswer = "N";
            } else {
                Intent intent = new Intent(this, MensaTestingPicturesResultActivity.class);
                intent.putExtra("score", score);
                startActivity(intent);
                finish();
            }
            // Once the last question is on screen, the next button's label changes to the
            // view-results text.
            if (currentIndex == 29) {
                nextText.setText("查看测试结果");
            }
            // Shown one-based: index 4 displays 5/30 and sets the bar to 5.
            progressText.setText("当前进度：" + (currentIndex + 1) + "/30");
            progressBar.setProgress(currentIndex + 1);
        } else {
            // Without a pick, only a short prompt to choose an answer appears, and neither the
            // score nor the index changes.
            Toast.makeText(this, "请选择答案", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears every highlight, then marks the tapped option and maps iv_1 to iv_8 onto letters A to
     * H. Tapping another option replaces the pick, so only the last tap before next counts.
     */
    private void onOptionClick(View view) {
        if (view.getId() == R.id.iv_1 || view.getId() == R.id.iv_2 || view.getId() == R.id.iv_3 || view.getId() == R.id.iv_4 || view.getId() == R.id.iv_5 || view.getId() == R.id.iv_6 || view.getId() == R.id.iv_7 || view.getId() == R.id.iv_8) {
            resetOptionForegrounds();
        }
        if (view.getId() == R.id.iv_1) {
            option1Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "A";
            answered = true;
        } else if (view.getId() == R.id.iv_2) {
            option2Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "B";
            answered = true;
        } else if (view.getId() == R.id.iv_3) {
            option3Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "C";
            answered = true;
        } else if (view.getId() == R.id.iv_4) {
            option4Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "D";
            answered = true;
        } else if (view.getId() == R.id.iv_5) {
            option5Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "E";
            answered = true;
        } else if (view.getId() == R.id.iv_6) {
            option6Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "F";
            answered = true;
        } else if (view.getId() == R.id.iv_7) {
            option7Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "G";
            answered = true;
        } else if (view.getId() == R.id.iv_8) {
            option8Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground_black));
            selectedAnswer = "H";
            answered = true;
        }
    }

    /**
     * Sets the unselected foreground on all eight options, hidden ones included, so no highlight
     * carries over to the next question.
     */
    public final void resetOptionForegrounds() {
        option1Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option2Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option3Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option4Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option5Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option6Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option7Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
        option8Image.setForeground(getResources().getDrawable(R.drawable.icon_photo_foreground));
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * Same effect as dismissAndExit: closes the dialog, then finishes without reaching the result
     * screen.
     */
    private void dismissAndExitFromBack(AnyLayer anyLayer, View v) {
        anyLayer.dismiss();
        finish();
    }
}
