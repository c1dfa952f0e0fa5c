/*
 * Exercises the information and share screens, the rate prompt shown on returning from a section,
 * the daily reminder alarm and notification, and the full-screen ad switch. Outgoing actions are
 * checked through Robolectric's record of started activities rather than by launching anything.
 * opened() takes the next recorded intent, so each click is matched with one read. Email checks
 * call mailApp() first. The later tests call firstRun() before reading state that the first start
 * sets up.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InfoAndReminderTest extends AppRig {
    /**
     * Store page URL that the Facebook, Twitter and email shares embed. The assertions compare
     * against it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=minevia.learnchinese";

    /**
     * Returns and removes the next intent the screen started, or null when the click started
     * nothing, as in the offline cases.
     */
    static Intent opened(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void infoSharesRatesAndTakesFeedback() {
        mailApp();
        InfoActivity info = start(InfoActivity.class);
        assertEquals("Information", text(info, R.id.toolbarchung_text));
        assertNotNull(((ImageView) info.findViewById(R.id.info_sharefb)).getDrawable());
        // Offline, the Facebook share toasts and starts nothing. opened() returning null proves
        // that no intent was queued.
        offline();
        info.findViewById(R.id.info_sharefb).performClick();
        assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());
        assertNull(opened(info));
        online();
        info.findViewById(R.id.info_sharefb).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, opened(info).getDataString());
        info.findViewById(R.id.info_sharetwitter).performClick();
        assertTrue(opened(info).getDataString().startsWith("https://twitter.com/intent/tweet"));
        // The tweet URL intent is recorded, and the missing-Twitter-app toast appears on the same
        // click.
        assertEquals("No Twitter app found...", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.info_shareemail).performClick();
        // Email actions go through a chooser, so the mail intent itself sits in the EXTRA_INTENT
        // extra.
        Intent email = opened(info).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        info.findViewById(R.id.info_rate).performClick();
        assertEquals("market://details?id=minevia.learnchinese", opened(info).getDataString());
        info.findViewById(R.id.txtBHMedia).performClick();
        assertEquals("http://www.studio.example/", opened(info).getDataString());
        info.findViewById(R.id.info_email1).performClick();
        email = opened(info).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(info.getString(R.string.email_feedback_raw), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void shareOffersThreeWays() {
        mailApp();
        ShareActivity share = start(ShareActivity.class);
        assertEquals("Share", share.getTitle().toString());
        share.findViewById(R.id.share_fb).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, opened(share).getDataString());
        share.findViewById(R.id.share_twitter).performClick();
        assertEquals(STORE, opened(share).getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.share_email).performClick();
        Intent email = opened(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Application \"Learn Chinese\" Android", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Email sharing checks the network too: offline, it toasts and starts nothing.
        offline();
        share.findViewById(R.id.share_email).performClick();
        assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());
        assertNull(opened(share));
    }

    @Test
    public void comingBackAsksToRateUntilAnswered() throws Exception {
        MainActivity main = firstRun();
        // Replaces the random source with one whose nextInt always returns 0. The draw made before
        // the rate prompt then comes out the same way on every run.
        InfoActivity.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        // Tile 3 opens a section. Feeding back RESULT_CANCELED plays the return to the main
        // screen, and that return brings up the prompt.
        MainActivityTest.tiles(main).get(3).performClick();
        Intent section = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(section, Activity.RESULT_CANCELED, null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to rate this application?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative answer stores 1 under "rate_app". On the second return no new dialog
        // appears: the latest dialog is still this one, now closed.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, main.getSharedPreferences("rate_app", Context.MODE_PRIVATE).getInt("rate_app", 0));
        shadowOf(main).receiveResult(section, Activity.RESULT_CANCELED, null);
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertFalse(ask.isShowing());
    }

    @Test
    public void theDailyReminderIsScheduledAndShownOnceADay() throws Exception {
        firstRun();
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // The reminder repeats every AlarmManager.INTERVAL_DAY and triggers at 20:00 local time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the alarm's pending intent posts the reminder notification.
        alarm.operation.send();
        idle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Use the app to get daily exercise and enhance your level!", shadowOf(shown).getContentText().toString());
        // After the notifications are cleared, a second firing on the same day posts nothing, so
        // the reminder is shown at most once a day.
        notifications.cancelAll();
        alarm.operation.send();
        idle();
        assertEquals(0, shadowOf(notifications).size());

        // The alarm is cancelled, then BOOT_COMPLETED is broadcast to this package. A new daily
        // alarm must be scheduled from the boot broadcast alone.
        alarms.cancel(alarm.operation);
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context().getPackageName()));
        idle();
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void fullScreenAdShowsOnlyWhenTimerAndSwitchAllow() throws Exception {
        firstRun();
        // Full-screen ads are off after the first start. While off, loadQCFull sets flagQC to 1.
        // With isShowQcFull on, it sets flagQC to 0 and the interstitial is loaded.
        assertFalse(MainActivity.isShowQcFull);
        MainActivity.loadQCFull(null);
        assertEquals(1, MainActivity.flagQC);
        MainActivity.isShowQcFull = true;
        MainActivity.loadQCFull(null);
        assertEquals(0, MainActivity.flagQC);
        assertTrue(MainActivity.mInterstitialAd.isLoaded());
    }
}
