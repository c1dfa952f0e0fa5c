/*
 * Reports whether the device has any connected network by scanning ConnectivityManager's list of
 * networks, logging the outcome either way.
 */
package gardario.korean.untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChangeReceiver {
    private static final String LOG_TAG = "NetworkChangeReceiver";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager check = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (check != null) {
            NetworkInfo[] info = check.getAllNetworkInfo();
            if (info != null) {
                // Returns true on the first network in the CONNECTED state; a missing service, a
                // null array or no connected entry all fall through to false.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.v(LOG_TAG, "Now you are connected to Internet!");
                        return true;
                    }
                }
            }
        }
        Log.v(LOG_TAG, "You are not connected to Internet!");
        return false;
    }
}
