/*
 * Robolectric tests of the favourites screens: saved articles on YeuthichNangcao's first page and
 * on the per-type screens YeuthichTTCB and YeuthichKTBS, and saved dialogue lines on its second
 * tab with single and sequence playback. Articles are saved the way a user saves them, through
 * DetailsWebview's heart with the extras a list sends, while lines are inserted straight into
 * MySQLiteHoithoaiYeuthich. Tests that read downloaded content call firstRun first.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.models.HoithoaiModel;
import app.models.RowDataText;
import app.utils.MySQLiteHoithoaiYeuthich;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FavoritesTest extends AppRig {

    /**
     * Saves an entry as its page does: the page's heart, with the extras its list sends.
     */
    static void save(ArrayList<RowDataText> list, int index, int type, int datatype) {
        // "type" decides which per-type screen lists the entry (1 for YeuthichTTCB, 3 for
        // YeuthichKTBS), "datatype" is handed back when the entry is opened, and "index" is its
        // place in the list.
        Intent page = new Intent().putExtra("data", list.get(index)).putExtra("type", type)
                .putExtra("datatype", datatype).putExtra("index", index);
        start(DetailsWebview.class, page).findViewById(R.id.toolbar_addyeuthich).performClick();
    }

    static void saveLine(Activity activity, String english, String sound) {
        // Only the English text and the sound file vary; tests find lines by their English text.
        HoithoaiModel line = new HoithoaiModel();
        line.setTiengviet(english);
        line.setTiengtrung("你好");
        line.setPhatam("nǐ hǎo");
        line.setLinkmp3(sound);
        MySQLiteHoithoaiYeuthich.insertYeuthich(activity, line);
    }

    @Test
    public void savedEntriesAreListedOpenedAndRemoved() throws Exception {
        firstRun();
        // Three saves from different sources all land in the one list on the first page.
        save(new app.utils.DBUpdateData(context()).queryDb(6779), 0, 1, 2297);
        save(DataText.culture, 1, 3, 2276);
        save(DataText.nguphapBeginModels, 1, 1, 2264);
        YeuthichNangcao favorites = start(YeuthichNangcao.class);
        ListView list = page(favorites, 0, R.id.lv1);
        assertEquals(3, list.getCount());
        assertEquals("Lesson 1: Greetings", row(list, 0, R.id.itemlv_text));
        assertEquals("Tea culture", row(list, 2, R.id.itemlv_text));

        tap(list, 0);
        // The entry is opened for a result, so the list can reload when the page returns.
        Intent opened = shadowOf(favorites).getNextStartedActivityForResult().intent;
        assertTrue(((RowDataText) opened.getSerializableExtra("data")).getkContent().contains("你好 nǐ hǎo"));
        DetailsWebview page = start(DetailsWebview.class, opened);
        // An entry opened from favourites shows no heart.
        assertEquals(View.GONE, page.findViewById(R.id.toolbar_addyeuthich).getVisibility());

        // The delete button on a drawn row removes entry 1 with a toast, and the list shrinks at
        // once.
        list.getAdapter().getView(1, null, list).findViewById(R.id.itemlv_delete).performClick();
        assertEquals("removed from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());
        save(DataText.food, 0, 3, 2309);
        // A save made elsewhere appears only after the page returns a result and the list reloads,
        // taking the count from 2 to 3.
        shadowOf(favorites).receiveResult(opened, 1, null);
        assertEquals(3, list.getCount());

        favorites.findViewById(R.id.yeuthich_deleteall).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete all?", shadowOf(ask).getMessage().toString());
        // Confirming the dialog empties the list and hides the delete-all button.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getCount());
        assertEquals(View.GONE, favorites.findViewById(R.id.yeuthich_deleteall).getVisibility());
    }

    @Test
    public void typeScreensListTheirOwnType() throws Exception {
        firstRun();
        // A grammar entry saved with type 1 and a culture entry with type 3: each per-type screen
        // lists only its own.
        save(DataText.nguphapBeginModels, 0, 1, 2264);
        save(DataText.culture, 0, 3, 2276);
        YeuthichTTCB basic = start(YeuthichTTCB.class);
        ListView list = basic.findViewById(R.id.yeuthich_ttcb_lv);
        assertEquals(1, list.getCount());
        assertEquals("Subject, verb, object", row(list, 0, R.id.itemlv_text));
        YeuthichKTBS extra = start(YeuthichKTBS.class);
        list = extra.findViewById(R.id.yeuthich_ttcb_lv);
        assertEquals(1, list.getCount());
        tap(list, 0);
        Intent opened = shadowOf(extra).getNextStartedActivity();
        assertEquals("The Spring Festival", ((RowDataText) opened.getSerializableExtra("data")).getkName());
        assertEquals(2276, opened.getIntExtra("datatype", 0));
    }

    static String playing(YeuthichNangcao favorites) {
        // English text of the line flagged as playing, or null, showing which line the sequence is
        // on.
        for (HoithoaiModel line : favorites.listDatas) {
            if (line.isPlaying()) return line.getTiengviet();
        }
        return null;
    }

    @Test
    public void savedLinesPlayOneByOneOrAllAndCanBeRemoved() throws Exception {
        YeuthichNangcao favorites = start(YeuthichNangcao.class);
        saveLine(favorites, "Hello", "greetings_1.wav");
        saveLine(favorites, "With milk", "cafe_2.wav");
        // The screen is started again after the inserts so it loads the new lines; the second tab
        // then shows the audio toolbar.
        favorites = start(YeuthichNangcao.class);
        favorites.findViewById(R.id.header_tab2).performClick();
        idle();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.toolbar_audio).getVisibility());
        ListView lines = favorites.lv2;
        assertEquals("With milk", row(lines, 1, R.id.itemlv_tiengviet));

        // A tapped row plays alone on mediaSingle and is flagged as playing.
        tap(lines, 1);
        assertTrue(favorites.listDatas.get(1).isPlaying());
        assertTrue(favorites.mediaSingle.isPlaying());

        favorites.findViewById(R.id.toolbar_audio).performClick();
        // ttTuDong holds the sequence state: DANGCHOI while playing, PAUSE after the second press.
        assertEquals(YeuthichNangcao.ENTrangThaiPlayTuDong.DANGCHOI, favorites.ttTuDong);
        assertTrue(favorites.mediaTudong.isPlaying());
        favorites.findViewById(R.id.toolbar_audio).performClick();
        assertEquals(YeuthichNangcao.ENTrangThaiPlayTuDong.PAUSE, favorites.ttTuDong);
        assertFalse(favorites.mediaTudong.isPlaying());

        lines.getAdapter().getView(0, null, lines).findViewById(R.id.itemlv_icon_yeuthich).performClick();
        // The heart on a drawn row removes the line from both the list and the database.
        assertEquals(1, lines.getCount());
        assertFalse(MySQLiteHoithoaiYeuthich.KiemTraDathichTheoTieuDe(favorites, "Hello"));

        // On a fresh screen, removing the first line leaves play all on the remaining lines.
        saveLine(favorites, "Thank you", "shopping_1.wav");
        saveLine(favorites, "How much?", "shopping_2.wav");
        favorites = start(YeuthichNangcao.class);
        favorites.findViewById(R.id.header_tab2).performClick();
        idle();
        lines = favorites.lv2;
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.itemlv_icon_yeuthich).performClick();
        favorites.findViewById(R.id.toolbar_audio).performClick();
        assertTrue(favorites.mediaTudong.isPlaying());
        assertEquals("Thank you", playing(favorites));
        // At 1100 ms, past the first line's one-second sound, the sequence plays the second line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(favorites.mediaTudong.isPlaying());
        assertEquals("How much?", playing(favorites));
        favorites.findViewById(R.id.toolbar_audio).performClick();
        assertEquals(YeuthichNangcao.ENTrangThaiPlayTuDong.PAUSE, favorites.ttTuDong);
        assertFalse(favorites.mediaTudong.isPlaying());

        // Stopping the last line from its row, while paused or playing, keeps play all on it, and
        // no earlier advance cuts it short.
        favorites.ivSinglePlay.performClick();
        favorites.findViewById(R.id.toolbar_audio).performClick();
        // 500 ms plus 700 ms passes one second from the first start but not from the restart, so
        // the line could only have moved on through an advance left pending before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        favorites.ivSinglePlay.performClick();
        favorites.findViewById(R.id.toolbar_audio).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("How much?", playing(favorites));
    }

    @Test
    public void aLineSavedFirstLeavesArticlesSavable() throws Exception {
        // A line saved on a dialogue screen before any article; the article saved afterwards must
        // still appear on the first page.
        firstRun();
        HoithoaiChitiet topic = start(HoithoaiChitiet.class, new Intent().putExtra("title", "Greetings"));
        ListView lines = topic.findViewById(R.id.hoithoai_chitiet_lv);
        lines.getChildAt(0).findViewById(R.id.itemlv_icon_yeuthich).performClick();
        save(DataText.nguphapBeginModels, 0, 1, 2264);
        ListView list = page(start(YeuthichNangcao.class), 0, R.id.lv1);
        assertEquals("Subject, verb, object", row(list, 0, R.id.itemlv_text));
    }
}
