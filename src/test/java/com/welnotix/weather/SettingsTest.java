/*
 * Exercises the settings menu, location manager, notification styles and home-screen widgets
 * against the shared app.arrWeather. setUp seeds that list with Paris and saves it through
 * MyShare, so the in-memory list and the stored copy agree. Tests find views by text or class
 * through FrameTest, tap them with tap or PremiumTest.clickRow, and then check saved preferences,
 * result intents, the service's foreground notification and widget state. WeatherService is
 * started with its notification action wherever a test needs to see the notification redrawn.
 */
package com.welnotix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.item.ItemWidget;
import com.welnotix.weather.service.WeatherService;
import com.welnotix.weather.setting.ActivityManagerLocation;
import com.welnotix.weather.setting.ActivityNotification;
import com.welnotix.weather.setting.ActivitySetting;
import com.welnotix.weather.setting.ActivityWidget;
import com.welnotix.weather.setting.adapter.AdapterAllLocation;
import com.welnotix.weather.setting.utils.BaseProvider;
import com.welnotix.weather.setting.utils.WidgetWeatherUtils;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;
import com.welnotix.weather.widget_help.ActivityHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TimeZone;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        Run.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
        app.arrWeather.add(Run.place("Paris", 48.8566, 2.3522));
        // Saves the seeded list so that screens reading the stored copy see Paris too.
        MyShare.putArrWeather(app, app.arrWeather);
    }

    private static void tap(Activity activity, String text) {
        // Walks up from the label to the nearest ancestor with a click listener, because listeners
        // often sit on a row container. If the text is missing, label is null and the loop throws.
        View label = FrameTest.text(activity.getWindow().getDecorView(), text);
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        label.performClick();
    }

    @Test
    public void settingsRowsOpenTheirScreensAfterTheAdPath() throws Exception {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        String[][] rows = {{"Manage locations", ActivityManagerLocation.class.getName()},
                {"Weather widget", ActivityWidget.class.getName()},
                {"Notification", ActivityNotification.class.getName()}};
        for (String[] row : rows) {
            tap(setting, row[0]);
            Intent[] next = new Intent[1];
            // A row may pass through an ad step before starting its screen, so the intent is
            // awaited rather than read at once.
            Run.until(() -> (next[0] = shadowOf(setting).getNextStartedActivity()) != null);
            assertEquals(row[1], next[0].getComponent().getClassName());
        }
        tap(setting, "Share");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(setting).getNextStartedActivity().getAction());
        tap(setting, "Feedback");
        assertEquals("mailto:", shadowOf(setting).getNextStartedActivity().getDataString());
    }

    private ActivityManagerLocation manager() {
        ActivityManagerLocation screen = Robolectric.buildActivity(ActivityManagerLocation.class).setup().get();
        Run.idle();
        return screen;
    }

    @Test
    public void manageLocationsOpensReordersAndDeletes() {
        app.arrWeather.add(Run.place("Oslo", 59.9139, 10.7522));
        app.arrWeather.add(Run.place("Rome", 41.9028, 12.4964));
        ActivityManagerLocation screen = manager();
        RecyclerView list = (RecyclerView) FrameTest.find(screen.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        AdapterAllLocation adapter = (AdapterAllLocation) list.getAdapter();
        // Moving index 1 to 2 and then calling onUp commits the order Paris, Rome, Oslo and marks
        // data_change in the result.
        adapter.onItemMove(1, 2);
        adapter.onUp();
        assertEquals("Rome", app.arrWeather.get(1).getName());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("data_change", false));

        tap(screen, "Edit");
        Run.idle();
        View firstDelete = ((com.welnotix.weather.custom.setting.ViewItemLocation) FrameTest.find(
                list.findViewHolderForAdapterPosition(0).itemView, v -> v instanceof com.welnotix.weather.custom.setting.ViewItemLocation)).getImDel();
        // In edit mode, the first entry's delete icon is hidden. Row 2 (Oslo) is then deleted
        // after its confirm view with id 123 is tapped.
        assertEquals(View.GONE, firstDelete.getVisibility());
        ((com.welnotix.weather.custom.setting.ViewItemLocation) FrameTest.find(
                list.findViewHolderForAdapterPosition(2).itemView, v -> v instanceof com.welnotix.weather.custom.setting.ViewItemLocation)).getImDel().performClick();
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        assertEquals(Arrays.asList("Paris", "Rome"), Arrays.asList(app.arrWeather.get(0).getName(), app.arrWeather.get(1).getName()));
        tap(screen, "Cancel");
        Run.idle();

        // Tapping row 1 returns its index as data_go_to and finishes the screen.
        FrameTest.find(list.findViewHolderForAdapterPosition(1).itemView, View::hasOnClickListeners).performClick();
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("data_go_to", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchPreviewAddAndTheFreeLimit() {
        // Seeds Realm with three ItemTimeShow rows for the search to match, with lat and lon given
        // as JSON strings. try-with-resources closes the instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.insert(Arrays.asList(new com.google.gson.Gson().fromJson(
                    "{\"name\":\"Oslo\",\"country\":\"Norway\",\"lat\":\"59.9139\",\"lon\":\"10.7522\"}",
                    com.welnotix.weather.item.ItemTimeShow.class), new com.google.gson.Gson().fromJson(
                    "{\"name\":\"Lima\",\"country\":\"Peru\",\"lat\":\"-12.0464\",\"lon\":\"-77.0428\"}",
                    com.welnotix.weather.item.ItemTimeShow.class), new com.google.gson.Gson().fromJson(
                    "{\"name\":\"Paris\",\"country\":\"France\",\"lat\":\"48.8566\",\"lon\":\"2.3522\"}",
                    com.welnotix.weather.item.ItemTimeShow.class)));
        }
        ActivityManagerLocation screen = manager();
        EditText search = (EditText) FrameTest.find(screen.getWindow().getDecorView(), v -> v instanceof EditText);
        // Lowercase input must still match "Oslo, Norway".
        search.setText("oslo");
        Run.until(() -> FrameTest.text(screen.getWindow().getDecorView(), "Oslo, Norway") != null);
        tap(screen, "Oslo, Norway");
        Run.until(() -> FrameTest.text(screen.getWindow().getDecorView(), "Oslo") != null);
        // Picks a clickable view whose subtree contains "Cancel" but not "Add", which is the
        // cancel control itself and not a container that holds both.
        FrameTest.find(screen.getWindow().getDecorView(), v -> v.hasOnClickListeners()
                && FrameTest.text(v, "Cancel") != null && FrameTest.text(v, "Add") == null).performClick();
        Run.idle();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the online network info so that it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        search.setText("lima");
        Run.until(() -> FrameTest.text(screen.getWindow().getDecorView(), "Lima, Peru") != null);
        tap(screen, "Lima, Peru");
        // Offline, tapping Lima shows a dialog. After that dialog is cancelled, "Add" must leave
        // the list at one place.
        ShadowDialog.getLatestDialog().cancel();
        tap(screen, "Add");
        assertEquals(1, app.arrWeather.size());
        shadowOf(cm).setActiveNetworkInfo(online);

        search.setText("oslo");
        Run.until(() -> FrameTest.text(screen.getWindow().getDecorView(), "Oslo, Norway") != null);
        tap(screen, "Oslo, Norway");
        Run.idle();
        tap(screen, "Add");
        assertEquals(2, app.arrWeather.size());
        assertEquals("Oslo", app.arrWeather.get(1).getName());
        // The added place arrives with 48 hourly entries from the server.
        assertEquals(48, app.arrWeather.get(1).getHourly().size());

        search.setText("paris");
        Run.until(() -> FrameTest.text(screen.getWindow().getDecorView(), "Paris, France") != null);
        tap(screen, "Paris, France");
        // A place already in the list gets a toast instead of a preview.
        assertEquals("Location already exists", ShadowToast.getTextOfLatestToast());
        search.setText("lima");
        Run.until(() -> FrameTest.text(screen.getWindow().getDecorView(), "Lima, Peru") != null);
        tap(screen, "Lima, Peru");
        Run.idle();
        // With two places already present, adding a third is refused: the size stays 2 and the "Go
        // premium" dialog appears.
        tap(screen, "Add");
        assertEquals(2, app.arrWeather.size());
        assertNotNull(FrameTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Go premium"));
    }

    @Test
    public void unitSwitchesRedrawTheListAndTheNotification() {
        // The notification action makes the service post a foreground notification, which the test
        // captures before any change.
        WeatherService service = Robolectric.buildService(WeatherService.class,
                new Intent(app, WeatherService.class).setAction("action_start_notification")).create().startCommand(0, 1).get();
        Notification before = shadowOf(service).getLastForegroundNotification();
        ActivityManagerLocation screen = manager();
        float temp = app.arrWeather.get(0).getCurrent().getTemp();
        // OtherUtils.getTemp formats with the current unit preference, so the same call gives the
        // expected text both before and after the switch.
        assertNotNull(FrameTest.text(screen.getWindow().getDecorView(), OtherUtils.getTemp(app, temp)));
        // After the view with id 101 is tapped, the temperature preference reads false, the list
        // is redrawn and the notification is replaced.
        FrameTest.find(screen.getWindow().getDecorView(), v -> v.getId() == 101).performClick();
        Run.idle();
        assertFalse(MyShare.getTemp(app));
        assertNotNull(FrameTest.text(screen.getWindow().getDecorView(), OtherUtils.getTemp(app, temp)));
        assertNotSame(before, shadowOf(service).getLastForegroundNotification());
        // The view with id 102 turns off the wind speed preference and marks data_change in the
        // result.
        FrameTest.find(screen.getWindow().getDecorView(), v -> v.getId() == 102).performClick();
        assertFalse(MyShare.isWindSpeed(app));
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("data_change", false));
    }

    @Test
    public void freeNotificationStyleIsSavedAndShownAtOnce() {
        WeatherService service = Robolectric.buildService(WeatherService.class,
                new Intent(app, WeatherService.class).setAction("action_start_notification")).create().startCommand(0, 1).get();
        Notification before = shadowOf(service).getLastForegroundNotification();
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        // Row 1 is a free style: it is saved as 1 at once and the notification is redrawn.
        PremiumTest.clickRow(screen, 1);
        Run.idle();
        assertEquals(1, MyShare.getStyleNotification(app));
        assertNotSame(before, shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void widgetFromTheLauncherIsStyledDrawnAndForgotten() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(BaseProvider.class, R.layout.layout_photo);
        // Launching with ACTION_APPWIDGET_CONFIGURE and the bound id makes the screen act as that
        // widget's configure step.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityWidget screen = Robolectric.buildActivity(ActivityWidget.class, configure).setup().get();
        RecyclerView list = (RecyclerView) FrameTest.find(screen.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        PremiumTest.clickRow(screen, 1);
        // Choosing row 1 returns RESULT_OK with the widget id and saves an ItemWidget of type 1
        // for it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        ItemWidget saved = MyShare.getArrWidget(app).get(0);
        assertEquals(id, saved.getIdWidget());
        assertEquals(1, saved.getType());
        // Reads the photo from the widget views that the shadow holds. The drawable arrives later,
        // hence the wait.
        java.util.function.Supplier<android.graphics.drawable.Drawable> photo = () ->
                ((android.widget.ImageView) shadowOf(widgets).getViewFor(id).findViewById(R.id.im_photo)).getDrawable();
        Run.until(() -> photo.get() != null);
        assertNotNull(photo.get());

        // onDeleted removes the saved entry for that id.
        new BaseProvider().onDeleted(app, new int[]{id});
        assertTrue(MyShare.getArrWidget(app).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetHoursAreThePlacesWhateverTheDeviceZone() {
        TimeZone before = TimeZone.getDefault();
        try {
            // NATIVE graphics mode makes sameAs compare real pixels. Rendering style4 under UTC
            // and then under a daylight-saving zone must give equal bitmaps, so the hours come
            // from the place and not the device.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Bitmap deviceInUtc = WidgetWeatherUtils.style4(app, app.arrWeather.get(0));
            TimeZone.setDefault(Run.zoneInDaylightSaving());
            assertTrue(deviceInUtc.sameAs(WidgetWeatherUtils.style4(app, app.arrWeather.get(0))));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void widgetPickedInAppIsPinnedOrHelpOpens() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // With pinning supported, row 0 pins a widget: a toast appears, the placed id is saved and
        // the screen finishes.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        ActivityWidget screen = Robolectric.buildActivity(ActivityWidget.class).setup().get();
        PremiumTest.clickRow(screen, 0);
        Run.idle();
        assertEquals("Widget added", ShadowToast.getTextOfLatestToast());
        int[] placed = widgets.getAppWidgetIds(new android.content.ComponentName(app, BaseProvider.class));
        assertEquals(placed[0], MyShare.getArrWidget(app).get(0).getIdWidget());
        assertTrue(screen.isFinishing());

        // Without pin support, the same row opens ActivityHelp instead.
        shadowOf(widgets).setRequestPinAppWidgetSupported(false);
        ActivityWidget again = Robolectric.buildActivity(ActivityWidget.class).setup().get();
        PremiumTest.clickRow(again, 0);
        assertEquals(ActivityHelp.class, Run.next(again).getClass());
    }
}
