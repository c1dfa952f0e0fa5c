package minevia.learnchinese;

import android.app.Application;
import android.util.Log;

/**
 * The application. Screens report their analytics events through sendAnalytics; with no
 * analytics service here, the events go to the Android log.
 */
public class AppController extends Application {

    public static void sendAnalytics(String category, String action) {
        Log.i("Analytics", category + ": " + action);
    }
}
