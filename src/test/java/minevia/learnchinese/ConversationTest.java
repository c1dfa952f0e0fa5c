/*
 * Robolectric tests of the dialogue screens: the topic list HoithoaiChude and a topic's lines in
 * HoithoaiChitiet, which opens by its "title" extra. They cover topic icons and the network check
 * before opening, one line played on mediaSingle, the toolbar sequence that plays every line
 * through mediaTudong and a handler callback, and a saved line appearing on YeuthichNangcao's
 * second list. Looper time is moved by hand, and each sound lasts one second under AppRig, so the
 * sequence moves to the next line after about a second.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ConversationTest extends AppRig {

    static HoithoaiChitiet topic(String title) {
        return start(HoithoaiChitiet.class, new Intent().putExtra("title", title));
    }

    @Test
    public void topicsListWithIconsAndOpenOnline() throws Exception {
        HoithoaiChude topics = start(HoithoaiChude.class);
        ListView list = topics.findViewById(R.id.hoithoai_chude_lv);
        assertEquals(3, list.getCount());
        assertEquals("Café talk", row(list, 1, R.id.itemlv_text));
        // The icon is read from the drawn child row, so it must be set by the time the list has
        // laid out.
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.itemlv_icon)).getDrawable());
        tap(list, 1);
        // next rebuilds the line screen from the Intent the topic list sent, title extra included.
        HoithoaiChitiet lines = next(topics);
        assertEquals("Café talk", text(lines, R.id.toolbar_text));
        assertEquals("A cup of coffee, please", row(lines.findViewById(R.id.hoithoai_chitiet_lv), 0, R.id.itemlv_tiengviet));

        // Offline, a tap on a topic shows a toast and starts no screen.
        offline();
        tap(list, 0);
        assertEquals("An internet connection is required to load data.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topics).getNextStartedActivity());
    }

    @Test
    public void aLinePlaysPausesAndResumes() {
        HoithoaiChitiet lines = topic("Shopping");
        ListView list = lines.findViewById(R.id.hoithoai_chitiet_lv);
        tap(list, 1);
        assertEquals("太贵了", ((TextView) list.getChildAt(1).findViewById(R.id.itemlv_tiengtrung)).getText().toString());
        assertEquals("tài guì le", ((TextView) list.getChildAt(1).findViewById(R.id.itemlv_phatam)).getText().toString());
        // A tapped line plays on mediaSingle, and the play button pauses and resumes that same
        // player.
        assertTrue(lines.mediaSingle.isPlaying());
        lines.ivSinglePlay.performClick();
        assertFalse(lines.mediaSingle.isPlaying());
        lines.ivSinglePlay.performClick();
        assertTrue(lines.mediaSingle.isPlaying());
    }

    @Test
    public void theToolbarPlaysEveryLineInTurn() {
        HoithoaiChitiet lines = topic("Greetings");
        lines.findViewById(R.id.toolbar_audio).performClick();
        idle();
        assertTrue(lines.dataModels.get(0).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(lines.dataModels.get(1).isPlaying());
        assertTrue(lines.mediaTudong.isPlaying());
        // A second toolbar press pauses the sequence player and a third resumes it.
        lines.findViewById(R.id.toolbar_audio).performClick();
        assertFalse(lines.mediaTudong.isPlaying());
        lines.findViewById(R.id.toolbar_audio).performClick();
        assertTrue(lines.mediaTudong.isPlaying());
    }

    @Test
    public void stoppingOrPausingTheSequenceKeepsItsPlaceUntilTheScreenCloses() {
        // Built through a controller so the test can destroy the screen at the end.
        ActivityController<HoithoaiChitiet> screen = Robolectric.buildActivity(HoithoaiChitiet.class,
                new Intent(context(), HoithoaiChitiet.class).putExtra("title", "Greetings")).setup();
        HoithoaiChitiet lines = screen.get();
        View toolbar = lines.findViewById(R.id.toolbar_audio);
        toolbar.performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        lines.ivSinglePlay.performClick();
        toolbar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(lines.dataModels.get(0).isPlaying());

        toolbar.performClick();
        lines.ivSinglePlay.performClick();
        assertEquals(1, lines.index);

        toolbar.performClick();
        // Tapping row 2 during the sequence and then stopping leaves index at 3, one past the
        // tapped line.
        tap(lines.lv, 2);
        lines.ivSinglePlay.performClick();
        assertEquals(3, lines.index);

        toolbar.performClick();
        // Destroying the screen mid-sequence must remove the pending advance and release the
        // sequence player, whose shadow then reports END.
        screen.destroy();
        assertFalse(lines.handler.hasCallbacks(lines.threadPhatTuDong));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lines.mediaTudong).getState());
    }

    @Test
    public void aSavedLineShowsInTheFavouritesDialogueTab() {
        HoithoaiChitiet lines = topic("Greetings");
        ListView list = lines.findViewById(R.id.hoithoai_chitiet_lv);
        // The heart on row 2 saves the line and reports it in a toast; a freshly started
        // favourites screen reads it back from storage.
        list.getChildAt(2).findViewById(R.id.itemlv_icon_yeuthich).performClick();
        assertEquals("Favorited", ShadowToast.getTextOfLatestToast());
        YeuthichNangcao favorites = start(YeuthichNangcao.class);
        assertEquals("See you tomorrow", row(favorites.lv2, 0, R.id.itemlv_tiengviet));

        list.getChildAt(2).findViewById(R.id.itemlv_icon_yeuthich).performClick();
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        // A second press removes the line, and a new favourites screen lists no lines.
        assertEquals(0, start(YeuthichNangcao.class).lv2.getCount());
    }
}
