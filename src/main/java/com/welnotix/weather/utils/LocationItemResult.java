package com.welnotix.weather.utils;

import com.welnotix.weather.item_weather.ItemWeather;

public interface LocationItemResult {
    /**
     * Gets the same item that was passed to getLocation, now filled in.
     */
    void onItemWeatherResult(ItemWeather itemWeather);

    /**
     * 3: location services are off; 1: no permission; 2: no fix came.
     */
    void onError(int error);
}
