/*
 * Checks the app's first launch in three ways: the content download, which writes content.db and
 * sets the first-run flag to "0"; the offline path, which holds the start behind a dialog until
 * the network returns; and the database helpers, which return nothing before any content has
 * arrived. The tests share firstRun, context, idle, offline and online from AppRig. They read the
 * flag through firstRunFlag.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

import app.utils.DBChineseIdomEngExplanation;
import app.utils.DBUpdateData;
import app.utils.DbChuviet;
import app.utils.DbSlangs;
import app.utils.DbTinhThanhTau;
import app.utils.DbTudienThanhngu;
import app.utils.DbUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class FirstRunTest extends AppRig {

    /**
     * Reads the flag from the "nhacnho" preferences. An unwritten key reads as "1", the same as
     * before the download, and the tests expect "0" once the first start has finished.
     */
    static String firstRunFlag() {
        return context().getSharedPreferences("nhacnho", Context.MODE_PRIVATE).getString("landaumoapp", "1");
    }

    @Test
    public void firstStartDownloadsTheContentOnce() throws Exception {
        firstRun();
        // The zip is only referenced here. It is deleted further down so that a second start can
        // show whether the download runs again.
        File zip = new File(DbUtils.getLocalStorageDir(context()), "tu-hoc-tieng-trung_new.zip");
        assertTrue(new File(DbUtils.getLocalStorageDir(context()), "content.db").exists());
        assertEquals("0", firstRunFlag());
        // Each static list in DataText holds three entries after the first start, so the content
        // was loaded into memory and not only written to disk.
        assertEquals(3, DataText.nguphapBeginModels.size());
        assertEquals(3, DataText.chuviet_baivietModels.size());

        // With the zip gone, a second MainActivity start that downloaded again would recreate it.
        // The "0" flag is what keeps that from happening.
        zip.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(zip.exists());
    }

    @Test
    public void offlineFirstStartWaitsForTheNetwork() throws Exception {
        StandInServer.start();
        // The network is off before MainActivity starts, so the start shows the dialog instead of
        // downloading.
        offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please turn on the network connection, The app needs to load more data",
                shadowOf(dialog).getMessage().toString());
        // The positive button is kept so it can be clicked twice. Offline, the click only toasts
        // and the dialog stays open; online, the download runs and the dialog closes.
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
        assertEquals("Please turn on the network connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        online();
        ok.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("0", firstRunFlag());
    }

    @Test
    public void contentHelpersAreEmptyBeforeTheDownload() {
        // firstRun is not called here, so no content database exists yet. Each helper must return
        // an empty list or an empty string rather than fail.
        assertTrue(new DBUpdateData(context()).queryDb(2264).isEmpty());
        assertEquals("", new DBUpdateData(context()).queryDb(6779, "Lesson 1: Greetings"));
        assertTrue(new DbChuviet(context()).queryDbChuviet().isEmpty());
        assertTrue(new DbSlangs(context()).queryDb().isEmpty());
        assertTrue(new DbTudienThanhngu(context()).queryDb(0).isEmpty());
        assertTrue(new DBChineseIdomEngExplanation(context()).queryDb().isEmpty());
        assertTrue(new DbTinhThanhTau(context()).queryDb().isEmpty());
    }
}
