/*
 * Schedules, whenever it receives a broadcast, a repeating alarm that sends a broadcast to
 * AlarmNotificationReceiver every day at 20:00. datGioNhacNho is static so other code can schedule
 * the same kind of alarm with its own AlarmManager and PendingIntent.
 */
package minevia.learnchinese;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    @Override
    public void onReceive(Context ctx, Intent intent) {
        alarmMgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(ctx, AlarmNotificationReceiver.class);
        // A fixed request code and the same intent give a matching PendingIntent, so scheduling
        // again replaces the earlier alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(ctx, 234324243, intentAlarm, 0);
        hengioBatNotification(20,0,ctx,false);
    }

    void hengioBatNotification(int hour, int minute, Context ctx, boolean isEveryminute)
    {
        datGioNhacNho(alarmMgr, alarmIntent, hour, minute, isEveryminute);
    }

    /**
     * Fires alarmIntent every day at hour:minute, or every minute from then on when isEveryminute.
     */
    static void datGioNhacNho(AlarmManager alarmMgr, PendingIntent alarmIntent, int hour, int minute, boolean isEveryminute)
    {
        // Keeps today's date; if hour:minute has already passed, e.g. a broadcast at 21:00 for
        // 20:00, the first trigger time is in the past and the alarm fires soon after being set.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                isEveryminute ? 60 * 1000 : AlarmManager.INTERVAL_DAY, alarmIntent);
    }

}
