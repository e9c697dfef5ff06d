/*
 * Stacks a weather icon above a single-line percentage label; setDataWeather loads the icon from
 * the app's assets and decides whether the label shows.
 */
package com.welnotix.weather.custom.main;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.utils.OtherUtils;

public class ViewIconWeather extends LinearLayout {

    private final ImageView im;
    private final TextW tv;

    public ViewIconWeather(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon is a square whose side is 6.3% of screen width, e.g. 68 px at 1080 after the
        // cast to int.
        int w = (int) (getResources().getDisplayMetrics().widthPixels * 6.3f / 100);

        im = new ImageView(context);
        addView(im, w, w);

        tv = new TextW(context);
        tv.setupText(500, 3.1f, 0);
        tv.setTextColor(Color.parseColor("#81cffa"));
        tv.setSingleLine();
        addView(tv, WRAP_CONTENT, WRAP_CONTENT);
    }

    @SuppressLint("SetTextI18n")
    public void setDataWeather(Weather w, float pOP) {
        // A null weather returns early, so the icon and label keep their previous contents.
        if (w == null) return;
        String url = "file:///android_asset/" + OtherUtils.getPathIconWeather("weather", w);
        Glide.with(getContext()).load(url).into(im);
        // Ids whose hundreds digit is 8, such as 800 or 804, hide the label. Other ids show pOP as
        // a whole percent, so 0.5 becomes 50 before setNum formats it.
        if (w.getId() / 100 != 8) {
            tv.setText(" " + OtherUtils.setNum((int) (pOP * 100)) + "%");
            tv.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(GONE);
        }
    }
}
