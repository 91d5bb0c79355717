/*
 * Robolectric tests of the picture quiz. The first runs all 30 questions with Glide-loaded
 * pictures and ends on the result screen. The others cover the empty-choice guard and the option
 * grid, which shows six or eight pictures and keeps one framed choice.
 */
package com.raldator.mensa_testing_pictures.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.quiz.answer.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class MensaTestingPicturesTest {
    /**
     * Indexes 0 to 7 map to the eight option views, iv_1 to iv_8.
     */
    private static final int[] OPTIONS = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8};

    private static MensaTestingPicturesActivity startQuiz() {
        return Robolectric.buildActivity(MensaTestingPicturesActivity.class).setup().get();
    }

    private static void choose(MensaTestingPicturesActivity quiz, int option) {
        quiz.findViewById(OPTIONS[option]).performClick();
    }

    private static void next(MensaTestingPicturesActivity quiz) {
        // Cleared so ViewUtils' quick-click guard lets consecutive next taps through.
        ViewUtils.lastClickTime = 0L;
        quiz.nextText.performClick();
    }

    private static boolean framed(MensaTestingPicturesActivity quiz, int option) {
        // A chosen option wears the black photo frame as its foreground; drawables from the same
        // resource share a constant state, and that is what's compared.
        return quiz.findViewById(OPTIONS[option]).getForeground().getConstantState()
                == quiz.getDrawable(R.drawable.icon_photo_foreground_black).getConstantState();
    }

    @Test
    public void thirtyPictureAnswersGiveTheScoreAndItsLevel() throws InterruptedException {
        MensaTestingPicturesActivity quiz = startQuiz();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tvSecurity).getVisibility());
        // Glide decodes the asset picture on its own threads, then hands it to the main looper
        for (int wait = 0; wait < 100 && (quiz.mainPhoto.getDrawable() == null || quiz.option1Image.getDrawable() == null); wait++) {
            // idleFor only advances Robolectric's clock, and the real sleep gives the background
            // threads wall time; the loop runs at most 100 rounds of 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull(quiz.mainPhoto.getDrawable());
        assertNotNull(quiz.option1Image.getDrawable());
        for (int i = 0; i < 30; i++) {
            // The answer letter becomes an option index, so B gives 1; the wrong pick is A, or B
            // when A is right.
            int right = quiz.subjects.get(i).getAnswer().charAt(0) - 'A';
            // the first 24 right, the last 6 wrong
            choose(quiz, i < 24 ? right : (right == 0 ? 1 : 0));
            next(quiz);
        }
        assertTrue(quiz.isFinishing());
        Intent result = shadowOf(quiz).getNextStartedActivity();
        // Built from the intent the quiz started; 24 right out of 30 gives 120.
        MensaTestingPicturesResultActivity screen = Robolectric.buildActivity(MensaTestingPicturesResultActivity.class, result).setup().get();
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("智力水平处于最优秀", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void nextWithNoOptionChosenStays() {
        MensaTestingPicturesActivity quiz = startQuiz();
        next(quiz);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(0, quiz.currentIndex);
    }

    @Test
    public void sixOrEightOptionsAndTheChoiceClearedOnTheNextQuestion() {
        MensaTestingPicturesActivity quiz = startQuiz();
        // The first question has six pictures, so options 7 and 8 are hidden.
        assertEquals(6, quiz.subjects.get(0).getImageUrl().length);
        assertEquals(View.GONE, quiz.option7Image.getVisibility());
        assertEquals(View.GONE, quiz.option8Image.getVisibility());

        choose(quiz, 1);
        choose(quiz, 2);
        // A second choice moves the frame, so only option 2 stays framed.
        assertTrue(framed(quiz, 2));
        assertTrue(!framed(quiz, 1));
        next(quiz);
        // Moving on must clear the frame from all eight options.
        for (int option = 0; option < 8; option++) {
            assertTrue("option " + option, !framed(quiz, option));
        }
        // One answered question doesn't end the quiz.
        assertNull(shadowOf(quiz).getNextStartedActivity());

        choose(quiz, 0);
        next(quiz);
        // The third question has eight pictures, so both extra options show, and progress reads
        // 3/30 after two answers.
        assertEquals(8, quiz.subjects.get(2).getImageUrl().length);
        assertEquals(View.VISIBLE, quiz.option7Image.getVisibility());
        assertEquals(View.VISIBLE, quiz.option8Image.getVisibility());
        assertEquals("当前进度：3/30", quiz.progressText.getText().toString());
    }
}
