/*
 * Shows current visibility in whole kilometres with a sentence grading it. A spacer takes the
 * leftover height to keep the sentence at the bottom of the card.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;

public class ViewVisibility extends BaseViewWeather {


    private final TextW tvVisibility;

    private final TextW tvDec;

    public ViewVisibility(Context context) {
        super(context);
        addTitleNotPadding(R.drawable.ic_visibility, R.string.visibility);

        int width = getResources().getDisplayMetrics().widthPixels;
        int padding2 = width / 25;
        tvVisibility = new TextW(context);
        tvVisibility.setupText(400, 8.5f, 0);
        tvVisibility.setPadding(padding2, width / 150, padding2, 0);
        addView(tvVisibility, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(new View(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        tvDec = new TextW(context);
        tvDec.setMaxLines(3);
        tvDec.setupText(400, 3.4f, 0);
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ps.setMargins(padding2, 0, padding2, width / 33);
        addView(tvDec, ps);
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        // Without current conditions the card keeps its earlier text.
        if (itemWeather == null || itemWeather.getCurrent() == null)
            return;

        // The value is divided by 1000 and rounded to kilometres: 9500 becomes 10 and gets the
        // perfect text, while 3400 becomes 3 and gets the low text.
        int v = Math.round(itemWeather.getCurrent().getVisibility() / 1000f);
        String content = v + " km";
        tvVisibility.setText(content);

        // Grades use the rounded kilometres, so 5400 (5) is medium while 5600 (6) is high.
        if (v <= 3) {
            tvDec.setText(R.string.v_low);
        } else if (v <= 5) {
            tvDec.setText(R.string.v_medium);
        } else if (v <= 9) {
            tvDec.setText(R.string.v_high);
        } else {
            tvDec.setText(R.string.v_perfect);
        }
    }
}
