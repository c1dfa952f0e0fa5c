package minevia.learnchinese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * What the tests share: background tasks run as soon as they are started, every sound the app
 * plays lasts one second, and helpers to start screens the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRig {

    @Before
    public void rig() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's first start with the stand-in server up: MainActivity downloads and unpacks the
     * content.
     */
    protected static MainActivity firstRun() throws Exception {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /**
     * Starts the screen that the activity asked for last, with the Intent it sent.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * The text of the view with this id in the list's row at position, as the list draws it.
     */
    protected static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The view with this id on a pager screen's page, found through the page's fragment.
     */
    protected static <T extends View> T page(FragmentActivity screen, int index, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("index") == index) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    protected static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Installs an email app, so the mail screens have one to open.
     */
    protected static void mailApp() {
        ComponentName mail = new ComponentName("mail.example", "mail.example.Compose");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(mail, mailto);
    }

    protected static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void online() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Lets background work of other threads (image loads) land, for up to two seconds.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
