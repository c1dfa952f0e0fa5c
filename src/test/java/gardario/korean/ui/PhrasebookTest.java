/*
 * Robolectric tests of the phrasebook screens: the category grid with its search, then a
 * category's phrase list with its speaking practice, volume toggle, play-all and test button. The
 * helpers check results through shared state: the source last given to the single
 * MediaPlayerManager player, the favourite words MyDBHelper returns, and results handed to the
 * latest shadow SpeechRecognizer. Screens open through AppRig's start, which idles the main
 * looper, so queued work has run before any assertion.
 */
package gardario.korean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.MediaPlayerManager;
import gardario.korean.db.MyDBHelper;
import gardario.korean.db.Word;
import gardario.korean.untils.Constants;
import gardario.korean.untils.Tools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import minevia.learnchinese.AppRig;
import minevia.learnchinese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PhrasebookTest extends AppRig {

    /**
     * True when the phrasebook's player was last given the sound of this voice.
     */
    static boolean played(String voice) {
        int id = context().getResources().getIdentifier(voice + "_f", "raw", context().getPackageName());
        return shadowOf(MediaPlayerManager.getInstance().getMediaPlayerInstance()).getDataSource()
                .equals(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + id));
    }

    static boolean favourite(String english) {
        // Scans the whole favourite list, so the result does not depend on the order the database
        // returns rows in.
        for (Word w : MyDBHelper.getInstance(context()).getFavoriteWord()) {
            if (w.english.equals(english)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers the recogniser as if the user said these words.
     */
    static void say(String... heard) {
        Bundle results = new Bundle();
        // The heard words go in order under RESULTS_RECOGNITION, the key the recognition listener
        // reads its candidates from.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    @Test
    public void categoriesOpenAndSearchFindsPhrases() throws Exception {
        HoithoaiMoiMain main = start(HoithoaiMoiMain.class);
        // Opening the grid must request the microphone permission that speaking practice relies
        // on.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        GridView grid = main.findViewById(R.id.lv_word);
        assertEquals(7, grid.getCount());
        // getView at position 1 draws the greetings cell directly, so its icon and its click can
        // be checked without laying out the grid.
        View greetings = grid.getAdapter().getView(1, null, grid);
        assertEquals(R.drawable.greeting, shadowOf(greetings.findViewById(R.id.iv_category_icon).getBackground()).getCreatedFromResId());
        grid.performItemClick(greetings, 1, 1);
        // The click passes the category id, 1 for greetings, to the screen it starts.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra(Constants.CATEGORY_ID, -1));

        ((EditText) main.findViewById(R.id.edit_search)).setText("thank");
        // idle lets the work queued by the search text run before the results list is read.
        idle();
        ListView results = main.findViewById(R.id.lv_search);
        assertEquals(1, results.getCount());
        View result = results.getChildAt(0);
        assertEquals("Thank you", ((TextView) result.findViewById(R.id.tv_object_title)).getText().toString());
        // A tap on the row's main area expands it, showing its hidden panel.
        result.findViewById(R.id.ll_main).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.tl_open).getVisibility());
        // The star toggles: the first click stores the favourite and the second removes it again.
        result.findViewById(R.id.bt_star).performClick();
        assertTrue(favourite("Thank you"));
        result.findViewById(R.id.bt_star).performClick();
        assertFalse(favourite("Thank you"));
        result.findViewById(R.id.iv_listen).performClick();
        assertTrue(played("greeting_4"));
        ((EditText) main.findViewById(R.id.edit_search)).setText("谢谢");
        idle();
        assertEquals(1, results.getCount());
    }

    @Test
    public void phraseListPlaysPractisesAndStartsTheTest() throws Exception {
        ListWordActivity list = start(ListWordActivity.class, new Intent().putExtra(Constants.CATEGORY_ID, 1));
        assertEquals("Greetings", list.getTitle().toString());
        ListView words = list.findViewById(R.id.lv_word);
        View hello = words.getChildAt(0);
        hello.findViewById(R.id.ll_main).performClick();
        assertEquals(View.VISIBLE, hello.findViewById(R.id.tl_open).getVisibility());
        // Expanding a row also plays that row's sound.
        assertTrue(played("greeting_1"));
        hello.findViewById(R.id.bt_star).performClick();
        assertTrue(favourite("Hello"));
        hello.findViewById(R.id.bt_star).performClick();
        assertFalse(favourite("Hello"));
        words.getChildAt(1).findViewById(R.id.iv_listen).performClick();
        assertTrue(played("greeting_2"));

        hello.findViewById(R.id.tbn_speak).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_speak_layout).getVisibility());
        // The practice panel shows the characters, then the pinyin in brackets on a second line.
        assertEquals("你好\n(nǐ hǎo)", text(list, R.id.tv_speak));
        list.findViewById(R.id.pb_speak).performClick();
        // Trailing punctuation in what was heard is not counted: "你好！" is accepted for "你好".
        say("你好！");
        assertEquals("Correct: 你好", text(list, R.id.tv_response));
        list.findViewById(R.id.pb_speak).performClick();
        // Only the first candidate is judged and shown, so "再见" is reported even though another
        // candidate follows it.
        say("再见", "在见");
        assertEquals("Your answer: 再见", text(list, R.id.tv_response));
        // With no active network, speaking practice shows a toast instead of opening.
        offline();
        hello.findViewById(R.id.tbn_speak).performClick();
        assertEquals(list.getString(R.string.dont_have_network), ShadowToast.getTextOfLatestToast());

        shadowOf(list).clickMenuItem(R.id.action_volume);
        // The two reads use opposite defaults, so each assertion holds only if the toggle really
        // wrote a value.
        assertFalse(Tools.getPref(list).getBoolean(Constants.IS_VOLUME_ON, true));
        shadowOf(list).clickMenuItem(R.id.action_volume);
        assertTrue(Tools.getPref(list).getBoolean(Constants.IS_VOLUME_ON, false));

        list.findViewById(R.id.bt_test).performClick();
        Intent test = shadowOf(list).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The test button hands the current category on to the quiz.
        assertEquals(1, test.getIntExtra(Constants.CATEGORY_ID, -1));
    }

    @Test
    public void playAllPlaysEveryRowInTurn() throws Exception {
        // Category 3 is used because its rows play the sounds number_1 to number_4.
        ListWordActivity list = start(ListWordActivity.class, new Intent().putExtra(Constants.CATEGORY_ID, 3));
        shadowOf(list).clickMenuItem(R.id.action_play_all);
        ArrayList<String> heard = new ArrayList<>();
        // Forty steps of 250 ms give 10 s of simulated time, while each sound lasts one second
        // under AppRig, so all four rows fit with room to spare; each voice is recorded when it
        // first becomes the source, which gives the order of play.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (String voice : new String[]{"number_1", "number_2", "number_3", "number_4"}) {
                // The player can be null between rows, so it is checked before played reads its
                // source.
                if (MediaPlayerManager.getInstance().getMediaPlayerInstance() != null && played(voice) && !heard.contains(voice)) {
                    heard.add(voice);
                }
            }
        }
        assertEquals(Arrays.asList("number_1", "number_2", "number_3", "number_4"), heard);
    }
}
