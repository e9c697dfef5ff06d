package com.welnotix.weather.item_weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One place and its One Call forecast. Gson fills it from the service's JSON; name and
 * myLocation are the app's own fields and are saved with the list.
 */
public class ItemWeather {
    private double lat;
    private double lon;
    private String timezone;
    /**
     * The shift from UTC in seconds, as One Call sends it.
     */
    @SerializedName("timezone_offset")
    private int timezoneOffset;
    private Current current;
    private List<Hourly> hourly;
    private List<Daily> daily;
    private List<Alerts> alerts;
    private String name;
    private boolean myLocation;
    /**
     * transient keeps loading out of Gson's JSON, so a saved list never comes back marked as
     * loading.
     */
    private transient boolean loading;

    public ItemWeather() {
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public Current getCurrent() {
        return current;
    }

    public List<Hourly> getHourly() {
        return hourly;
    }

    public List<Daily> getDaily() {
        return daily;
    }

    /**
     * The first alert, or null when there is none.
     */
    public Alerts getAlerts() {
        // Only the first alert is exposed; any others are dropped here.
        return alerts == null || alerts.isEmpty() ? null : alerts.get(0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMyLocation() {
        return myLocation;
    }

    public void setMyLocation(boolean myLocation) {
        this.myLocation = myLocation;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
