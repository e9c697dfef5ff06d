/*
 * Finds a position and hands it to one of two callback styles. findLocation chooses between an
 * error, the newest cached fix among enabled providers, and a single live update, and every
 * outcome reaches the caller on the main thread. The item variant then looks up a place name on a
 * worker thread and returns to the main thread before writing the item.
 */
package com.welnotix.weather.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * The device position from LocationManager: the last known fix, else the next one. Callbacks run
 * on the main thread.
 */
public class LocationUtils {
    public static final int ERROR_PERMISSION = 1;
    public static final int ERROR_NO_FIX = 2;
    public static final int ERROR_LOCATION_OFF = 3;
    /**
     * A live request may wait this long, 20 s, before ERROR_NO_FIX is reported.
     */
    private static final long TIMEOUT = 20000;
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationUtils(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Writes the position and its address into item, then hands that same item on.
     */
    public void getLocation(ItemWeather item, LocationItemResult result) {
        // The name lookup runs off the main thread. The item's fields are written, and the result
        // sent, only back on the handler's thread.
        findLocation(location -> new Thread(() -> {
            String name = OtherUtils.getAddress(context, location.getLatitude(), location.getLongitude());
            handler.post(() -> {
                item.setLat(location.getLatitude());
                item.setLon(location.getLongitude());
                item.setName(name);
                result.onItemWeatherResult(item);
            });
        }).start(), result::onError);
    }

    public void getLocation(LocationResult result) {
        // Any error code collapses into onShowError here.
        findLocation(location -> result.onResult(new double[]{location.getLatitude(), location.getLongitude()}),
                error -> result.onShowError());
    }

    private void findLocation(Consumer<Location> onFound, IntConsumer onError) {
        if (!OtherUtils.checkLocation(context)) {
            // Even this error arrives later through the handler, never inside the call itself.
            handler.post(() -> onError.accept(ERROR_LOCATION_OFF));
            return;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the newest fix by timestamp, however old it is. Providers with no cached
                // fix are skipped.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                Location found = best;
                handler.post(() -> onFound.accept(found));
                return;
            }
            // The network provider is used when enabled, otherwise GPS is asked.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            LocationListener listener = new LocationListener() {
                private final Runnable timeout = () -> {
                    // Inside this lambda, this is the listener itself, so its own updates are the
                    // ones removed.
                    manager.removeUpdates(this);
                    onError.accept(ERROR_NO_FIX);
                };

                {
                    // The initializer starts the timeout as the listener is built, just before
                    // updates are requested.
                    handler.postDelayed(timeout, TIMEOUT);
                }

                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    // Updates arrive on the main looper, so onFound is called directly. Cancelling
                    // the timeout keeps ERROR_NO_FIX from firing after a fix has been found.
                    handler.removeCallbacks(timeout);
                    onFound.accept(location);
                }
            };
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // getLastKnownLocation and requestLocationUpdates throw SecurityException when
            // location permission is missing.
            handler.post(() -> onError.accept(ERROR_PERMISSION));
        }
    }
}
