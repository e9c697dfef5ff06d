/*
 * Builds the alert card, which stays hidden until the data carries an alerts block. It then shows
 * the event name as the title, restyled heavier, and the description as white body text below.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Color;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;

public class ViewAlerts extends BaseViewWeather {

    private final TextW tvTitle;
    private final TextW tvContent;

    public ViewAlerts(Context context) {
        super(context);
        int dp = getResources().getDisplayMetrics().widthPixels;

        // Alpha 0 selects the white label with the icon at its own alpha. The returned label is
        // kept so setWeatherCurrent can replace the default string with the event name.
        tvTitle = addTitle(R.drawable.ic_alerts, R.string.alerts, 0);
        tvTitle.setupText(600, 3.4f, 0f);

        tvContent = new TextW(context);
        int padding = dp / 25;
        tvContent.setPadding(padding, 0, padding, padding);
        tvContent.setupText(400, 3.2f, 0f);
        tvContent.setTextColor(Color.WHITE);
        addView(tvContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setWeatherCurrent(ItemWeather data) {
        // Visibility is set again on every call, so a card shown for earlier data hides once
        // alerts are gone. A null event or description leaves the text from an earlier call in
        // place.
        if (data.getAlerts() == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (data.getAlerts().getEvent() != null) {
                tvTitle.setText(data.getAlerts().getEvent());
            }
            if (data.getAlerts().getDescription() != null) {
                tvContent.setText(data.getAlerts().getDescription());
            }
        }
    }
}
