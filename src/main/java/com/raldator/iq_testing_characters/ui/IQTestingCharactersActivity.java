/*
 * Runs a 30-question multiple-choice quiz, one question at a time, and hands the total score to
 * the result screen. initBaseView first checks the "security" extra against the package name, then
 * fills the question list, then wires the views; a failed check hides the quiz area and lets Back
 * exit at once. Each question gets a fresh AnswerAdapter built from questions.get(currentIndex).
 * onNextClick grades the adapter's selection and either advances and rebuilds the list or, after
 * the last question, starts IQTestingCharactersResultActivity with the score and finishes. The
 * back icon and the system Back key show the same confirmation dialog before finishing.
 */
package com.raldator.iq_testing_characters.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.quiz.answer.AnswerAdapter;
import app.quiz.answer.Question;
import app.quiz.answer.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class IQTestingCharactersActivity extends BFYBaseActivity {

    /**
     * These view references are filled by initViews from the activity layout and stay null until
     * initBaseView has called it.
     */
    public ProgressBar progressLine;
    public RecyclerView subjectList;
    public ImageView backButton;
    public TextView progressText, nextButton;
    public ConstraintLayout subjectLayout;

    /**
     * Zero-based index into questions, from 0 to 29. setupList and onNextClick both read it, so it
     * must be updated before the list is rebuilt.
     */
    public int currentIndex = 0; // 当前题目索引
    /**
     * Gains 5 for each correct answer, so over 30 questions it ranges from 0 to 150 in steps of 5.
     */
    public int score = 0; // 总分
    /**
     * Set in initBaseView before initViews runs. When true, the quiz area is hidden and the Back
     * key exits without the dialog.
     */
    public boolean securityFailed = false;

    /**
     * Filled in order by loadQuestions. Each position matches currentIndex and the number printed
     * in that question's text.
     */
    public List<Question> questions = new ArrayList<>();
    /**
     * setupList replaces this with a new instance for every question; onNextClick reads its
     * answered and selected fields.
     */
    public AnswerAdapter adapter;

    @Override
    public void onPrepareCreate() {
    }

    /**
     * Callers pass the security string as the "security" extra, which initBaseView verifies
     * against this app's package name.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, IQTestingCharactersActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }


    @Override
    public int getBaseLayout() {
        return R.layout.activity_iq_testing_characters;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮

        setBarForWhite();

        ViewUtils.applyNotchHeight(this, findViewById(R.id.iv_screen));
        // A passing check hides the tvSecurity notice and a failing one shows it. The same check
        // runs again on the next line to store the flag.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(this.getPackageName(), getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        securityFailed = !SecurityVerify.securityPackageName(this.getPackageName(), getIntent().getStringExtra("security"));

        // Questions must be loaded before initViews, because setupList inside it reads
        // questions.get(currentIndex) and would throw on an empty list. securityFailed must also
        // be set first, since initViews reads it.
        loadQuestions();
        initViews();
    }


    public final void initViews() {
        progressLine = findViewById(R.id.progress_line);
        subjectList = findViewById(R.id.rv_subject);
        backButton = findViewById(R.id.iv_back);
        progressText = findViewById(R.id.tv_progress);
        nextButton = findViewById(R.id.tv_next);
        subjectLayout = findViewById(R.id.csl_subject);

        if (securityFailed) {
            subjectLayout.setVisibility(View.GONE);
        } else {
            subjectLayout.setVisibility(View.VISIBLE);
        }

        // 按压动画
        ViewUtils.setPressScale(backButton);
        ViewUtils.setPressScale(nextButton);

        // The back icon opens the same confirmation dialog that onBackPressed shows for the system
        // Back key.
        backButton.setOnClickListener(this::showExitDialog);
        nextButton.setOnClickListener(this::onNextClick);

        // Builds the adapter for the first question, at currentIndex 0.
        setupList();
    }

    /**
     * Only tv_cancel leaves the quiz, through confirmExit; tv_continue just dismisses the dialog.
     * Outside taps and the Back key are disabled, so the user must pick one of the two.
     */
    private void showExitDialog(View view) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_back_home)              // 弹窗页面布局
                .backgroundColorInt(getResources().getColor(R.color.color_0A110F_40))  // 遮罩透明黑
                .cancelableOnTouchOutside(false)          // 触摸外部不可关闭
                .cancelableOnClickKeyBack(false)          // 返回键不可关闭
                .gravity(Gravity.CENTER)                  // 居中
                .defaultContentAnimDuration(1000L)         // 动画时长
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(@NonNull View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(@NonNull View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.tv_continue)        // 取消
                .onClickToDismiss(R.id.tv_cancel, this::confirmExit) // 确定
                .show();
    }

    /**
     * Dismisses the dialog, then finishes the activity, which returns to the screen that started
     * it.
     */
    private void confirmExit(AnyLayer layer, View v) {
        layer.dismiss();
        finish(); // 退回主页
    }


    /**
     * 初始化所有题目
     */
    public final void loadQuestions() {
        // Each Question holds the prompt, the option labels and the correct option letter, which
        // onNextClick compares with the adapter's selection using equals. The order here is the
        // quiz order, and the total of 30 must match maxProgress in onNextClick.
        questions.add(new Question(
                "1、选出不同类的一项",
                new String[]{"A、蛇", "B、大树", "C、老虎"},
                "B"
        ));

        questions.add(new Question(
                "2、在下列分数中，选出不同类的一项",
                new String[]{"A、3/5", "B、3/7", "C、3/9"},
                "C"
        ));

        questions.add(new Question(
                "3、男孩对男子，正如女孩对",
                new String[]{"A、青年", "B、孩子", "C、夫人", "D、姑娘", "E、妇女"},
                "E"
        ));

        questions.add(new Question(
                "4、如果笔相对于写字，那么书相对于",
                new String[]{"A、娱乐", "B、阅读", "C、学文化", "D、解除疲劳"},
                "B"
        ));

        questions.add(new Question(
                "5、马之于马厩，正如人之于",
                new String[]{"A、牛棚", "B、马车", "C、房屋", "D、农场", "E、楼房"},
                "C"
        ));

        questions.add(new Question(
                "6、2 8 14 20（ ）请选择“（ ）”处的数字",
                new String[]{"A、13", "B、26", "C、39", "D、27"},
                "B"
        ));

        questions.add(new Question(
                "7、下列四个词是否可以组成一个正确的句子\n" +
                        "生活 水里 鱼 在",
                new String[]{"A、是", "B、否"},
                "A"
        ));

        questions.add(new Question(
                "8、下列六个词是否可以组成一个正确的句子\n" +
                        "球棒 的 用来 是 棒球 打",
                new String[]{"A、是", "B、否"},
                "A"
        ));

        questions.add(new Question(
                "9、动物学家与社会学家相对应，正如动物与（ ）相对",
                new String[]{"A、人类", "B、问题", "C、社会", "D、社会学"},
                "A"
        ));

        questions.add(new Question(
                "10、如果所有的妇女都有大衣，那么漂亮的妇女会有",
                new String[]{"A、更多的大衣", "B、时髦的大衣", "C、大衣", "D、昂贵的大衣"},
                "C"
        ));

        questions.add(new Question(
                "11、1 3 2 4 6 5 7（ ），请选择“（）”处的数字",
                new String[]{"A、9", "B、8", "C、11", "D、10"},
                "A"
        ));

        questions.add(new Question(
                "12、南之于北，正如西之于：",
                new String[]{"A、西北", "B、东北", "C、西南", "D、东南"},
                "B"
        ));

        questions.add(new Question(
                "13、选出不同类的一项",
                new String[]{"A、铁锅", "B、小勺", "C、米饭", "D、碟子"},
                "C"
        ));

        questions.add(new Question(
                "14、9 7 8 6 7 5（），请选择“（）”处的数字",
                new String[]{"A、9", "B、5", "C、8", "D、6"},
                "D"
        ));

        questions.add(new Question(
                "15、选出不同类的一项",
                new String[]{"A、写字台", "B、沙发", "C、电视", "D、桌布"},
                "D"
        ));

        questions.add(new Question(
                "16、961（25）432 932（ ）731，请选择“（）”处的数字",
                new String[]{"A、56", "B、49", "C、38", "D、12"},
                "C"
        ));

        questions.add(new Question(
                "17、选项ABCD中，哪一个应该填在“XOOOOXXOOOXXX”后面",
                new String[]{"A、XOO", "B、OO", "C、OOX", "D、OXX"},
                "B"
        ));

        questions.add(new Question(
                "18、望子成龙的家长往往（）苗助长",
                new String[]{"A、揠", "B、堰", "C、偃"},
                "A"
        ));

        questions.add(new Question(
                "19、请选择适合填入空缺的词：\n" +
                        "金黄的头发（黄山）刀山火海\n" +
                        "赞美人生（ ）卫国战争",
                new String[]{"A、美国", "B、英国", "C、法国"},
                "A"
        ));

        questions.add(new Question(
                "20、选出不同类的一项",
                new String[]{"A、地板", "B、壁橱", "C、窗户", "D、窗帘"},
                "D"
        ));

        questions.add(new Question(
                "21、1 8 27 （），请选择（）内的数字",
                new String[]{"A、29", "B、36", "C、64", "D、72"},
                "C"
        ));

        questions.add(new Question(
                "22、请选择适合填入空缺的词：\n" +
                        "罄竹难书（书法）无法无天\n" +
                        "作奸犯科（ ）教学相长",
                new String[]{"A、科学", "B、教学", "C、教科"},
                "A"
        ));

        questions.add(new Question(
                "23、在括号内选择一个字，使其与括号前的字组成一个词，同时又与括号后面的字也能组成一个词：\n" +
                        "款（ ）样",
                new String[]{"A、榜", "B、待", "C、式", "D、花"},
                "C"
        ));

        questions.add(new Question(
                "24、选择适合填入空缺的数字\n" +
                        "16（96）12 10（ ）7.5",
                new String[]{"A、72", "B、60", "C、112", "D、45"},
                "B"
        ));

        questions.add(new Question(
                "25、选出不同类的一项",
                new String[]{"A、斑马", "B、军马", "C、赛马", "D、骏马", "E、驸马"},
                "E"
        ));

        questions.add(new Question(
                "26、在括号上选择一个字，使其与括号前的字组成一个词，同时又与括号后面的字组成一个词：祭（ ）定",
                new String[]{"A、奠", "B、祀", "C、拜", "D、决"},
                "A"
        ));

        questions.add(new Question(
                "27、在括号上选择一个字，使之既有前一个词的意思，又可以与后一个词组成词组：头部（ ）震荡",
                new String[]{"A、颠", "B、脑", "C、晃", "D、摇"},
                "B"
        ));

        questions.add(new Question(
                "28、请选择适合填入空缺的数字\n" +
                        "65 37 17 （ ）",
                new String[]{"A、5", "B、7", "C、9", "D、11"},
                "A"
        ));

        questions.add(new Question(
                "29、请选择适合填入空缺的数字\n" +
                        "41 （28）27 83 （ ）65",
                new String[]{"A、36", "B、44", "C、20", "D、52"},
                "A"
        ));

        questions.add(new Question(
                "30、请选择适合填入空缺的字母\n" +
                        "C F I D H L E J（ ）",
                new String[]{"A、G", "B、Y", "C、P", "D、O"},
                "D"
        ));
    }

    /**
     * Called once at start and again for every question. Each call sets a new LinearLayoutManager
     * and a new adapter bound only to the question at currentIndex, so no answer state carries
     * over from the previous question.
     */
    public final void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        subjectList.setLayoutManager(layoutManager);        // 设置 LayoutManager
        adapter = new AnswerAdapter(this, questions.get(currentIndex), currentIndex);     // 创建 Adapter
        subjectList.setAdapter(adapter);
    }

    private void onNextClick(View view) {
        // Ignores taps that ViewUtils.isFastClick reports as too quick, so a burst of taps cannot
        // grade and skip several questions.
        if (ViewUtils.isFastClick()) return; // 防止快速点击

        // 判断是否已选择答案
        if (!adapter.answered) {
            Toast.makeText(this, "请选择答案", Toast.LENGTH_SHORT).show();
            return; // 阻止切换
        }
        // Only an exact match between the selection and the stored letter scores. For example, on
        // question 2 a selection equal to "C" adds 5.
        if (adapter.selected.equals(questions.get(currentIndex).answer)) {
            Log.i("TAG", "initView: " + adapter.selected);
            score += 5; // 每题5分
        }
        // At currentIndex 28, nextIndex 29 is below 30, so the list moves to the last question,
        // the button takes the result label and progress reads 30/30. The next click gives
        // nextIndex 30, which opens the result screen with the score and finishes this activity.
        int nextIndex = currentIndex + 1;
        int maxProgress = 30;
        if (nextIndex < maxProgress) {
            currentIndex = nextIndex;
            setupList();
            // setupList has already attached a new adapter, so this refresh applies to that new
            // instance.
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(this, IQTestingCharactersResultActivity.class);
            intent.putExtra("score", score);
            startActivity(intent);
            finish();
        }
        // Index 29 is the final question, so the button is relabelled before the user answers it.
        if (currentIndex == 29) {
            nextButton.setText("查看测试结果");
        }
        // 更新进度条和文字
        int progress = currentIndex + 1;
        // Displayed progress is one-based: currentIndex 5 shows 6/30 and sets the bar to 6.
        progressText.setText("当前进度：" + progress + "/" + maxProgress);
        progressLine.setProgress(progress);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * When verification has failed the quiz area is hidden, so Back leaves at once. Otherwise it
     * shows the same confirmation dialog as the back icon.
     */
    @Override
    public void onBackPressed() {
        if (securityFailed) {
            super.onBackPressed();
        } else {
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_back_home)              // 弹窗页面布局
                    .backgroundColorInt(getResources().getColor(R.color.color_0A110F_40))  // 遮罩透明黑
                    .cancelableOnTouchOutside(false)          // 触摸外部不可关闭
                    .cancelableOnClickKeyBack(false)          // 返回键不可关闭
                    .gravity(Gravity.CENTER)                  // 居中
                    .defaultContentAnimDuration(1000L)         // 动画时长
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(@NonNull View content) {
                            return AnimHelper.createAlphaInAnim(content);
                        }

                        @Override
                        public Animator outAnim(@NonNull View content) {
                            return AnimHelper.createAlphaOutAnim(content);
                        }
                    })
                    .onClickToDismiss(R.id.tv_continue)        // 取消
                    .onClickToDismiss(R.id.tv_cancel, this::confirmBackExit) // 确定
                    .show();
        }
    }

    /**
     * Does the same as confirmExit, for the dialog opened by the system Back key.
     */
    private void confirmBackExit(AnyLayer layer, View v) {
        layer.dismiss();
        finish(); // 退回主页
    }
}
