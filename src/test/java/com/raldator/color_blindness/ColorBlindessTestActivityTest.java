/*
 * Robolectric tests of the colour-blindness screen. One full run of plates is checked against the
 * result, the progress bar and plate variety. Another checks that QuestionLoader picks red-green
 * plates without repeats. A third checks that Question.parse maps plist type numbers onto
 * ColorBlindnessType.
 */
package com.raldator.color_blindness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.colorblind.Question;
import app.colorblind.QuestionLoader;
import app.colorblind.QuestionLoader.ColorBlindnessTestType;
import app.colorblind.QuestionLoader.ColorBlindnessType;
import app.colorblind.TouchFeedback;

@RunWith(RobolectricTestRunner.class)
public class ColorBlindessTestActivityTest {

    @Test
    public void everyPlateAnsweredGivesTheResultAndAFullBar() {
        ColorBlindessTestActivity test = Robolectric.buildActivity(ColorBlindessTestActivity.class).setup().get();
        for (int plate = 0; plate < ColorBlindessTestActivity.PLATE_COUNT; plate++) {
            assertEquals(3, test.answerLayout.getChildCount());
            // the red plates and two green ones answered with the weak reading, the rest normal
            TouchFeedback.lastTapTime = 0L;
            // Child 1 for the first five plates, child 0 for the rest; each plate offers three
            // answer views.
            test.answerLayout.getChildAt(plate < 5 ? 1 : 0).performClick();
        }
        // Runs main-looper work posted up to a second ahead, so delayed updates land before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(12, new HashSet<>(imageIds(test.shown)).size());
        assertEquals(View.GONE, test.answerLayout.getVisibility());
        assertEquals("检测结果：红色弱", test.resultText.getText().toString());
        // The bar's track is its parent. After the last plate the bar must fill it, and track > 0
        // keeps a zero width before layout from passing.
        int track = ((View) test.progressView.getParent()).getWidth();
        assertTrue(track > 0);
        assertEquals(track, test.progressView.getWidth());
    }

    private static ArrayList<String> imageIds(ArrayList<Question> questions) {
        ArrayList<String> ids = new ArrayList<>();
        questions.forEach(question -> ids.add(question.imageId));
        return ids;
    }

    @Test
    public void redGreenPlatesComeFromTheGrFileAndNoneTwice() {
        QuestionLoader loader = new QuestionLoader();
        ArrayList<Question> selected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each pick gets the earlier picks as the list to avoid, and the distinct-id count
            // then checks that no plate came up twice.
            selected.add(loader.pickQuestion(RuntimeEnvironment.getApplication(), ColorBlindnessTestType.ColorBlindnessTestType_RG, selected));
        }
        Set<String> ids = new HashSet<>(imageIds(selected));
        assertEquals(5, ids.size());
        ids.forEach(id -> assertTrue(id, id.startsWith("GR_")));
    }

    @Test
    public void typeNumbersMapToTypesAndUnknownOnesToNormal() {
        // Types 0 through 11 plus -1, so both edges of the mapped range and two numbers outside it
        // are covered.
        int[] numbers = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, -1};
        ColorBlindnessType[] types = ColorBlindnessType.values();
        NSArray answers = new NSArray(numbers.length);
        for (int i = 0; i < numbers.length; i++) {
            NSDictionary answer = new NSDictionary();
            answer.put("title", "answer " + i);
            answer.put("type", numbers[i]);
            answers.setValue(i, answer);
        }
        NSDictionary plate = new NSDictionary();
        plate.put("imgID", "R_9");
        plate.put("answers", answers);

        Question question = new Question();
        question.parse(plate);
        assertEquals("R_9", question.imageId);
        for (int i = 0; i < numbers.length; i++) {
            // In-range numbers map by ordinal, so 3 gives types[3]; 11 and -1 both fall back to
            // ColorBlindnessType_n.
            ColorBlindnessType expected = numbers[i] >= 0 && numbers[i] <= 10 ? types[numbers[i]] : ColorBlindnessType.ColorBlindnessType_n;
            assertEquals("type " + numbers[i], expected, question.answers.get(i).type);
            assertEquals("answer " + i, question.answers.get(i).title);
        }
    }
}
