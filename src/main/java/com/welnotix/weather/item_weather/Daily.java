/*
 * Gson fills these fields by their exact names, including moon_phase, whose getter keeps the
 * underscore. temp is a nested object holding the day's min and max.
 */
package com.welnotix.weather.item_weather;

import java.util.List;

/**
 * One day of the forecast; rain and snow are in mm and 0 when absent.
 */
public class Daily {
    /**
     * dt, sunrise, sunset, moonrise and moonset are all epoch seconds.
     */
    private long dt;
    private long sunrise;
    private long sunset;
    private long moonrise;
    private long moonset;
    private float moon_phase;
    private Temp temp;
    private int pressure;
    private List<Weather> weather;
    private float pop;
    /**
     * A primitive float stays 0 when its key is missing, since Gson leaves unset fields at their
     * defaults.
     */
    private float rain;
    private float snow;

    public long getDt() {
        return dt;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public long getMoonrise() {
        return moonrise;
    }

    public long getMoonset() {
        return moonset;
    }

    public float getMoon_phase() {
        return moon_phase;
    }

    public Temp getTemp() {
        return temp;
    }

    public int getPressure() {
        return pressure;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public float getPop() {
        return pop;
    }

    public float getRain() {
        return rain;
    }

    public float getSnow() {
        return snow;
    }
}
