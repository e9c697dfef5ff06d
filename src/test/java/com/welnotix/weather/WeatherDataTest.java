/*
 * Robolectric tests of the weather fetch and of the settings MyShare stores. fetch passes
 * GetWeather a Handler on the main looper, keeps a copy of the first message it receives, and
 * waits until that copy exists. The tests then read a result code from what and an ItemWeather
 * from obj. The other tests write places and flags through MyShare and read them back, including a
 * change made while a save is still running.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.GetWeather;
import com.welnotix.weather.utils.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {

    private static Message fetch(double lat, double lon, String name, boolean myLocation) {
        // The one-element array lets the callback lambda store the message it receives.
        Message[] answer = new Message[1];
        GetWeather.getWeather(lat, lon, name, myLocation, new Handler(Looper.getMainLooper(), msg -> {
            // The message is copied because the looper recycles the original once the callback
            // returns.
            answer[0] = Message.obtain(msg);
            return true;
        }));
        // answer[0] is set only when the main looper dispatches the message, so this waits for the
        // fetch to finish, however it ends.
        Run.until(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void getWeatherFillsOneItemPerPlace() throws Exception {
        Run.server();
        Message paris = fetch(48.8566, 2.3522, "Paris", false);
        Message sydney = fetch(-33.8688, 151.2093, "Sydney", true);
        // A what of 2 marks a filled item. The next test shows that 5 is the code when nothing
        // answers.
        assertEquals(2, paris.what);
        assertEquals(2, sydney.what);
        ItemWeather a = (ItemWeather) paris.obj, b = (ItemWeather) sydney.obj;
        assertEquals("Paris", a.getName());
        assertFalse(a.isMyLocation());
        assertEquals("Sydney", b.getName());
        assertTrue(b.isMyLocation());
        assertEquals(-33.8688, b.getLat(), 1e-9);
        for (ItemWeather item : new ItemWeather[]{a, b}) {
            assertNotNull(item.getCurrent().getWeather().get(0).getIcon());
            assertEquals(48, item.getHourly().size());
            assertEquals(8, item.getDaily().size());
            assertTrue(item.getDaily().get(0).getTemp().getMax() > item.getDaily().get(0).getTemp().getMin());
        }
        // Different offsets, and current temperatures more than 0.01 apart, show that each answer
        // belongs to its own place rather than being one shared reply.
        assertNotEquals(a.getTimezoneOffset(), b.getTimezoneOffset());
        assertNotEquals(a.getCurrent().getTemp(), b.getCurrent().getTemp(), 0.01);
    }

    @Test
    public void getWeatherWithNoAnswerSendsFive() {
        System.setProperty("weather.url", "http://127.0.0.1:1/");
        assertEquals(5, fetch(48.8566, 2.3522, "Paris", false).what);
    }

    @Test
    public void aChangeMadeWhileTheListIsBeingSavedIsSavedToo() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // A list of 100 places makes the save run long enough for the addition below to land while
        // it is still going.
        for (int i = 0; i < 100; i++) app.arrWeather.add(Run.place("Oslo " + i, 59.9139, 10.7522));
        app.updateData();
        // The 5 ms pause lets the save that updateData started get under way before Lima is added.
        Thread.sleep(5);
        app.addItemWeather(Run.place("Lima", -12.0464, -77.0428));
        // A stored size of 101 means the save that includes Lima has finished, and not only the
        // earlier one. Lima is expected last, at index 100.
        Run.until(() -> MyShare.getArrWeather(app).size() == 101);
        assertEquals("Lima", MyShare.getArrWeather(app).get(100).getName());
    }

    @Test
    public void savedListAndFlagsComeBack() {
        Context context = RuntimeEnvironment.getApplication();
        // These are the values on an empty store: no places, and the temperature, wind speed and
        // policy flags all true.
        assertTrue(MyShare.getArrWeather(context).isEmpty());
        assertTrue(MyShare.getTemp(context));
        assertTrue(MyShare.isWindSpeed(context));
        assertTrue(MyShare.isCheckPolicy(context));
        ItemWeather item = Run.place("Oslo", 59.9139, 10.7522);
        item.setMyLocation(true);
        // loading is set here, yet the read-back item is expected to have it false.
        item.setLoading(true);
        ArrayList<ItemWeather> arr = new ArrayList<>();
        arr.add(item);
        MyShare.putArrWeather(context, arr);
        MyShare.putTemp(context, false);
        MyShare.putCheckPolicy(context);
        MyShare.rated(context);
        MyShare.putGuild(context);

        ItemWeather back = MyShare.getArrWeather(context).get(0);
        assertEquals("Oslo", back.getName());
        assertTrue(back.isMyLocation());
        assertFalse(back.isLoading());
        // The current time and all 8 daily entries must survive the round trip.
        assertEquals(item.getCurrent().getDt(), back.getCurrent().getDt());
        assertEquals(8, back.getDaily().size());
        assertFalse(MyShare.getTemp(context));
        // putCheckPolicy turns isCheckPolicy from its default of true to false, while rated and
        // putGuild turn isRate and isGuild on.
        assertFalse(MyShare.isCheckPolicy(context));
        assertTrue(MyShare.isRate(context));
        assertTrue(MyShare.isGuild(context));
    }
}
