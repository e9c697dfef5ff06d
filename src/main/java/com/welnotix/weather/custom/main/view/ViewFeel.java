/*
 * Builds the feels-like card. It shows the feels-like temperature in large text, and under it a
 * verdict chosen by comparing that temperature with the actual one, both rounded to whole degrees.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.view.View;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

public class ViewFeel extends BaseViewWeather {
    private final TextW tvFeel;
    private final TextW tvDec;

    public ViewFeel(Context context) {
        super(context);
        addTitleNotPadding(R.drawable.ic_temp, R.string.feel);
        int dp = getResources().getDisplayMetrics().widthPixels;

        tvFeel = new TextW(context);
        tvFeel.setupText(400, 8.5f, 0f);
        int padding = dp / 25;
        tvFeel.setPadding(padding, dp / 150, padding, 0);
        addView(tvFeel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // A zero-height view with weight 1 takes the spare height, which pushes the description to
        // the bottom of the card when the card is taller than its content.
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
        // Both values are rounded before the comparison. So 20.4 and 20.6 count as different (20
        // against 21), while 20.6 and 21.4 both round to 21 and count as equal.
        int temp = Math.round(data.getCurrent().getTemp());
        int feel = Math.round(data.getCurrent().getFeelsLike());

        // The large text receives the unrounded feels-like value; the rounding above only drives
        // the choice of verdict.
        tvFeel.setText(OtherUtils.getTemp(getContext(), data.getCurrent().getFeelsLike()));
        if (temp == feel) {
            tvDec.setText(R.string.feel_no);
        } else if (feel > temp) {
            tvDec.setText(R.string.feel_hot);
        } else {
            tvDec.setText(R.string.feel_cool);
        }
    }
}
