/*
 * Sets the weather.url system property to a local weather server, then walks the chain of screens
 * one at a time. Each activity is built and set up, and the main looper is run until the activity
 * starts another one or the wait runs out. Its window is then drawn to a PNG, and the class named
 * in the started intent becomes the next activity. The walk ends at the first screen that starts
 * nothing.
 */
package com.welnotix.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import weatherstub.WeatherServer;

/**
 * The README's start command: the app as a phone runs it, in Robolectric. MyApp comes from the
 * manifest, ActivitySplash is launched, and every activity the app starts on its own is followed.
 * Each screen's name is printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port the server actually bound is read back from its address, so start(0) does not
        // have to name a fixed one.
        int port = WeatherServer.start(0).getAddress().getPort();
        System.setProperty("weather.url", "http://127.0.0.1:" + port + "/");
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Numbering starts at 1, and the loop ends once activity is set to null, which happens
        // when a screen started nothing.
        for (int screen = 1; activity != null; screen++) {
            System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName());
            Intent next = null;
            // There are up to 60 rounds of a real 50 ms sleep followed by 500 ms of looper time.
            // That gives worker threads 60 × 50 ms = 3 s of wall time to post back, and gives
            // delayed posts 60 × 500 ms = 30 s of looper clock. If nothing starts in that time,
            // this screen is the last.
            for (int i = 0; i < 60 && next == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The picture is taken after the wait, so it shows the screen as it was last drawn
            // before moving on, for example 1-ActivitySplash.png.
            save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // The next activity is built from the started intent's component class and is given
            // that same intent, so any extras in it reach the new screen. Class.forName throws if
            // the class cannot be loaded.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Draws the window's root view into an ARGB bitmap of the view's laid-out size and writes it
     * as a PNG. createBitmap throws if the width or height is 0, and PNG ignores the quality value
     * of 100. Real pixels come out only because the class runs in NATIVE graphics mode.
     */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
