package com.welnotix.weather.item_weather;

import java.util.ArrayList;
import java.util.List;

/**
 * One hour of the forecast.
 */
public class Hourly {
    private long dt;
    private float temp;
    private float uvi;
    private float pop;
    private List<Weather> weather;

    /**
     * Gson builds the service's hours through this constructor.
     */
    public Hourly() {
    }

    /**
     * A sunrise or sunset marker placed among the hours; its temp marks it as such.
     */
    public Hourly(long dt, Weather weather, float temp) {
        // uvi and pop stay 0 for a marker.
        this.dt = dt;
        this.temp = temp;
        // The list holds exactly the given entry, so readers taking get(0) find it.
        this.weather = new ArrayList<>();
        this.weather.add(weather);
    }

    public long getDt() {
        return dt;
    }

    public float getTemp() {
        return temp;
    }

    public float getUvi() {
        return uvi;
    }

    public float getPop() {
        return pop;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
