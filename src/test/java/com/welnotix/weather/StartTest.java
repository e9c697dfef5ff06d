/*
 * Robolectric tests of where the splash screen leads. start builds and sets up ActivitySplash and
 * hands it to Run.next, and whatever that returns is treated as the screen reached. cities counts
 * the stored ItemTimeShow rows, so the tests check both the screen reached and what the store
 * holds.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.welnotix.weather.guild.ActivityGuild;
import com.welnotix.weather.item.ItemTimeShow;
import com.welnotix.weather.service.WeatherService;
import com.welnotix.weather.utils.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Opens a Realm instance just for this count, and try-with-resources closes it again.
     */
    private static int cities() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(ItemTimeShow.class).findAll().size();
        }
    }

    private static Activity start() throws Exception {
        return Run.next(Robolectric.buildActivity(ActivitySplash.class).setup().get());
    }

    @Test
    public void firstStartStoresCitiesAndOpensIntro() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertEquals(ActivityGuild.class, start().getClass());
        assertEquals(45, cities());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startAfterTheIntroOpensMainWithEachPlaceAndTheService() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // A first start runs beforehand so the store already holds its rows. The closing check
        // that the count is still 45 then shows that a second start adds none.
        start();
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        app.arrWeather.add(Run.place("Tokyo", 35.6762, 139.6503));
        // Marks the intro as seen, which is what the test relies on to send the next start to
        // MainActivity instead of ActivityGuild.
        MyShare.putGuild(app);

        Activity main = start();
        assertEquals(MainActivity.class, main.getClass());
        // The pager is found by type anywhere under the decor view. Its page count must equal the
        // two places added above.
        ViewPager2 pager = (ViewPager2) FrameTest.find(main.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        // Only the class name in the started service's component is compared.
        assertEquals(WeatherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(45, cities());
    }
}
