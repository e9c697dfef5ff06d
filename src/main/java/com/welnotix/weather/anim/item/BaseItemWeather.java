/*
 * Base for animated weather elements holding weather data; subclasses step state in onUpdate,
 * paint in onDrawView, release resources in onDeleteView.
 */
package com.welnotix.weather.anim.item;

import android.graphics.Canvas;

import com.welnotix.weather.item_weather.ItemWeather;

public abstract class BaseItemWeather {

    ItemWeather weather;

    public BaseItemWeather(ItemWeather weather) {
        this.weather = weather;
    }

    public abstract void onUpdate();

    public abstract void onDrawView(Canvas canvas);

    public abstract void onDeleteView();
}
