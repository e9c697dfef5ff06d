/*
 * Builds a weather card with the total rain or snow for the first daily forecast entry and a
 * sentence with the second entry's amount. The constructor stacks four parts: a title row, a large
 * value, a label that takes the leftover height, and a description of up to three lines, all sized
 * as fractions of the screen width. setWeatherCurrent only swaps texts, so it can be called again
 * with new data.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;

public class ViewRain extends BaseViewWeather {

    private final TextW tvTitle;
    private final TextW tvWater;
    private final TextW tvDec;

    public ViewRain(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with the screen width in integer pixels: on a 1080 px wide screen padding is
        // 32, the icon 36 and padding2 43.
        int padding = 3 * width / 100;
        LinearLayout llTitle = new LinearLayout(getContext());
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        llTitle.setPadding(4 * width / 100, padding, padding, 0);
        addView(llTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(getContext());
        imageView.setAlpha(0.664f);
        imageView.setImageResource(R.drawable.ic_rain);
        int size = width / 30;
        llTitle.addView(imageView, size, size);

        tvTitle = new TextW(getContext());
        tvTitle.setupText(400, 3.4f, 0);
        tvTitle.setTextColor(Color.parseColor("#aaffffff"));
        tvTitle.setPadding(padding / 2, 0, padding, 0);
        llTitle.addView(tvTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int padding2 = width / 25;
        tvWater = new TextW(context);
        tvWater.setupText(400, 8.5f, 0);
        tvWater.setPadding(padding2, width / 150, padding2, 0);
        addView(tvWater, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextW tvLast24h = new TextW(context);
        tvLast24h.setText(R.string.last_24h);
        tvLast24h.setupText(400, 5, 0);
        tvLast24h.setGravity(Gravity.CENTER_VERTICAL);
        tvLast24h.setPadding(padding2, 0, padding2, 0);
        // Height 0 with weight 1 lets this label take whatever height the card has left, which
        // pushes the description to the bottom.
        addView(tvLast24h, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));

        tvDec = new TextW(context);
        tvDec.setMaxLines(3);
        tvDec.setupText(400, 3.4f, 0);
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ps.setMargins(padding2, 0, padding2, width / 33);
        addView(tvDec, ps);
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        // With no daily data the card keeps whatever it showed before.
        if (itemWeather == null || itemWeather.getDaily() == null || itemWeather.getDaily().size() == 0)
            return;
        String v;
        // Snow takes priority: rain is shown only when the day has no snow, and the title follows
        // the chosen kind; a snow value of 2.6 becomes "3 mm".
        if (itemWeather.getDaily().get(0).getSnow() > 0) {
            tvTitle.setText(R.string.snow);
            v = Math.round(itemWeather.getDaily().get(0).getSnow()) + " mm";
        } else {
            tvTitle.setText(R.string.rain);
            v = Math.round(itemWeather.getDaily().get(0).getRain()) + " mm";
        }
        tvWater.setText(v);

        // With a single daily entry the description keeps its earlier text rather than being
        // cleared.
        if (itemWeather.getDaily().size() <= 1)
            return;

        // The second entry is read by the same snow-first rule, and both branches use the
        // content_rain wording.
        if (itemWeather.getDaily().get(1).getSnow() > 0) {
            v = Math.round(itemWeather.getDaily().get(1).getSnow()) + " mm " + getContext().getString(R.string.content_rain);
        } else {
            v = Math.round(itemWeather.getDaily().get(1).getRain()) + " mm " + getContext().getString(R.string.content_rain);
        }
        tvDec.setText(v);

    }
}
