/*
 * Reads and writes the app's settings in one private SharedPreferences file: the saved weather
 * places and widgets as JSON lists, plus unit, layout and onboarding flags. Every setter uses
 * apply(), so later reads see the value at once while the disk write happens in the background.
 * Each access reopens the preferences through share, and the class caches nothing itself.
 */
package com.welnotix.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.weather.item.ItemWidget;
import com.welnotix.weather.item_weather.ItemWeather;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The app's saved settings and lists, in one SharedPreferences file; lists are stored as JSON.
 */
public final class MyShare {
    /**
     * Changing any of these key strings leaves values saved under the old key unread.
     */
    private static final String NAME = "my_share";
    private static final String ARR_WEATHER = "arr_weather";
    private static final String ARR_WIDGET = "arr_widget";
    private static final String STYLE_NOTIFICATION = "style_notification";
    private static final String TEMP = "temp";
    private static final String WIND_SPEED = "wind_speed";
    private static final String SIZE_TOP = "size_top";
    private static final String RATE = "rate";
    private static final String CHECK_POLICY = "check_policy";
    private static final String GUILD = "guild";
    private static final String SYNC_CITY = "sync_city";

    private MyShare() {
    }

    private static SharedPreferences share(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "[]" and yields an empty list. If Gson returns null, as it does for
     * empty input, a new empty list is returned instead, so callers never receive null.
     */
    private static <T> ArrayList<T> getList(Context context, String key, Type type) {
        ArrayList<T> arr = new Gson().fromJson(share(context).getString(key, "[]"), type);
        return arr == null ? new ArrayList<>() : arr;
    }

    public static ArrayList<ItemWeather> getArrWeather(Context context) {
        // The anonymous TypeToken subclass carries the element type, so Gson builds ItemWeather
        // objects rather than generic maps.
        return getList(context, ARR_WEATHER, new TypeToken<ArrayList<ItemWeather>>() {
        }.getType());
    }

    public static void putArrWeather(Context context, ArrayList<ItemWeather> arr) {
        // The whole list is rewritten with no per-item update, so callers save the full list after
        // any change.
        share(context).edit().putString(ARR_WEATHER, new Gson().toJson(arr)).apply();
    }

    public static ArrayList<ItemWidget> getArrWidget(Context context) {
        return getList(context, ARR_WIDGET, new TypeToken<ArrayList<ItemWidget>>() {
        }.getType());
    }

    public static void putArrWidget(Context context, ArrayList<ItemWidget> arr) {
        share(context).edit().putString(ARR_WIDGET, new Gson().toJson(arr)).apply();
    }

    /**
     * Returns 0 when no style has been saved.
     */
    public static int getStyleNotification(Context context) {
        return share(context).getInt(STYLE_NOTIFICATION, 0);
    }

    public static void putStyleNotification(Context context, int style) {
        share(context).edit().putInt(STYLE_NOTIFICATION, style).apply();
    }

    /**
     * True for °C (the default), false for °F.
     */
    public static boolean getTemp(Context context) {
        return share(context).getBoolean(TEMP, true);
    }

    public static void putTemp(Context context, boolean celsius) {
        share(context).edit().putBoolean(TEMP, celsius).apply();
    }

    /**
     * True for km/h (the default), false for m/s.
     */
    public static boolean isWindSpeed(Context context) {
        return share(context).getBoolean(WIND_SPEED, true);
    }

    public static void putWindSpeed(Context context, boolean kmh) {
        share(context).edit().putBoolean(WIND_SPEED, kmh).apply();
    }

    /**
     * {status bar height, navigation bar height} in px.
     */
    public static int[] getSizes(Context context) {
        Resources res = context.getResources();
        // Both sizes are read by name from the platform's own dimension resources.
        return new int[]{dimen(res, "status_bar_height"), dimen(res, "navigation_bar_height")};
    }

    private static int dimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, and the size is then reported as 0, e.g.
        // {statusHeight, 0} when there is no navigation bar resource.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The main header's height; 0 while unknown.
     */
    public static int getSizeTop(Context context) {
        return share(context).getInt(SIZE_TOP, 0);
    }

    public static void putSizeTop(Context context, int size) {
        share(context).edit().putInt(SIZE_TOP, size).apply();
    }

    public static boolean isRate(Context context) {
        return share(context).getBoolean(RATE, false);
    }

    /**
     * rated, putCheckPolicy, putGuild and putSyncCity each write one fixed value, and no method
     * here clears them.
     */
    public static void rated(Context context) {
        share(context).edit().putBoolean(RATE, true).apply();
    }

    /**
     * True while the policy consent is still to be asked.
     */
    public static boolean isCheckPolicy(Context context) {
        // Defaults to true. putCheckPolicy only ever sets it to false, so once answered it stays
        // answered.
        return share(context).getBoolean(CHECK_POLICY, true);
    }

    public static void putCheckPolicy(Context context) {
        share(context).edit().putBoolean(CHECK_POLICY, false).apply();
    }

    public static boolean isGuild(Context context) {
        return share(context).getBoolean(GUILD, false);
    }

    public static void putGuild(Context context) {
        share(context).edit().putBoolean(GUILD, true).apply();
    }

    public static boolean isSyncCity(Context context) {
        return share(context).getBoolean(SYNC_CITY, false);
    }

    public static void putSyncCity(Context context) {
        share(context).edit().putBoolean(SYNC_CITY, true).apply();
    }
}
