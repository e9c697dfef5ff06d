package com.welnotix.weather.item;

import io.realm.RealmObject;

/**
 * A city of assets/city.json, kept in the city store for search.
 */
public class ItemTimeShow extends RealmObject {
    private String name;
    private String country;
    private String lat;
    private String lon;

    /**
     * Realm needs a public no-argument constructor.
     */
    public ItemTimeShow() {
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$lat() {
        return lat;
    }

    public String realmGet$lon() {
        return lon;
    }

    /**
     * Copies the fields of other, so the copy outlives the store it was read from.
     */
    public void update(ItemTimeShow other) {
        name = other.name;
        country = other.country;
        lat = other.lat;
        lon = other.lon;
    }
}
