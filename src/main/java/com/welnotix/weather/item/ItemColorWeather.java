package com.welnotix.weather.item;

/**
 * A colour of the temperature scale and the temperature it starts at.
 */
public class ItemColorWeather {
    private final String color;
    private final int temp;

    public ItemColorWeather(String color, int temp) {
        this.color = color;
        this.temp = temp;
    }

    public String getColor() {
        return color;
    }

    public int getTemp() {
        return temp;
    }
}
