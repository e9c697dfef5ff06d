/*
 * Robolectric tests that walk the first-run path: the two intro pages, the permission screen and
 * the branches it leads to. Each test reaches the permission screen through permissionScreen, then
 * drives one branch (granting, denying, or skipping to the city picker). It then asserts what the
 * app saved in MyApp.arrWeather and MyShare, or what it showed. Screens are reached through
 * Run.next, and views are found by their text with FrameTest's search helpers.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.karumi.dexter.DexterActivity;
import com.welnotix.weather.guild.ActivityChooseLocation;
import com.welnotix.weather.guild.ActivityGuild;
import com.welnotix.weather.guild.ActivityRequestPer;
import com.welnotix.weather.item.ItemTimeShow;
import com.welnotix.weather.utils.MyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        Run.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Searches the activity's own window for a TextView with exactly this text, returning null
     * when there is none. Dialogs live in other windows and are searched separately.
     */
    private static View view(Activity activity, String text) {
        return FrameTest.text(activity.getWindow().getDecorView(), text);
    }

    /** From the intro's two pages to the permission screen. */
    private ActivityRequestPer permissionScreen() throws Exception {
        ActivityGuild guild = Robolectric.buildActivity(ActivityGuild.class).setup().get();
        // Takes the first ViewButton in depth-first order, and the same view is clicked twice.
        View button = FrameTest.find(guild.getWindow().getDecorView(),
                v -> v instanceof com.welnotix.weather.guild.custom.ViewButton);
        button.performClick();
        // After the first click, the same button reads Get started, meaning the second page is
        // showing.
        assertNotNull(FrameTest.text(button, "Get started"));
        button.performClick();
        return (ActivityRequestPer) Run.next(guild);
    }

    @Test
    public void allowWithPolicyAndGrantLocatesLoadsAndOpensMain() throws Exception {
        // The latitude set here is the one asserted on the saved place below.
        Run.locatedAt(52.52, 13.405);

        ActivityRequestPer per = permissionScreen();
        view(per, "Allow").performClick();
        android.app.Dialog policy = ShadowDialog.getLatestDialog();
        ((CheckBox) FrameTest.find(policy.getWindow().getDecorView(), v -> v instanceof CheckBox)).setChecked(true);
        FrameTest.text(policy.getWindow().getDecorView(), "OK").performClick();
        Activity main = Run.next(per);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(1, app.arrWeather.size());
        // The one saved place is flagged as the device's own location and carries the coordinates
        // set above.
        assertTrue(app.arrWeather.get(0).isMyLocation());
        assertEquals(52.52, app.arrWeather.get(0).getLat(), 1e-9);
        assertEquals(48, app.arrWeather.get(0).getHourly().size());
        assertTrue(MyShare.isGuild(app));
        // Finishing onboarding also starts the weather service, checked by class name.
        assertEquals("com.welnotix.weather.service.WeatherService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOpensTheCityPicker() throws Exception {
        // Marks the policy as already answered, so Allow goes straight to the permission request.
        MyShare.putCheckPolicy(app);
        ActivityRequestPer per = permissionScreen();
        view(per, "Allow").performClick();
        DexterActivity dexter = (DexterActivity) Run.next(per);
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Every requested permission is answered as denied, with the array sized to match the
        // request.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Feeds the answer back under the request code Dexter used.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, denied);
        Activity picker = Run.next(per);
        assertEquals(ActivityChooseLocation.class, picker.getClass());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoreSearchAndPickLoadsTheCityAndOpensMain() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.insert(Arrays.asList(city("Paris", "France", "48.8566", "2.3522"),
                    city("Parma", "Italy", "44.8015", "10.3279"), city("Oslo", "Norway", "59.9139", "10.7522")));
        }
        ActivityRequestPer per = permissionScreen();
        view(per, "Ignore").performClick();
        Activity picker = Run.next(per);
        EditText search = (EditText) FrameTest.find(picker.getWindow().getDecorView(), v -> v instanceof EditText);
        // Matching ignores case: PAR finds Paris and Parma but not Oslo.
        search.setText("PAR");
        // Results appear asynchronously, so the test waits for them.
        Run.until(() -> view(picker, "Parma, Italy") != null);
        assertNotNull(view(picker, "Paris, France"));
        assertEquals(null, view(picker, "Oslo, Norway"));
        View parma = view(picker, "Parma, Italy");
        // Narrowing the query after capturing the row checks that the click still picks Parma.
        search.setText("PARM");
        parma.performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route results between activities, so the picker's result is handed
        // to the permission screen by hand.
        shadowOf(per).receiveResult(shadowOf(per).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Activity main = Run.next(per);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Parma", app.arrWeather.get(0).getName());
        assertEquals(8, app.arrWeather.get(0).getDaily().size());
    }

    @Test
    public void offlinePickOffersRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityRequestPer per = permissionScreen();
        // Uses the same JSON shape the picker returns under my_data, with the coordinates as
        // strings.
        Intent data = new Intent().putExtra("my_data", "{\"name\":\"Oslo\",\"country\":\"Norway\",\"lat\":\"59.9\",\"lon\":\"10.7\"}");
        view(per, "Ignore").performClick();
        shadowOf(per).receiveResult(shadowOf(per).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        android.app.Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(FrameTest.text(retry.getWindow().getDecorView(), "No internet"));
        assertNotNull(FrameTest.text(retry.getWindow().getDecorView(), "Try again"));
        // Nothing is saved while offline, only the retry dialog appears.
        assertTrue(app.arrWeather.isEmpty());
    }

    private static ItemTimeShow city(String name, String country, String lat, String lon) {
        // Values go into the JSON unescaped, so they must not contain quotes.
        return new com.google.gson.Gson().fromJson(String.format(
                "{\"name\":\"%s\",\"country\":\"%s\",\"lat\":\"%s\",\"lon\":\"%s\"}", name, country, lat, lon), ItemTimeShow.class);
    }
}
