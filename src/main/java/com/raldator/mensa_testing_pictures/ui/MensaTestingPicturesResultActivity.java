/*
 * Shows the score passed in the "score" extra and a rating text picked by score bands; the home
 * button simply finishes this screen. The quiz screen finishes itself when it opens this one, so
 * leaving here returns to whatever launched the quiz.
 */
package com.raldator.mensa_testing_pictures.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.quiz.answer.ViewUtils;

public class MensaTestingPicturesResultActivity extends BFYBaseActivity {
    public int score;
    public TextView scoreText;
    public TextView resultText;
    public TextView homeButton;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_mensa_testing_characters_result;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ViewUtils.applyNotchHeight(this, findViewById(R.id.iv_screen));
        // A missing extra defaults to 0, which falls into the lowest band.
        score = getIntent().getIntExtra("score", 0);
        scoreText = findViewById(R.id.tv_score);
        resultText = findViewById(R.id.tv_result);
        homeButton = findViewById(R.id.tv_go_home);
        ViewUtils.setPressScale(homeButton);
        scoreText.setText(String.valueOf(score));
        // Bands are tested from the top down, so the first match wins: 95 fails 140, 120 and 100
        // and lands in the band starting at 90. With five points per question the highest
        // reachable score is 150, so the top band covers 140 to 150.
        if (score >= 140) {
            resultText.setText("智力水平处于天才");
        } else if (score >= 120) {
            resultText.setText("智力水平处于最优秀");
        } else if (score >= 100) {
            resultText.setText("智力水平处于优秀");
        } else if (score >= 90) {
            resultText.setText("智力水平处于常才");
        } else if (score >= 80) {
            resultText.setText("智力水平处于次正常");
        } else if (score >= 70) {
            resultText.setText("智力水平处于临界水平");
        } else {
            resultText.setText("智力水平处于偏低");
        }
        homeButton.setOnClickListener(this::onHomeClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Only finishes this activity; the quiz state is not reset here.
     */
    private void onHomeClick(View view) {
        finish();
    }
}
