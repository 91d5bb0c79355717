/*
 * Shows the final quiz score from the "score" extra, maps it to one of seven rating texts, and
 * offers a button that just finishes the screen.
 */
package com.raldator.iq_testing_characters.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.quiz.answer.ViewUtils;

public class IQTestingCharactersResultActivity extends BFYBaseActivity {
    public TextView scoreText, resultText, goHomeButton;
    public int score;
    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_iq_testing_characters_result;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {

        // 设置屏幕背景
        ViewUtils.applyNotchHeight(this, findViewById(R.id.iv_screen));
        // If the extra is missing the score defaults to 0, which falls into the lowest tier.
        score = getIntent().getIntExtra("score", 0);

        // 初始化组件
        scoreText = findViewById(R.id.tv_score);
        resultText = findViewById(R.id.tv_result);
        goHomeButton= findViewById(R.id.tv_go_home);

        // 设置按压效果
        ViewUtils.setPressScale(goHomeButton);

        scoreText.setText(String.valueOf(score));

        // Thresholds are checked from the highest down, so the first match wins. Scores move in
        // steps of 5, so 140 means at least 28 of 30 correct, and 65 or less lands in the last
        // branch.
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

        goHomeButton.setOnClickListener(this::onGoHomeClick);

    }

    /**
     * 返回首页出口
     */
    private void onGoHomeClick(View view) {
        // 点击返回按钮，关闭当前模块页面
        finish();
    }

    @Override
    public void initAnylayerShow() {

    }
}
