/*
 * Drives the main menu: the sixteen tiles and the screen each opens, the network check on
 * online-only tiles, the four settings entries, the ad-polling runnable and its removal when the
 * screen is destroyed, and the double back press. tiles() flattens the menu's rows into one list,
 * which InfoAndReminderTest also uses. Every test starts from firstRun().
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppRig {

    /**
     * Treats root_menu as a grid in which every child is a ViewGroup row of tiles. Indexes
     * therefore run left to right, row by row.
     */
    static List<View> tiles(MainActivity main) {
        List<View> tiles = new ArrayList<>();
        ViewGroup menu = main.findViewById(R.id.root_menu);
        for (int r = 0; r < menu.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) menu.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) {
                tiles.add(row.getChildAt(t));
            }
        }
        return tiles;
    }

    static String title(View tile) {
        return ((TextView) tile.findViewById(R.id.item_menu_txt)).getText().toString();
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainActivity main = firstRun();
        assertEquals("Learn Chinese 2017", ((TextView) main.findViewById(R.id.toolbarchung_text)).getText().toString());
        // Each entry is the tile's label, then the simple name of the class it starts, then the
        // "activity" extra where there is one. For example, tile 9 reads "Chinese Poem
        // ListDataTextActivity 3".
        String[] expected = {"Daily Conversation HoithoaiMoiMain", "Chinese Pinyin PhatAmActivity", "Chinese Character ChuvietActivity",
                "Chinese Grammar ChineseGrammar", "Chinese song BaihatTQ", "Tutoring video HocquaVideo", "Chinese Class ChineseClassMenuActivity",
                "Chinese Idiom ThanhNguActivity", "Chinese slang ChineseSlang", "Chinese Poem ListDataTextActivity 3",
                "Tongue-twister ListDataTextActivity 4", "Chinese Culture SacMauTQ", "World Heritage Site in China ListDataTextActivity 5",
                "The Art in China ListDataTextActivity 1", "Chinese Food ListDataTextActivity 2", "Favorite YeuthichNangcao"};
        List<View> tiles = tiles(main);
        assertEquals(16, tiles.size());
        for (int i = 0; i < 16; i++) {
            tiles.get(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // The regex strips everything up to the last dot, so ".ChineseGrammar" becomes
            // "ChineseGrammar".
            String opened = title(tiles.get(i)) + " " + started.getComponent().getShortClassName().replaceAll(".*\\.", "");
            if (started.hasExtra("activity")) {
                opened += " " + started.getIntExtra("activity", 0);
            }
            assertEquals(expected[i], opened);
        }
        final ImageView picture = tiles.get(0).findViewById(R.id.item_menu_img);
        final ImageView background = main.findViewById(R.id.bg_main);
        // Images load in the background, so the test waits until both the first tile's picture and
        // the background image are set.
        waitFor(() -> picture.getDrawable() != null && background.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        assertNotNull(background.getDrawable());
    }

    @Test
    public void networkTilesNeedTheInternet() throws Exception {
        MainActivity main = firstRun();
        // Offline, tile 1 toasts and starts nothing, while tile 3 still opens ChineseGrammar. Only
        // some tiles need the network.
        offline();
        tiles(main).get(1).performClick();
        assertEquals("An internet connection is required to use this feature.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        tiles(main).get(3).performClick();
        assertEquals(ChineseGrammar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsDialogStartsItsFourEntries() throws Exception {
        MainActivity main = firstRun();
        mailApp();

        // The toolbar menu button opens the settings dialog. Each entry is clicked in turn and the
        // intent it started is checked.
        main.findViewById(R.id.toolbar_menu).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.go_thongtin).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.go_danhgia).performClick();
        assertEquals("market://details?id=minevia.learnchinese", shadowOf(main).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.go_chiase).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.go_phanhoi).performClick();
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Send feedback for appliaction \"Learn Chinese\"", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.email_feedback_raw), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aStartScreenClosedOtherThanByBackStopsPollingForAds() throws Exception {
        firstRun();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // rRequestAd is the runnable posted on the static handler. The handler outlives the
        // screen, so destroy() has to remove the runnable.
        Runnable poll = screen.get().rRequestAd;
        assertTrue(MainActivity.handler.hasCallbacks(poll));
        screen.destroy();
        assertFalse(MainActivity.handler.hasCallbacks(poll));
    }

    @Test
    public void backTwiceExitsAndComingBackChangesTheBackground() throws Exception {
        MainActivity main = firstRun();
        final ImageView background = main.findViewById(R.id.bg_main);
        waitFor(() -> background.getDrawable() != null);
        // Clearing the drawable lets the test see that returning from a section loads a background
        // again.
        background.setImageDrawable(null);
        tiles(main).get(3).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        waitFor(() -> background.getDrawable() != null);
        assertNotNull(background.getDrawable());

        // The first back press only toasts. The second finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
