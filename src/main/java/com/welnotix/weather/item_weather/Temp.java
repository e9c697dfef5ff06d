package com.welnotix.weather.item_weather;

/**
 * A day's lowest and highest temperature.
 */
public class Temp {
    /**
     * Both are 0 when the JSON lacks them.
     */
    private float min;
    private float max;

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
