/*
 * A Gson data holder. Unannotated fields match JSON keys of the same name, and the snake_case keys
 * map through SerializedName. The class has no setters, so its values are those parsed.
 */
package com.welnotix.weather.item_weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The current conditions: °C, m/s, hPa, metres, and times in epoch seconds.
 */
public class Current {
    /**
     * Epoch seconds; multiply by 1000 for java.util.Date or Calendar.
     */
    private long dt;
    private float temp;
    @SerializedName("feels_like")
    private float feelsLike;
    private int humidity;
    @SerializedName("dew_point")
    private float dewPoint;
    private int pressure;
    private int visibility;
    @SerializedName("wind_speed")
    private float windSpeed;
    @SerializedName("wind_deg")
    private int windDeg;
    /**
     * May be null or empty when the JSON lacks it; ViewAnimationWeather checks both before reading
     * index 0.
     */
    private List<Weather> weather;

    public long getDt() {
        return dt;
    }

    public float getTemp() {
        return temp;
    }

    public float getFeelsLike() {
        return feelsLike;
    }

    public int getHumidity() {
        return humidity;
    }

    public float getDewPoint() {
        return dewPoint;
    }

    public int getPressure() {
        return pressure;
    }

    public int getVisibility() {
        return visibility;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public int getWindDeg() {
        return windDeg;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
