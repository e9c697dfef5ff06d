package com.welnotix.weather.utils;

import android.os.Handler;

import com.google.gson.Gson;
import com.welnotix.weather.item_weather.ItemWeather;

/**
 * Fetches a place's One Call forecast. The service's address is the system property weather.url,
 * else the public One Call address.
 */
public class GetWeather {
    public static final String URL_DEFAULT = "https://api.openweathermap.org/data/3.0/onecall";

    /**
     * On a worker thread, fetches and parses the forecast, then sends what 2 with the new item to
     * handler, or what 5 on any failure.
     */
    public static void getWeather(double lat, double lon, String name, boolean isMyLocation, Handler handler) {
        // The fetch and parse run on a new thread; handler delivers the result on its own looper.
        new Thread(() -> {
            // Coordinates go in as Java's double text, e.g. lat=52.52&lon=13.405.
            String url = System.getProperty("weather.url", URL_DEFAULT)
                    + "?lat=" + lat + "&lon=" + lon + "&units=metric";
            ItemWeather item = null;
            try {
                // A parse failure is swallowed and leaves item null, so it ends in message 5.
                item = new Gson().fromJson(OtherUtils.getText(url), ItemWeather.class);
            } catch (RuntimeException ignored) {
            }
            // A reply that parses but lacks current also counts as a failure; message 5 carries no
            // object.
            if (item == null || item.getCurrent() == null) {
                handler.sendEmptyMessage(5);
                return;
            }
            // The caller's values are written over any that were parsed.
            item.setLat(lat);
            item.setLon(lon);
            item.setName(name);
            item.setMyLocation(isMyLocation);
            handler.sendMessage(handler.obtainMessage(2, item));
        }).start();
    }
}
