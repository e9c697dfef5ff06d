/*
 * Robolectric tests of the intro pager, LocationUtils, the minute alarm and the weather service's
 * notification, plus the view-search helpers that FirstRunTest also uses. find walks a view tree
 * depth-first, and text builds on it to locate a TextView by exact content. The service tests
 * share startService, which adds a place to MyApp.arrWeather before starting WeatherService with
 * the notification action.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotix.weather.guild.ActivityGuild;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.service.WeatherService;
import com.welnotix.weather.setting.ActivityNotification;
import com.welnotix.weather.utils.LocationItemResult;
import com.welnotix.weather.utils.LocationUtils;
import com.welnotix.weather.utils.MyTimerBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * Pre-order search: the root is tested first, then its children in index order. The first
     * match wins, and null means no match.
     */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View text(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches,
        // but the match must be exact.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * A down at fromX and an up 100 ms later at toX, with no move events between them and y
     * drifting 10 px.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 110, 0));
    }

    @Test
    public void guildSwipesBetweenItsTwoPages() {
        ActivityGuild guild = Robolectric.buildActivity(ActivityGuild.class).setup().get();
        View root = ((ViewGroup) guild.findViewById(android.R.id.content)).getChildAt(0);
        // A 230 px leftward drag turns to the second page, and the reverse drag returns to the
        // first.
        swipe(root, 250, 20);
        assertNotNull(text(root, "Get started"));
        swipe(root, 20, 250);
        assertNotNull(text(root, "Continue"));
        // A 10 px drag is too short to turn the page.
        swipe(root, 100, 90);
        assertNotNull(text(root, "Continue"));
    }

    @Test
    public void locationLookupReportsOffOrFillsTheItem() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = Run.locatedAt(45.4642, 9.19);
        // With both providers off, the lookup must report 3 (location off) and find no position.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        int[] error = {0};
        ItemWeather[] found = new ItemWeather[1];
        LocationItemResult result = new LocationItemResult() {
            @Override
            public void onItemWeatherResult(ItemWeather itemWeather) {
                found[0] = itemWeather;
            }

            @Override
            public void onError(int code) {
                error[0] = code;
            }
        };
        new LocationUtils(app).getLocation(new ItemWeather(), result);
        Run.until(() -> error[0] != 0);
        assertEquals(3, error[0]);

        // Enabling GPS lets the same lookup succeed with the position set above.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ItemWeather item = new ItemWeather();
        new LocationUtils(app).getLocation(item, result);
        Run.until(() -> found[0] != null);
        // The callback receives the very item passed in, filled in place.
        assertSame(item, found[0]);
        assertEquals(45.4642, item.getLat(), 1e-9);
        assertEquals(9.19, item.getLon(), 1e-9);
    }

    private static WeatherService startService(MyApp app, ItemWeather place) {
        // The place is in the list before the service is created.
        app.arrWeather.add(place);
        Intent start = new Intent(app, WeatherService.class).setAction("action_start_notification");
        // create, then startCommand with flags 0 and start id 1, delivers the start intent.
        return Robolectric.buildService(WeatherService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void minuteAlarmRefreshesTheServiceAndArmsAgain() throws Exception {
        Run.server();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The last argument is two hours ago in seconds, marking this forecast as old.
        ItemWeather stale = Run.place("Lima", -12.0464, -77.0428, System.currentTimeMillis() / 1000 - 7200);
        WeatherService service = startService(app, stale);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        MyTimerBroadcast.setAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.getNextScheduledAlarm();
        // setAlarm must target a whole minute.
        assertEquals(0, alarm.getTriggerAtMs() % 60000);
        // The alarm is removed and its PendingIntent fired by hand, so any alarm scheduled
        // afterwards comes from the receiver re-arming.
        alarms.cancel(alarm.operation);
        assertNull(shadowAlarms.getNextScheduledAlarm());
        alarm.operation.send();
        // The refresh replaces the list entry with a new object that keeps the name and has a
        // current time within a minute of now.
        Run.until(() -> app.arrWeather.get(0) != stale);
        assertNotSame(stale, app.arrWeather.get(0));
        assertEquals("Lima", app.arrWeather.get(0).getName());
        assertTrue(System.currentTimeMillis() / 1000 - app.arrWeather.get(0).getCurrent().getDt() < 60);
        assertNotNull(shadowAlarms.peekNextScheduledAlarm());

        service.onDestroy();
        // Destroying the service must clear the alarm, and a further 61 s on the main looper must
        // not bring it back.
        assertNull(shadowAlarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertNull(shadowAlarms.peekNextScheduledAlarm());
    }

    @Test
    public void updateNotificationFromSettingsRepostsTheNotification() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        WeatherService service = startService(app, Run.place("Oslo", 59.9139, 10.7522));
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertNotNull(first);
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        screen.updateNotification();
        // updateNotification must make the running service post a new foreground notification
        // object.
        Run.until(() -> shadowOf(service).getLastForegroundNotification() != first);
        assertNotSame(first, shadowOf(service).getLastForegroundNotification());
    }
}
