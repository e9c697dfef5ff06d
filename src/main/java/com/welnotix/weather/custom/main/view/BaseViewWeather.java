/*
 * Builds the shared frame for the weather cards. Each card is a vertical LinearLayout with one
 * common background, a title row of icon plus label made by one of the two title builders, and
 * then its own content views added below. Subclasses fill themselves from an ItemWeather through
 * setWeatherCurrent. Every size is a percentage of the screen width in pixels, so the cards scale
 * with that width.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

public abstract class BaseViewWeather extends LinearLayout {
    public BaseViewWeather(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The second bgIcon argument is 17% of screen width, 183.6 on a 1080 px wide screen.
        setBackground(OtherUtils.bgIcon(
                Color.parseColor("#20000000"),
                17f * getResources().getDisplayMetrics().widthPixels / 100f));
    }

    /**
     * The default alpha of 0.664 gives a dimmed icon and the dimmed label colour.
     */
    void addTitle(int icon, int text) {
        addTitle(icon, text, 0.664f);
    }

    /**
     * An alpha of zero acts as a switch, not a transparency: the icon keeps its own alpha and the
     * label turns fully white. Any other value is applied to the icon, and the label gets the
     * dimmed colour. The label is returned so a caller can restyle or rewrite it, as ViewAlerts
     * does.
     */
    TextW addTitle(int icon, int text, float alpha) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // This is 3% of width, 32 px on a 1080 px screen; the start padding of 4% gives 43 px.
        int padding = dm.widthPixels * 3 / 100;

        LinearLayout llTitle = new LinearLayout(getContext());
        llTitle.setOrientation(HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        llTitle.setPadding(dm.widthPixels * 4 / 100, padding, padding, padding);
        addView(llTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imgTitle = new ImageView(getContext());
        imgTitle.setImageResource(icon);
        if (alpha != 0) {
            imgTitle.setAlpha(alpha);
        }
        // The square icon is 1/30 of width, 36 px on a 1080 px screen.
        int wh = dm.widthPixels / 30;
        llTitle.addView(imgTitle, wh, wh);

        TextW tvTitle = new TextW(getContext());
        tvTitle.setupText(400, 3.4f, 0f);
        if (alpha == 0) {
            tvTitle.setTextColor(Color.WHITE);
        } else {
            tvTitle.setTextColor(Color.parseColor("#aaffffff"));
        }
        tvTitle.setText(text);
        tvTitle.setPadding(padding / 2, 0, padding, 0);
        llTitle.addView(tvTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return tvTitle;
    }

    /**
     * Builds the same row as addTitle with a 0.664 alpha, but with no bottom padding so the
     * content sits right under the title. It returns nothing.
     */
    void addTitleNotPadding(int icon, int text) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int padding = dm.widthPixels * 3 / 100;

        LinearLayout llTitle = new LinearLayout(getContext());
        llTitle.setOrientation(HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        llTitle.setPadding(dm.widthPixels * 4 / 100, padding, padding, 0);
        addView(llTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imgTitle = new ImageView(getContext());
        imgTitle.setImageResource(icon);
        imgTitle.setAlpha(0.664f);
        int wh = dm.widthPixels / 30;
        llTitle.addView(imgTitle, wh, wh);

        TextW tvTitle = new TextW(getContext());
        tvTitle.setupText(400, 3.4f, 0f);
        tvTitle.setTextColor(Color.parseColor("#aaffffff"));
        tvTitle.setText(text);
        tvTitle.setPadding(padding / 2, 0, padding, 0);
        llTitle.addView(tvTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public abstract void setWeatherCurrent(ItemWeather data);
}
