/*
 * Runs the plate test as a loop. initBaseView binds the views and calls showNextPlate. Each answer
 * click records the option's type, grows the progress bar and calls showNextPlate again, and once
 * shown reaches PLATE_COUNT the loop ends in showResult. shown keeps the plates already used and
 * is passed to the loader, while chosen keeps one answer type per answered plate.
 */
package com.raldator.color_blindness;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.colorblind.AnswerOption;
import app.colorblind.Question;
import app.colorblind.QuestionLoader;
import app.colorblind.TouchFeedback;
import app.colorblind.ViewWidthUpdater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows colour plates one by one, a few from each test type in turn, and records the type of
 * each answer. The result is 正常 when every answer was normal, else the type chosen most often.
 */
public class ColorBlindessTestActivity extends BFYBaseActivity {
    public static final int PLATES_PER_TYPE = 3;
    /**
     * Three plates per test type, so four types, for instance, give 12 plates. The same total
     * scales the progress bar.
     */
    public static final int PLATE_COUNT = PLATES_PER_TYPE * QuestionLoader.ColorBlindnessTestType.values().length;

    public View progressView;
    public ImageView plateImage;
    public LinearLayout answerLayout;
    public TextView resultText;
    public QuestionLoader loader = new QuestionLoader();
    public ArrayList<Question> shown = new ArrayList<>();
    public List<QuestionLoader.ColorBlindnessType> chosen = new ArrayList<>();

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_color_blindness_test;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        progressView = findViewById(R.id.view_progress);
        plateImage = findViewById(R.id.iv_plate);
        answerLayout = findViewById(R.id.ll_answers);
        resultText = findViewById(R.id.tv_result);
        showNextPlate();
    }

    @Override
    public void initAnylayerShow() {
    }

    public final void showNextPlate() {
        if (shown.size() == PLATE_COUNT) {
            showResult();
            return;
        }
        // The test type advances every PLATES_PER_TYPE plates: shown sizes 0-2 use the first type,
        // 3-5 the second, and so on. The end check above keeps this index inside values().
        QuestionLoader.ColorBlindnessTestType testType = QuestionLoader.ColorBlindnessTestType.values()[shown.size() / PLATES_PER_TYPE];
        Question question = loader.pickQuestion(this, testType, shown);
        // The plate is added before it is answered, so the type index counts plates shown, not
        // plates answered.
        shown.add(question);
        Glide.with(this).load("file:///android_asset/plates/" + question.imageId + ".png").into(plateImage);
        // Clears the previous plate's buttons so only this plate's options remain.
        answerLayout.removeAllViews();
        for (AnswerOption option : question.answers) {
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.item_color_blindness_answer, answerLayout, false);
            button.setText(option.title);
            TouchFeedback.attachScaleTouch(button);
            button.setOnClickListener(v -> onAnswer(option));
            answerLayout.addView(button);
        }
    }

    private void onAnswer(AnswerOption option) {
        // Drops a tap that comes too soon after the last one, so a double tap cannot answer two
        // plates.
        if (TouchFeedback.isTapTooSoon()) {
            return;
        }
        chosen.add(option.type);
        int fullWidth = ((View) progressView.getParent()).getWidth();
        // Animates from the bar's current width to the answered share of the parent's width. For
        // example, a 600 px parent after 3 of 12 answers gives 150 px. Multiplying before dividing
        // keeps the integer share from truncating to 0.
        ValueAnimator animator = ValueAnimator.ofInt(progressView.getLayoutParams().width, fullWidth * chosen.size() / PLATE_COUNT);
        animator.addUpdateListener(new ViewWidthUpdater(this));
        animator.setDuration(300);
        animator.start();
        // The next plate appears at once and does not wait for the 300 ms animation.
        showNextPlate();
    }

    private void showResult() {
        // Starts as the normal type, so the result stays normal unless some other type was chosen
        // at least once.
        QuestionLoader.ColorBlindnessType result = QuestionLoader.ColorBlindnessType.ColorBlindnessType_n;
        int most = 0;
        for (QuestionLoader.ColorBlindnessType type : QuestionLoader.ColorBlindnessType.values()) {
            int times = Collections.frequency(chosen, type);
            // Normal answers never win. On a tie the type earlier in values() stays, because only
            // a strictly greater count replaces it: two answers of one type and two of a later
            // type give the earlier type.
            if (type != QuestionLoader.ColorBlindnessType.ColorBlindnessType_n && times > most) {
                most = times;
                result = type;
            }
        }
        plateImage.setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);
        resultText.setText("检测结果：" + loader.describeType(result));
        resultText.setVisibility(View.VISIBLE);
    }
}
