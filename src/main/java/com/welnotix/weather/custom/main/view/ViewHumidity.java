/*
 * Builds the humidity card with the same layout as the feels-like card. It shows relative humidity
 * as a large percentage and, beneath it, a sentence giving the current dew point; it skips the
 * update when data or its current block is missing.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.view.View;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

public class ViewHumidity extends BaseViewWeather {
    private final TextW tvFeel;
    private final TextW tvDec;

    public ViewHumidity(Context context) {
        super(context);
        addTitleNotPadding(R.drawable.ic_humidity, R.string.humidity);
        int dp = getResources().getDisplayMetrics().widthPixels;

        tvFeel = new TextW(context);
        tvFeel.setupText(400, 8.5f, 0f);
        int padding = dp / 25;
        tvFeel.setPadding(padding, dp / 150, padding, 0);
        addView(tvFeel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The weighted spacer pushes the dew point sentence to the bottom of the card.
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        tvDec = new TextW(context);
        tvDec.setMaxLines(3);
        tvDec.setupText(400, 3.4f, 0f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, 0, padding, dp / 33);
        addView(tvDec, layoutParams);
    }

    @Override
    public void setWeatherCurrent(ItemWeather data) {
        if (data == null || data.getCurrent() == null) {
            return;
        }

        // The humidity value is concatenated as it is, with a percent sign appended.
        String s = data.getCurrent().getHumidity() + "%";
        tvFeel.setText(s);

        // The newline breaks the sentence after its opening words; tvDec allows up to three lines.
        s = "The dew point is\n" + OtherUtils.getTemp(getContext(), data.getCurrent().getDewPoint()) + " right now.";
        tvDec.setText(s);
    }
}
