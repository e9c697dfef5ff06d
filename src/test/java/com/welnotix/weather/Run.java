package com.welnotix.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.welnotix.weather.item_weather.ItemWeather;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import weatherstub.WeatherServer;

/**
 * What the tests share: the weather stand-in, places from it, and waiting on the app's threads.
 */
final class Run {
    /**
     * Zero until the server has been started; after that it is kept for the rest of the JVM, so
     * every test reuses one server.
     */
    private static int port;

    private Run() {
    }

    /** Starts the weather stand-in once and points the app at it. */
    static void server() throws IOException {
        // Port 0 lets the system choose a free port.
        if (port == 0) port = WeatherServer.start(0).getAddress().getPort();
        // Set on every call, because a test may have pointed weather.url somewhere else.
        System.setProperty("weather.url", "http://127.0.0.1:" + port + "/");
    }

    /** A place with the stand-in's forecast for now. */
    static ItemWeather place(String name, double lat, double lon) {
        return place(name, lat, lon, System.currentTimeMillis() / 1000);
    }

    /** A place with the stand-in's forecast as read at time (epoch seconds). */
    static ItemWeather place(String name, double lat, double lon, long time) {
        // Name, lat and lon are set after parsing, so the item carries the arguments it was asked
        // for.
        ItemWeather item = new Gson().fromJson(WeatherServer.forecast(lat, lon, time), ItemWeather.class);
        item.setName(name);
        item.setLat(lat);
        item.setLon(lon);
        return item;
    }

    /** Runs the main looper, letting worker threads answer, until done or about 5 s passed. */
    static void until(BooleanSupplier done) {
        // Stops after 250 rounds (250 × 20 ms sleep, about 5 s) without throwing; callers assert
        // the condition afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                // The real sleep gives worker threads time to run; idleMainLooper then runs what
                // they posted and moves the looper clock 100 ms so delayed posts also fire.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Grants the location permissions and puts the device at lat, lon; returns its manager. */
    static LocationManager locatedAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        return manager;
    }

    /** A time zone that is in daylight saving time now. */
    static TimeZone zoneInDaylightSaving() {
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        // New York is in daylight saving during the northern summer and Sydney during the southern
        // summer, so one of the two always is.
        return newYork.inDaylightTime(new Date()) ? newYork : TimeZone.getTimeZone("Australia/Sydney");
    }

    /** Runs the main looper for about half a second, letting worker threads answer. */
    static void idle() {
        int[] n = {0};
        // The counter passes 25 on the 26th check, which gives 25 rounds, about 0.5 s.
        until(() -> ++n[0] > 25);
    }

    /** The activity that from started, once it has, set up as the system would. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is kept in the same call
        // that tests it.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Null when nothing was started within about 5 s.
        if (next[0] == null) return null;
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
    }
}
