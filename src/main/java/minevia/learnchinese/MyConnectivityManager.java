/*
 * Defines a broadcast receiver whose constructor and onReceive are both empty, so any broadcast it
 * is given has no effect.
 */
package minevia.learnchinese;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyConnectivityManager extends BroadcastReceiver {

    public MyConnectivityManager() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
