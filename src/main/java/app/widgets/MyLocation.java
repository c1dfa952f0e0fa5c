/*
 * Asks every enabled location provider for updates and hands one fix to the LocationResult,
 * falling back to the newest last-known fix when the timer fires. getLocation registers the
 * listener on the providers and posts lastKnown. Whichever runs first, a fresh fix or the timeout,
 * calls cancelTimer, which removes both the pending runnable and the listener. The Handler binds
 * to the Looper of the thread that builds the object, so that thread must have one, such as the UI
 * thread.
 */
package app.widgets;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * Asks the GPS and network providers for one location and hands the first one to LocationResult;
 * after 20 s it hands over the last known location instead, which may be null.
 */
public class MyLocation {

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    LocationManager manager;
    LocationResult result;
    Handler timer = new Handler();

    final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            cancelTimer();
            result.gotLocation(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    final Runnable lastKnown = new Runnable() {
        public void run() {
            cancelTimer();
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the most recent fix across providers by getTime; the result stays null
                // when no provider has one.
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
            result.gotLocation(location);
        }
    };

    public boolean getLocation(Context context, LocationResult result) {
        this.result = result;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                // A minTime of 0 and a minDistance of 0 ask for updates as often as the provider
                // gives them.
                manager.requestLocationUpdates(provider, 0, 0, listener);
            }
        } catch (SecurityException e) {
            return false;
        }
        timer.postDelayed(lastKnown, 20000);
        return true;
    }

    public void cancelTimer() {
        timer.removeCallbacks(lastKnown);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
    }
}
