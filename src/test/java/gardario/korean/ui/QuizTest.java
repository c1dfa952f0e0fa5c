/*
 * Robolectric tests of the quiz screen TestActivity for one category. answer works out the kind of
 * question from the visible layout and the question text, answers through the option buttons, the
 * text field or a faked speech result, then checks the verdict and moves to the next question. The
 * tests cover the order of question kinds, progress kept in preferences per category, and a
 * favourite list, category 0, that becomes shorter than its saved position.
 */
package gardario.korean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import gardario.korean.db.MyDBHelper;
import gardario.korean.db.Word;
import gardario.korean.untils.Constants;
import gardario.korean.untils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minevia.learnchinese.AppRig;
import minevia.learnchinese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;

public class QuizTest extends AppRig {
    /**
     * Characters and English meaning of category 1's five phrases, in list order; index 0 holds
     * the Chinese and index 1 the English.
     */
    static final String[][] GREETINGS = {{"你好", "Hello"}, {"早上好", "Good morning"}, {"再见", "Goodbye"}, {"谢谢", "Thank you"}, {"你好吗？", "How are you?"}};

    static TestActivity quiz(int category) {
        return start(TestActivity.class, new Intent().putExtra(Constants.CATEGORY_ID, category));
    }

    static boolean shown(TestActivity quiz, int id) {
        return quiz.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Answers the question on screen, the one of this word, rightly or not, and returns its kind.
     */
    static String answer(TestActivity quiz, String[] word, boolean right) {
        String question = text(quiz, R.id.tv_question);
        String kind;
        // A visible speaking panel marks a speaking question; the faked result is either the word
        // itself or "不对", which matches none of the five phrases.
        if (shown(quiz, R.id.rl_speak_layout)) {
            kind = "speak";
            quiz.findViewById(R.id.pb_speak).performClick();
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(right ? word[0] : "不对")));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
            assertEquals(right, text(quiz, R.id.tv_response).startsWith("Correct"));
            quiz.findViewById(R.id.bt_speak_next).performClick();
            return kind;
        }
        // A question that shows the Chinese asks for the meaning, and any other asks for the
        // Chinese; an empty question, as in listening, also expects the Chinese.
        boolean byChinese = question.equals(word[0]);
        String expected = byChinese ? word[1] : word[0];
        if (shown(quiz, R.id.rl_fill_layout)) {
            kind = byChinese ? "type the meaning" : "type the Chinese";
            ((EditText) quiz.findViewById(R.id.et_fill)).setText(right ? expected.toLowerCase() : "xyz");
            quiz.findViewById(R.id.bt_fill_check).performClick();
        } else {
            // An empty question text means only the sound is given.
            kind = question.isEmpty() ? "listen" : byChinese ? "choose the meaning" : "choose the Chinese";
            for (int id : new int[]{R.id.bt_dapan_a, R.id.bt_dapan_b, R.id.bt_dapan_c, R.id.bt_dapan_d}) {
                Button option = quiz.findViewById(id);
                // Clicks the first option whose match agrees with right: the correct option for a
                // right answer, or the first other option for a wrong one.
                if (option.getText().toString().trim().equals(expected) == right) {
                    option.performClick();
                    break;
                }
            }
            quiz.findViewById(R.id.bt_tracnghiem_check).performClick();
        }
        assertEquals(right ? "Correct" : "Incorrect", text(quiz, R.id.tv_result));
        quiz.findViewById(R.id.bt_next).performClick();
        return kind;
    }

    @Test
    public void sixKindsOfQuestionComeInTurn() {
        TestActivity quiz = quiz(1);
        ProgressBar progress = quiz.findViewById(R.id.progress);
        // 30 equals five phrases times the six kinds of question the test name refers to.
        assertEquals(30, progress.getMax());
        // The first question shows "你好" with choices and is answered wrongly on purpose, so the
        // screen names the right meaning.
        assertEquals("Incorrect", answerAndResult(quiz));
        assertEquals("The answer is: Hello", text(quiz, R.id.tv_result_first));
        quiz.findViewById(R.id.bt_next).performClick();
        List<String> kinds = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            // Question i is about phrase i mod 5, so i = 5 returns to GREETINGS[0] and the second
            // round follows the same list order.
            kinds.add(answer(quiz, GREETINGS[i % 5], true));
        }
        assertEquals(Arrays.asList("speak", "choose the Chinese", "type the meaning", "listen",
                "speak", "choose the Chinese", "type the meaning", "listen", "type the Chinese"), kinds);
        // All ten questions count, including the wrongly answered first one.
        assertEquals(10, progress.getProgress());
    }

    static String answerAndResult(TestActivity quiz) {
        for (int id : new int[]{R.id.bt_dapan_a, R.id.bt_dapan_b, R.id.bt_dapan_c, R.id.bt_dapan_d}) {
            Button option = quiz.findViewById(id);
            // Picks the first option that is not "Hello", which gives a wrong answer whatever
            // order the options are in.
            if (!option.getText().toString().trim().equals("Hello")) {
                option.performClick();
                break;
            }
        }
        quiz.findViewById(R.id.bt_tracnghiem_check).performClick();
        return text(quiz, R.id.tv_result);
    }

    @Test
    public void progressIsKeptPerCategoryUntilStopOrTheEnd() {
        TestActivity quiz = quiz(1);
        answer(quiz, GREETINGS[0], true);
        answer(quiz, GREETINGS[1], true);
        quiz = quiz(1);
        // Reopening category 1 after two answers resumes at the third phrase with progress 2, so
        // the place is saved as each question is answered.
        assertEquals("Goodbye", text(quiz, R.id.tv_question));
        assertEquals(2, ((ProgressBar) quiz.findViewById(R.id.progress)).getProgress());
        quiz.findViewById(R.id.bt_stop).performClick();
        // Stop puts the quiz back to its first phrase.
        assertEquals("你好", text(quiz, R.id.tv_question));

        // Keys join TEST_PREFS, the field name and the category id; these stored values make the
        // next open of category 1 show the finished result panel.
        Tools.getPref(quiz).edit().putInt(Constants.TEST_PREFS + Constants.TEST_CURRENT + 1, 4)
                .putInt(Constants.TEST_PREFS + Constants.TEST_TURN + 1, 5).commit();
        quiz = quiz(1);
        assertTrue(shown(quiz, R.id.rl_result_layout));
        assertEquals("Finished", text(quiz, R.id.tv_result));
    }

    @Test
    public void aShorterFavouriteListStartsOver() {
        Word hello = MyDBHelper.getInstance(context()).getWordBySubject(1).get(0);
        hello.favorite = 1;
        MyDBHelper.getInstance(context()).updateWord(hello);
        // Category 0 now holds one favourite while its saved position is 3, beyond the end of that
        // list.
        Tools.getPref(context()).edit().putInt(Constants.TEST_PREFS + Constants.TEST_CURRENT + 0, 3).commit();
        TestActivity quiz = quiz(0);
        // The quiz starts over with a question of some kind instead of using the stale position.
        assertTrue(shown(quiz, R.id.rl_speak_layout) || shown(quiz, R.id.rl_tracnghiem_layout) || shown(quiz, R.id.rl_fill_layout));
        hello.favorite = 0;
        MyDBHelper.getInstance(context()).updateWord(hello);
        // With no favourites left, the quiz screen finishes straight away.
        assertTrue(quiz(0).isFinishing());
    }
}
