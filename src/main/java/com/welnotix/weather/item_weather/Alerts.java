package com.welnotix.weather.item_weather;

/**
 * A weather alert of the forecast.
 */
public class Alerts {
    /**
     * Both fields stay null when the JSON leaves them out.
     */
    private String event;
    private String description;

    public String getEvent() {
        return event;
    }

    public String getDescription() {
        return description;
    }
}
