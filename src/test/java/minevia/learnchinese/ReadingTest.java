/*
 * Follows the reading sections from list to detail: the grammar tabs, the Chinese class lessons
 * and dialogues, the three idiom lists, the slang index, the five ListDataTextActivity categories,
 * and favouriting on the article page. Each test starts with firstRun(), then taps rows and checks
 * the extras each screen hands on ("data", "datatype", "type", "index", "classlesson"). article()
 * reads the RowDataText carried under "data". The favourite test checks two stores: one looked up
 * by a number and the tapped row, the other by title.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.models.RowDataText;
import app.utils.MySQLiteYeuthich;
import app.utils.MySQLiteYeuthichDacBiet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends AppRig {

    /**
     * Entries travel serialized under "data". The cast assumes the screen put a RowDataText there.
     */
    static RowDataText article(Intent intent) {
        return (RowDataText) intent.getSerializableExtra("data");
    }

    @Test
    public void grammarTabsListLessonsAndOpenThem() throws Exception {
        firstRun();
        ChineseGrammar grammar = start(ChineseGrammar.class);
        assertEquals("Subject, verb, object", row(page(grammar, 0, R.id.lv1), 0, R.id.itemlv_text));
        // Header clicks move the pager, and pager moves restyle the headers. Tab 3's underline is
        // visible while page 2 is current and is GONE after moving to page 1.
        grammar.findViewById(R.id.header_tab3).performClick();
        idle();
        assertEquals(2, ((ViewPager) grammar.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Color.BLACK, ((TextView) grammar.findViewById(R.id.title_tab3)).getCurrentTextColor());
        assertEquals(View.VISIBLE, grammar.findViewById(R.id.span_tab3).getVisibility());
        ((ViewPager) grammar.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        assertEquals(Color.BLACK, ((TextView) grammar.findViewById(R.id.title_tab2)).getCurrentTextColor());
        assertEquals(View.GONE, grammar.findViewById(R.id.span_tab3).getVisibility());

        // Row 2 of tab 1 hands on its position under "index" and 2267 under "datatype".
        tap(page(grammar, 1, R.id.lv1), 2);
        Intent lesson = shadowOf(grammar).getNextStartedActivity();
        assertEquals("Comparisons with 比", article(lesson).getkName());
        assertEquals(2267, lesson.getIntExtra("datatype", 0));
        assertEquals(2, lesson.getIntExtra("index", -1));
    }

    @Test
    public void chineseClassListsLessonsAndDialoguesWithThumbnails() throws Exception {
        firstRun();
        ChineseClassMenuActivity menu = start(ChineseClassMenuActivity.class);
        tap(menu.findViewById(R.id.thanhngu_lv), 0);
        ChineseClass lessons = next(menu);
        tap(lessons.findViewById(R.id.lv), 1);
        Intent lesson = shadowOf(lessons).getNextStartedActivity();
        assertEquals("Lesson 2: Numbers", article(lesson).getkName());
        assertEquals(6779, article(lesson).getkCatID());
        // The lesson intent carries 100 under "classlesson", and the entry itself carries catalog
        // id 6779.
        assertEquals(100, lesson.getIntExtra("classlesson", 0));

        // Clearing the retained cache before the dialogue list opens makes its thumbnails come
        // from a fresh load. The width check below depends on that.
        RetainCache.getOrCreateRetainableCache().mRetainedCache = null;
        tap(menu.findViewById(R.id.thanhngu_lv), 1);
        ChineseClassDialoguesActivity dialogues = next(menu);
        ListView list = dialogues.findViewById(R.id.dialogues_lv);
        assertEquals("At the airport", ((TextView) list.getChildAt(0).findViewById(R.id.itemlv_text)).getText().toString());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.itemlv_icon);
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
        assertEquals(80, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth()); // the 160 px image, halved for this list
    }

    @Test
    public void idiomMenuOpensItsThreeLists() throws Exception {
        firstRun();
        ThanhNguActivity menu = start(ThanhNguActivity.class);
        tap(menu.findViewById(R.id.thanhngu_lv), 0);
        ChuyenThanhNgu stories = next(menu);
        tap(stories.findViewById(R.id.chuyenthanhngu_lv), 1);
        assertEquals("守株待兔 Waiting for a hare by a stump", article(shadowOf(stories).getNextStartedActivity()).getkName());

        tap(menu.findViewById(R.id.thanhngu_lv), 1);
        TuDienThanhNgu dictionary = next(menu);
        ListView idioms = dictionary.findViewById(R.id.thanhngu_tudien_lv);
        // Idiom sections use uppercase letters: 'M' is section 13 and starts at row 2.
        assertEquals(2, ((SectionIndexer) idioms.getAdapter()).getPositionForSection("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('M')));
        tap(idioms, 1);
        ChineseIdomChineseExplanationActivityDetail entry = next(dictionary);
        String page = shadowOf((WebView) entry.findViewById(R.id.txtChineseIdomChineseExplanationDetail)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Playing the lute to a cow"));
        assertFalse(page.contains("#DBDBDB"));

        tap(menu.findViewById(R.id.thanhngu_lv), 2);
        ChineseIdomEngExplanationActivity english = next(menu);
        ListView list = english.findViewById(R.id.chinese_engexplan);
        // Row 1 shows the idiom's pinyin. Tapping it opens the detail screen, which shows the
        // simplified form and the English meaning.
        assertEquals("huà lóng diǎn jīng", row(list, 1, R.id.txtPinyin));
        tap(list, 1);
        ChineseIdomExplanationDetailActivity idiom = next(english);
        assertEquals("Chinese Idiom (English Explanation)", text(idiom, R.id.toolbarchung_text));
        assertEquals("画龙点睛", text(idiom, R.id.txt_simplified_detail));
        assertEquals("To add the finishing touch.", text(idiom, R.id.txtEngChineseIdomDetail));
    }

    @Test
    public void slangIndexFindsSectionsAndOpensAnEntry() throws Exception {
        firstRun();
        ChineseSlang slang = start(ChineseSlang.class);
        ListView list = slang.findViewById(R.id.thanhngu_tudien_lv);
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        assertEquals(0, index.getPositionForSection(0));
        // Both J and K resolve to row 3, the 加油 entry opened below. Section 0 resolves to the
        // first row.
        assertEquals(3, index.getPositionForSection("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('J')));
        assertEquals(3, index.getPositionForSection("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('K')));
        tap(list, 3);
        Intent entry = shadowOf(slang).getNextStartedActivity();
        assertEquals("加油 Go for it", article(entry).getkName());
        DetailsWebview page = start(DetailsWebview.class, entry);
        // Slang entries open in DetailsWebview with the favourite button hidden.
        assertEquals(View.GONE, page.findViewById(R.id.toolbar_addyeuthich).getVisibility());
    }

    @Test
    public void eachListOfTheListScreenShowsItsCategory() throws Exception {
        firstRun();
        String[] titles = {"The Art Calligraphy", "Chinese Food Dumplings", "Chinese Poem 静夜思 Quiet Night Thoughts",
                "Tongue-twister 四是四 Four is four", "World Heritage Site The Great Wall"};
        // The "datatype" each ListDataTextActivity mode hands on, in order for modes 1 to 5. Every
        // entry also carries type 3.
        int[] categories = {2306, 2309, 2279, 2282, 2303};
        for (int activity = 1; activity <= 5; activity++) {
            ListDataTextActivity screen = start(ListDataTextActivity.class, new Intent().putExtra("activity", activity));
            ListView list = screen.findViewById(R.id.sacmautq_lv);
            // The mode picks both the toolbar title and the list. For example, mode 2 gives
            // "Chinese Food" with "Dumplings" in the first row.
            assertEquals(titles[activity - 1], text(screen, R.id.toolbarchung_text) + " " + row(list, 0, R.id.itemlv_text));
            tap(list, 0);
            Intent entry = shadowOf(screen).getNextStartedActivity();
            assertEquals(categories[activity - 1], entry.getIntExtra("datatype", 0));
            assertEquals(3, entry.getIntExtra("type", 0));
        }
    }

    @Test
    public void articleHeartSavesByTitleOrByPlace() throws Exception {
        firstRun();
        SacMauTQ culture = start(SacMauTQ.class);
        assertEquals("Tea culture", row(culture.findViewById(R.id.sacmautq_lv), 1, R.id.itemlv_text));
        tap(culture.findViewById(R.id.sacmautq_lv), 1);
        DetailsWebview page = next(culture);
        assertEquals("Tea culture", text(page, R.id.toolbar_text));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("乌龙茶"));
        // The heart toggles: the first click saves and toasts "Favorited", the second removes. The
        // store is checked after each click.
        page.findViewById(R.id.toolbar_addyeuthich).performClick();
        assertEquals("Favorited", ShadowToast.getTextOfLatestToast());
        assertTrue(MySQLiteYeuthichDacBiet.KiemTraDathich(page, 2276, 1));
        page.findViewById(R.id.toolbar_addyeuthich).performClick();
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        assertFalse(MySQLiteYeuthichDacBiet.KiemTraDathich(page, 2276, 1));

        // A pinyin lesson opened with type 1 is saved by its title, "Tones", instead of by number
        // and row. Its page must also keep the image src from the lesson HTML.
        Intent lesson = new Intent().putExtra("data", DataText.phatamCobanModels.get(2)).putExtra("type", 1).putExtra("datatype", 2255);
        page = start(DetailsWebview.class, lesson);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("src=\"http://clip.example/images/tones.jpg"));
        page.findViewById(R.id.toolbar_addyeuthich).performClick();
        assertTrue(MySQLiteYeuthich.KiemTraDathichTheoTieuDe(page, "Tones"));
        page.findViewById(R.id.toolbar_addyeuthich).performClick();
        assertFalse(MySQLiteYeuthich.KiemTraDathichTheoTieuDe(page, "Tones"));
    }
}
