/*
 * Covers screens reached without the main menu: the MainV2 tile grid, two screens that load
 * bundled HTML assets, six detail screens that render one entry under a title, and DataText's
 * parsing of the plist into category lists. The detail test is table-driven. Each row names the
 * activity, the extra key, the serialized entry, the expected toolbar title and the WebView id.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.models.DBUpdateModel;
import app.models.RowDataText;

import java.io.Serializable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OtherScreensTest extends AppRig {

    @Test
    public void mainV2TilesComeInPairsAndToastTheirTitle() {
        MainV2 menu = start(MainV2.class);
        ViewGroup rows = menu.findViewById(R.id.root_menu);
        // MainV2 has eight rows, and the last holds two tiles. Its first tile toasts "Weather"
        // instead of opening a screen.
        assertEquals(8, rows.getChildCount());
        ViewGroup last = (ViewGroup) rows.getChildAt(7);
        assertEquals(2, last.getChildCount());
        last.getChildAt(0).performClick();
        assertEquals("Weather", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTwoBundledPagesShow() {
        TrungTamTQ centres = start(TrungTamTQ.class);
        assertEquals("file:///android_asset/TrungTamTiengTrung.htm", shadowOf((WebView) centres.findViewById(R.id.webview)).getLastLoadedUrl());
        ThanhNgu942 idioms = start(ThanhNgu942.class);
        WebView page = idioms.findViewById(R.id.webview);
        assertEquals("file:///android_asset/ThanhNguTrungViet.htm", shadowOf(page).getLastLoadedUrl());
        // ThanhNgu942 shows a loading dialog that closes only after the WebView client reports the
        // page finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void singleEntryPagesShowTheirContentUnderTheirTitle() {
        RowDataText row = new RowDataText();
        row.setkName("Tones");
        row.setkContent("<p>Four tones and a neutral one, 100% #1.</p>");
        // The content carries % and #, and each screen's loaded data must contain this text
        // verbatim.
        DBUpdateModel model = new DBUpdateModel("Tea", "thumbs/tea.jpg", "<p>Four tones and a neutral one, 100% #1.</p>");
        Object[][] screens = {
                {ListDataTextDetailActivity.class, "dataForRowListDataTextDetail", model, "The Art", R.id.listDataTextDetailWebView},
                {ChineseClassDetailActivity.class, "dataForRowChineseClassDetail", row, "Lesson", R.id.chineseClassDetailWebView},
                {ChineseClassDialoguesDetailActivity.class, "dataForRowChineseDialoguesDetail", row, "Dialogue", R.id.chineseDialoguesDetailWebView},
                {ChineseCultureDetailActivity.class, "dataForRowChineseCultureDetail", model, "Chinese Culture", R.id.chineseCultureWebView},
                {ChineseIdomStoryDetailActivity.class, "dataForRowChineseIdomStoryDetail", model, "Chinese Idom Story", R.id.chineseIdomStoryWebView},
                {ChinesePinyinBasicDetailActivity.class, "dataForRowChinesePinyinBasicDetail", row, "Chinese Pinyin", R.id.chinesePinyinBasicWebView}};
        for (Object[] s : screens) {
            // Every screen gets the same "The Art" title extra, yet the expected titles differ.
            // Only ListDataTextDetailActivity shows the extra; the others show a fixed title of
            // their own.
            Intent intent = new Intent().putExtra((String) s[1], (Serializable) s[2]).putExtra("titleForDetail", "The Art");
            @SuppressWarnings("unchecked")
            Activity page = start((Class<Activity>) s[0], intent);
            assertEquals(s[3], text(page, R.id.toolbarchung_text));
            assertTrue(shadowOf((WebView) page.findViewById((Integer) s[4])).getLastLoadDataWithBaseURL().data.contains("Four tones and a neutral one, 100% #1."));
        }
    }

    @Test
    public void thePlistFillsTheCategoryLists() {
        // Clears DataText's static lists first, so the assertions see only what this parse
        // produces.
        DataText.releaseResource();
        new DataText(context()).getPlistValuesToModels();
        assertEquals("Peking Opera", DataText.theArt.get(0).getkName());
        // Thumbnail paths come back prefixed with RowDataText.DOMAIN. The culture list stays empty
        // after this parse.
        assertEquals(RowDataText.DOMAIN + "thumbs/food_dumplings.jpg", DataText.food.get(0).getkThumb());
        assertTrue(DataText.phatamCobanModels.get(0).getkContent().contains("mā, má, mǎ, mà, ma"));
        assertTrue(DataText.culture.isEmpty());
    }
}
