/*
 * Posts a daily reminder notification when a broadcast arrives, at most once per calendar day.
 * onReceive reads the "nhacnho" preference file and goes on only if its "nhacnho" entry equals
 * "co" and nothing is stored yet under today's key. pushNotification then builds and posts a
 * notification that opens MainActivity, and records today's key in the same preference file.
 */
package minevia.learnchinese;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

public class AlarmNotificationReceiver extends BroadcastReceiver {
    /**
     * Kept at 0 so the notification posted here and the one removed by cancelNotification share
     * the same id, even across separate receiver instances.
     */
    int mNotificationId = 0;
    Context ctx;
    SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        pref = ctx.getSharedPreferences("nhacnho", Context.MODE_PRIVATE);
        String str = pref.getString("nhacnho", "");
        // kiem tra xem nguoi dung co muon Notifications
        if(str.equals("co")){
            // A missing key yields the default passed here, so the check below passes until
            // pushNotification records today.
            String ngay = pref.getString(getNgayHienTai(),new String());
            // len thong bao nhac choi loi
            if(ngay.equals(new String())){
                pushNotification();
            }
        }
    }

    // tra ve ngay hien tai
    String getNgayHienTai(){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Day of year and year joined by an underscore, so the 45th day yields "45_" followed by
        // the year; this key marks the day as already notified.
        return String.valueOf(c.get(Calendar.DAY_OF_YEAR)) + "_" + String.valueOf(c.get(Calendar.YEAR));
    }

    private  void pushNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Learn Chinese")
                .setContentText("Use the app to get daily exercise and enhance your level!")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setOngoing(false);

        Intent targetIntent = new Intent(ctx, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses a matching pending intent with request code 0 and refreshes
        // its extras instead of creating another.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        NotificationManager nManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.notify(mNotificationId, mBuilder.build());
        SharedPreferences.Editor editor = pref.edit();
        // Recording today's key makes onReceive skip further notifications until the day of year
        // changes.
        editor.putString(getNgayHienTai(),"1");
        editor.commit();
    }

    public void cancelNotification(Context ctx) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(mNotificationId);
    }

}
