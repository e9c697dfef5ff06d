package com.welnotix.weather.item_weather;

/**
 * A condition: its code, its icon name (01d..50n) and its group name.
 */
public class Weather {
    private int id;
    private String main;
    private String icon;

    public Weather() {
    }

    /**
     * A sunrise or sunset marker; the 8xx code keeps the rain chance hidden.
     */
    public Weather(String icon, String main) {
        // Every marker gets the same code whatever its icon.
        this.id = 800;
        this.icon = icon;
        this.main = main;
    }

    public int getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getIcon() {
        return icon;
    }
}
