/*
 * Robolectric tests of the character IQ quiz. They answer all 30 questions through the adapter's
 * views and the next button, then check the result screen's score and level, the empty-answer
 * guard and the exit dialog.
 */
package com.raldator.iq_testing_characters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.quiz.answer.AnswerAdapter;
import app.quiz.answer.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class IQTestingCharactersTest {

    private static IQTestingCharactersActivity startQuiz() {
        return Robolectric.buildActivity(IQTestingCharactersActivity.class).setup().get();
    }

    /** Taps option A + choice on the current question, as the answer list shows it. */
    private static AnswerAdapter.AnswerViewHolder choose(IQTestingCharactersActivity quiz, int choice) {
        // Builds and binds a fresh holder for position 0, with the subject list as parent, so
        // clicks reach whatever the adapter bound without laying the list out.
        AnswerAdapter.AnswerViewHolder holder = (AnswerAdapter.AnswerViewHolder) quiz.adapter.createViewHolder(quiz.subjectList, 0);
        quiz.adapter.bindViewHolder(holder, 0);
        // choice 0 to 4 picks A to E; any other value throws ArrayIndexOutOfBoundsException.
        new View[]{holder.optionA, holder.optionB, holder.optionC, holder.optionD, holder.optionE}[choice].performClick();
        return holder;
    }

    private static void next(IQTestingCharactersActivity quiz) {
        // Reset so the quick-click guard in ViewUtils doesn't swallow taps that follow each other
        // at once.
        ViewUtils.lastClickTime = 0L;
        quiz.nextButton.performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thirtyAnswersGiveTheScoreAndItsLevel() {
        IQTestingCharactersActivity quiz = startQuiz();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tvSecurity).getVisibility());
        for (int i = 0; i < 30; i++) {
            // The answer letter becomes an option index, so C gives 2.
            int right = quiz.questions.get(i).answer.charAt(0) - 'A';
            // the first 20 right, the last 10 wrong
            int choice = i < 20 ? right : (right == 0 ? 1 : 0);
            AnswerAdapter.AnswerViewHolder holder = choose(quiz, choice);
            assertEquals("已选答案：" + (char) ('A' + choice), holder.selectedText.getText().toString());
            next(quiz);
            // After each answer the progress shows the next question, so 2/30 after the first; the
            // last answer has no next question to show.
            if (i < 29) {
                assertEquals("当前进度：" + (i + 2) + "/30", quiz.progressText.getText().toString());
            }
        }
        assertTrue(quiz.isFinishing());
        Intent result = shadowOf(quiz).getNextStartedActivity();
        // The result screen is started from the very intent the quiz sent; with 20 of 30 right it
        // shows 100.
        IQTestingCharactersResultActivity screen = Robolectric.buildActivity(IQTestingCharactersResultActivity.class, result).setup().get();
        assertEquals("100", text(screen, R.id.tv_score));
        assertEquals("智力水平处于优秀", text(screen, R.id.tv_result));
    }

    @Test
    public void nextWithNothingChosenStays() {
        IQTestingCharactersActivity quiz = startQuiz();
        next(quiz);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(0, quiz.currentIndex);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void scoresMapToTheirLevels() {
        // The pairs probe the bands from both sides: 150 and 140 share a level, 135 drops to the
        // next, and so on down to 65 and 0.
        int[] scores = {150, 140, 135, 120, 100, 95, 90, 80, 70, 65, 0};
        String[] levels = {"天才", "天才", "最优秀", "最优秀", "优秀", "常才", "常才", "次正常", "临界水平", "偏低", "偏低"};
        for (int i = 0; i < scores.length; i++) {
            Intent intent = new Intent().putExtra("score", scores[i]);
            IQTestingCharactersResultActivity screen = Robolectric.buildActivity(IQTestingCharactersResultActivity.class, intent).setup().get();
            assertEquals("score " + scores[i], "智力水平处于" + levels[i], text(screen, R.id.tv_result));
        }
    }

    @Test
    public void exitDialogContinuesOrLeaves() {
        IQTestingCharactersActivity quiz = startQuiz();
        quiz.backButton.performClick();
        quiz.findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue dismisses the dialog, so its view is gone after the looper idles and the quiz
        // stays open.
        assertNull(quiz.findViewById(R.id.tv_continue));
        assertFalse(quiz.isFinishing());

        quiz.backButton.performClick();
        quiz.findViewById(R.id.tv_cancel).performClick();
        // Cancel leaves the quiz.
        assertTrue(quiz.isFinishing());
    }
}
