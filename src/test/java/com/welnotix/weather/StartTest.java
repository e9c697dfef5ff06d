package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welnotix.weather.guild.ActivityGuild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartStoresCitiesAndOpensIntro() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityGuild.class.getName(), next.getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(45, realm.where(com.welnotix.weather.item.ItemTimeShow.class).findAll().size());
        }
    }
}
