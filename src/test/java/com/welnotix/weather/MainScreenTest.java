/*
 * Drives MainActivity under Robolectric against the local WeatherServer, filling app.arrWeather
 * with forecasts from Run.place before each activity is built and then reading the view tree
 * through FrameTest lookups. Each test fills the shared list, builds the screen with main() so
 * startup work settles, acts on views, and then checks both the screen and app.arrWeather.
 * Connectivity, location providers and the default time zone are switched through shadows to reach
 * the offline, no-location and daylight-saving branches. Steps that wait on the network use
 * Run.until rather than a fixed pause.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.welnotix.weather.custom.ViewAnimationWeather;
import com.welnotix.weather.custom.main.ViewWeather;
import com.welnotix.weather.item_weather.Daily;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.ActivityPreview;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.utils.MyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * 7200 seconds (two hours). It backdates a forecast's reading time so that its data belongs to
     * an earlier hour.
     */
    private static final long HOURS_AGO_2 = 7200;
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        // Starts the server once per JVM but resets the weather.url property on every run. This
        // matters because aFailedReloadDoesNotBlockTheNextOne points that property at a port that
        // cannot be reached.
        Run.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Epoch seconds, the unit of the dt, sunrise and sunset values it is compared with below.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private MainActivity main() {
        // setup() takes the activity through create, start and resume. Run.idle then pumps the
        // main looper for about half a second so that worker replies posted during startup arrive
        // before any assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.idle();
        return main;
    }

    private static View nav(Activity main, int index) {
        // Takes the child at index from the ViewGroup with id 55. The tests tap child 2 and then
        // check location-driven results.
        return ((ViewGroup) main.findViewById(55)).getChildAt(index);
    }

    @Test
    public void pagesShowEachPlaceWithItsCardsAndBackground() {
        // Swaps the JSON's final closing brace for an alerts array followed by a new brace, so the
        // parsed Sydney place carries one alert. This relies on the server output ending exactly
        // in "}".
        String json = WeatherServer.forecast(-33.8688, 151.2093, now()).replaceFirst("}$",
                ",\"alerts\":[{\"event\":\"Heat warning\",\"description\":\"Very hot afternoon.\"}]}");
        ItemWeather sydney = new Gson().fromJson(json, ItemWeather.class);
        sydney.setName("Sydney");
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        app.arrWeather.add(sydney);
        MainActivity main = main();
        ViewPager2 pager = (ViewPager2) FrameTest.find(main.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        // Takes the first ViewWeather in the pager, which is the Paris page at item 0.
        View page = FrameTest.find(pager, v -> v instanceof ViewWeather);
        for (String text : new String[]{"Paris", "24-hour forecast", "8-day forecast", "Today", "UV index",
                "Wind", "Feels like", "Humidity", "Visibility", "Pressure"}) {
            assertNotNull(text, FrameTest.text(page, text));
        }
        assertNotNull(FrameTest.find(page, v -> v instanceof android.widget.TextView
                && ("Sunrise".contentEquals(((android.widget.TextView) v).getText()) || "Sunset".contentEquals(((android.widget.TextView) v).getText()))));
        // The alert belongs only to Sydney, so its absence here shows that pages do not show each
        // other's alerts.
        assertNull(FrameTest.text(page, "Very hot afternoon."));

        ViewAnimationWeather bg = (ViewAnimationWeather) FrameTest.find(main.getWindow().getDecorView(), v -> v instanceof ViewAnimationWeather);
        Drawable before = bg.getBackground();
        pager.setCurrentItem(1, false);
        Run.idle();
        // Compares drawable identity: after the switch to page 1, the background view must hold a
        // different Drawable object.
        assertNotSame(before, bg.getBackground());
        // Adjacent pages can be attached at the same time, so the second page is picked out by its
        // "Sydney" label rather than by position.
        View second = FrameTest.find(pager, v -> v instanceof ViewWeather && FrameTest.text(v, "Sydney") != null);
        assertNotNull(FrameTest.text(second, "Heat warning"));
        assertNotNull(FrameTest.text(second, "Very hot afternoon."));
    }

    @Test
    public void sunTimesAreThePlacesOwnWhileTheDeviceZoneIsInDaylightSaving() {
        TimeZone before = TimeZone.getDefault();
        // A device zone that is in daylight saving shifts any time drawn with the device offset
        // instead of the place's timezoneOffset by that hour. The finally block restores the zone
        // for later tests.
        TimeZone.setDefault(Run.zoneInDaylightSaving());
        try {
            ItemWeather paris = Run.place("Paris", 48.8566, 2.3522);
            app.arrWeather.add(paris);
            MainActivity main = main();
            Daily today = paris.getDaily().get(0);
            long now = now();
            // Recomputes which sun event the screen should show. After today's sunset it is
            // tomorrow's sunrise; between sunrise and sunset it is today's sunset; before sunrise
            // it is today's sunrise.
            long shown = now > today.getSunset() ? paris.getDaily().get(1).getSunrise()
                    : now > today.getSunrise() ? today.getSunset() : today.getSunrise();
            // Formats the time in the place's own offset. For example, 18:00 UTC with an offset of
            // 7200 reads "20:00", whatever TimeZone.getDefault() says.
            OffsetDateTime local = Instant.ofEpochSecond(shown).atOffset(ZoneOffset.ofTotalSeconds(paris.getTimezoneOffset()));
            String time = String.format(Locale.ROOT, "%02d:%02d", local.getHour(), local.getMinute());
            assertNotNull(time, FrameTest.text(main.getWindow().getDecorView(), time));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void aTenDayOrOneDayForecastStillShows() {
        ItemWeather tenDays = Run.place("Paris", 48.8566, 2.3522);
        // Appends copies of days 6 and 7 through a snapshot of the subList view, turning an 8-day
        // forecast into 10 days. The forecast needs at least 8 daily entries.
        tenDays.getDaily().addAll(new ArrayList<>(tenDays.getDaily().subList(6, 8)));
        long utcHour = now() / 3600 % 24;
        // Picks a longitude whose solar time is near 14:00. (14 - utcHour + 36) % 24 - 12 gives an
        // hour offset from -12 to 11, which is multiplied by 15 degrees per hour. For example,
        // utcHour 20 gives 30 % 24 = 6, then -6, so -90 degrees and a local hour of 14.
        ItemWeather oneDay = Run.place("Afternoon", 10, ((14 - utcHour + 36) % 24 - 12) * 15);
        // Clears every day but the first, leaving a one-day forecast.
        oneDay.getDaily().subList(1, oneDay.getDaily().size()).clear();
        app.arrWeather.add(tenDays);
        app.arrWeather.add(oneDay);
        MainActivity main = main();
        ViewPager2 pager = (ViewPager2) FrameTest.find(main.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        // The ten-day page still shows the "8-day forecast" header.
        assertNotNull(FrameTest.text(pager, "8-day forecast"));
        pager.setCurrentItem(1, false);
        Run.idle();
        assertNotNull(FrameTest.text(pager, "Afternoon"));
    }

    @Test
    public void dataFromAnEarlierHourIsReloadedAndOfflineOffersRetry() {
        ItemWeather stale = Run.place("Paris", 48.8566, 2.3522, now() - HOURS_AGO_2);
        app.arrWeather.add(stale);
        main();
        // The reload puts a new object in place of the stale one, so a change of identity marks
        // completion. until gives up after about 5 s, and the next assertion then fails.
        Run.until(() -> app.arrWeather.get(0) != stale);
        // Fresh data has a dt within 60 s of now, and the reloaded entry keeps the label "Paris".
        assertTrue(now() - app.arrWeather.get(0).getCurrent().getDt() < 60);
        assertEquals("Paris", app.arrWeather.get(0).getName());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. A newly backdated entry forces
        // another reload, which must show the retry dialog instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.arrWeather.set(0, Run.place("Paris", 48.8566, 2.3522, now() - HOURS_AGO_2));
        main();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(FrameTest.text(retry.getWindow().getDecorView(), "No internet"));
    }

    @Test
    public void locationButtonAddsMyLocationFirstOrAsksToTurnLocationOn() {
        // Grants both location permissions and feeds a GPS fix at these coordinates.
        LocationManager manager = Run.locatedAt(35.6762, 139.6503);
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        MainActivity main = main();
        nav(main, 2).performClick();
        // The found place goes in at index 0 before its weather arrives, so waiting on
        // getCurrent() there covers both the insert and the load.
        Run.until(() -> app.arrWeather.get(0).getCurrent() != null);
        assertEquals(2, app.arrWeather.size());
        assertTrue(app.arrWeather.get(0).isMyLocation());
        assertEquals(35.6762, app.arrWeather.get(0).getLat(), 1e-9);
        assertEquals("Paris", app.arrWeather.get(1).getName());

        // A my-location entry read 1200 s (20 minutes) earlier replaces index 0. With both
        // providers off, the next tap must ask to turn location on.
        ItemWeather old = Run.place("", 35.6762, 139.6503, now() - 1200);
        old.setMyLocation(true);
        app.arrWeather.set(0, old);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        nav(main, 2).performClick();
        Run.idle();
        assertNotNull(FrameTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on location"));
    }

    @Test
    public void hereThatFindsNoPlaceOrCannotLoadLeavesTheListAsBefore() {
        LocationManager manager = Run.locatedAt(38.7223, -9.1393);
        // With both providers off and no my-location entry, the tap must end in the "Something
        // went wrong" toast while the two places keep their order.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        app.arrWeather.add(Run.place("Lisbon", 38.7223, -9.1393));
        app.arrWeather.add(Run.place("Seoul", 37.5665, 126.978));
        MainActivity main = main();
        nav(main, 2).performClick();
        Run.idle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.arrWeather.size());
        assertEquals("Lisbon", app.arrWeather.get(0).getName());
        nav(main, 2).performClick();
        Run.idle();
        // main is reassigned, so the later taps go to the fresh activity.
        main = main();

        // GPS is back on but the network is off, so the "No internet" dialog appears. Cancel must
        // leave the list exactly as it was.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        nav(main, 2).performClick();
        Run.idle();
        View retry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(FrameTest.text(retry, "No internet"));
        FrameTest.text(retry, "Cancel").performClick();
        assertEquals(2, app.arrWeather.size());
        assertEquals("Lisbon", app.arrWeather.get(0).getName());
    }

    @Test
    public void aNewPlaceStillWithoutWeatherSurvivesHereAndResume() {
        Run.locatedAt(38.7223, -9.1393);
        app.arrWeather.add(Run.place("Seoul", 37.5665, 126.978));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Run.idle();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With location known but no network, the first tap shows "No internet". After a second
        // tap and a pause/resume, the list must hold the new my-location entry first even though
        // it has no weather.
        shadowOf(cm).setActiveNetworkInfo(null);
        nav(controller.get(), 2).performClick();
        Run.idle();
        assertNotNull(FrameTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No internet"));
        nav(controller.get(), 2).performClick();
        controller.pause().resume();
        Run.idle();
        assertEquals(2, app.arrWeather.size());
        assertTrue(app.arrWeather.get(0).isMyLocation());
    }

    @Test
    public void aFailedReloadDoesNotBlockTheNextOne() throws Exception {
        ItemWeather stale = Run.place("Paris", 48.8566, 2.3522, now() - HOURS_AGO_2);
        app.arrWeather.add(stale);
        // Port 1 on loopback is not expected to accept connections, so the startup reload fails
        // and the stale object stays in place.
        System.setProperty("weather.url", "http://127.0.0.1:1/");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Run.idle();
        assertSame(stale, app.arrWeather.get(0));
        Run.server();
        // With the working URL restored, pause/resume triggers another reload, which must still
        // run after the earlier failure.
        controller.pause().resume();
        Run.until(() -> app.arrWeather.get(0) != stale);
        assertTrue(now() - app.arrWeather.get(0).getCurrent().getDt() < 60);
    }

    @Test
    public void unpaidUserSeesThePreviewWhichCloses() throws Exception {
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        MainActivity main = main();
        // Run.next waits for the activity that main started and builds it. For an unpaid user,
        // that activity is the preview.
        Activity preview = Run.next(main);
        assertEquals(ActivityPreview.class, preview.getClass());
        Run.idle();
        // The first clickable ImageView found is tapped as the close control, which must finish
        // the preview.
        FrameTest.find(preview.getWindow().getDecorView(), v -> v instanceof android.widget.ImageView
                && v.hasOnClickListeners()).performClick();
        assertTrue(preview.isFinishing());

        // Once the pay flag is saved, a new main screen starts no activity at all.
        RmSave.putPay(app, true);
        MainActivity paid = main();
        assertNull(shadowOf(paid).getNextStartedActivity());
    }

    /**
     * Builds the main screen, presses back to open the rate dialog, sets the stars and taps
     * tv_create. The caller then reads the activity that the rating started.
     */
    private MainActivity backToRate(float stars) {
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        MainActivity main = main();
        // Consumes the preview intent so that the caller's next getNextStartedActivity returns the
        // one started by the rating.
        shadowOf(main).getNextStartedActivity();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rate.findViewById(R.id.rate_bar)).setRating(stars);
        rate.findViewById(R.id.tv_create).performClick();
        Run.idle();
        return main;
    }

    @Test
    public void backRatesWithFiveStarsThenExitsDirectly() {
        MainActivity main = backToRate(5);
        Intent store = shadowOf(main).getNextStartedActivity();
        // Five stars open the store page for the app's package.
        assertEquals("market://details?id=com.welnotix.weather", store.getDataString());
        assertTrue(MyShare.isRate(app));
        assertTrue(main.isFinishing());

        // The rated flag persists through MyShare, so back on a new activity finishes it directly
        // with no dialog.
        MainActivity again = main();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void backWithFewStarsSendsFeedback() {
        MainActivity main = backToRate(3);
        // Three stars lead to an ACTION_SENDTO intent instead of the store page, yet still count
        // as rated.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(MyShare.isRate(app));
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancellingTheRateDialogClosesTheApp() {
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        MainActivity main = main();
        main.onBackPressed();
        // Cancel finishes the activity without setting the rated flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Run.idle();
        assertTrue(main.isFinishing());
        assertFalse(MyShare.isRate(app));
    }
}
