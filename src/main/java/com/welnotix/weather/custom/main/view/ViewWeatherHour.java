/*
 * Shows a horizontally scrolling list of upcoming hours under a title and a divider, and reports
 * touch start and end to an optional listener. setWeatherCurrent refills arrHour, the list handed
 * to AdapterHour, with up to 25 hourly entries. It then inserts a sunrise entry and a sunset entry
 * at the positions their timestamps fall between. Finally it passes the location's timezone offset
 * to the adapter.
 */
package com.welnotix.weather.custom.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.R;
import com.welnotix.weather.adapter.AdapterHour;
import com.welnotix.weather.item_weather.Hourly;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.item_weather.Weather;

import java.util.ArrayList;

// kế hoạch 24 giờ
public class ViewWeatherHour extends BaseViewWeather {

    /**
     * Shared with adapterHour and rebuilt in place on every setWeatherCurrent call.
     */
    private final ArrayList<Hourly> arrHour;
    private RvTouchResult touchResult;
    private final AdapterHour adapterHour;

    /**
     * Lets a parent learn when a finger goes down on the list and when it lifts or the gesture is
     * cancelled.
     */
    public interface RvTouchResult {
        void onTouchDown();

        void onScrollEnd();
    }

    public void setTouchResult(RvTouchResult touchResult) {
        this.touchResult = touchResult;
    }

    @SuppressLint("ClickableViewAccessibility")
    public ViewWeatherHour(Context context) {
        super(context);

        int widthScreen = getResources().getDisplayMetrics().widthPixels;

        // title
        addTitle(R.drawable.ic_clock, R.string.forecast_24);

        // divider
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#3affffff"));
        LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        int margin = widthScreen * 4 / 100;
        // Unlike the daily card's divider, this one is inset only on the left.
        paramsView.setMargins(margin, 0, 0, 0);
        addView(view, paramsView);

        // list of hours
        arrHour = new ArrayList<>();
        int height;
        // The list is 34% of the screen width tall, 367 px on a 1080 px screen.
        height = widthScreen * 34 / 100;

        RecyclerView rv = new RecyclerView(context);
        adapterHour = new AdapterHour(arrHour);
        rv.setAdapter(adapterHour);
        addView(rv, ViewGroup.LayoutParams.MATCH_PARENT, height);

        // layout manager
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // setup a event for touch recyclerview
        rv.setOnTouchListener((v, event) -> {
            // The listener may be set or replaced after construction, so it is read at touch time.
            if (touchResult != null) {
                // down
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchResult.onTouchDown();

                    // up
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchResult.onScrollEnd();
                }
            }
            // Returning false leaves the event to the RecyclerView, so scrolling still works while
            // the listener is notified.
            return false;
        });
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        // Both daily and hourly data are required, since sunrise and sunset come from daily entry
        // 0 and are compared with the first hour.
        if (itemWeather == null || itemWeather.getDaily() == null || itemWeather.getDaily().size() == 0 ||
                itemWeather.getHourly() == null || itemWeather.getHourly().size() == 0)
            return;

        arrHour.clear();
        // thêm tối đa 25 giờ đã có
        int count = 0;
        for (Hourly hourly : itemWeather.getHourly()) {
            count++;
            arrHour.add(hourly);
            // The count is checked after adding, so exactly 25 entries are kept when more exist.
            if (count == 25) break;
        }

        // sunset + sunrise
        long dtSunrise = itemWeather.getDaily().get(0).getSunrise();
        long dtSunset = itemWeather.getDaily().get(0).getSunset();
        // If today's sunrise is already before the first hour shown, tomorrow's is used when
        // there is a second daily entry.
        if (dtSunrise < arrHour.get(0).getDt() && itemWeather.getDaily().size() > 1) {
            dtSunrise = itemWeather.getDaily().get(1).getSunrise();
        }
        if (dtSunset < arrHour.get(0).getDt() && itemWeather.getDaily().size() > 1) {
            dtSunset = itemWeather.getDaily().get(1).getSunset();
        }

        boolean addSunrise = true;
        boolean addSunset = true;

        // arrHour grows during this walk. After an insert at i, the next step reaches the same
        // hour again, and the cleared flag stops it being inserted twice.
        for (int i = 0; i < arrHour.size(); i++) {
            Hourly hourly = arrHour.get(i);

            // insert sunrise / sunset before the first hour that comes after it
            if (addSunrise && dtSunrise < hourly.getDt()) {
                // The new entry takes position i, so it sits just before the first hour that is
                // later than the event. If both events come before the same hour, sunset is
                // inserted in front of sunrise.
                arrHour.add(i, new Hourly(dtSunrise, new Weather("ic_sunrise", getContext().getString(R.string.sunrise)), 111119));
                addSunrise = false;
            }
            if (addSunset && dtSunset < hourly.getDt()) {
                arrHour.add(i, new Hourly(dtSunset, new Weather("ic_sunset", getContext().getString(R.string.sunset)), 111119));
                addSunset = false;
            }
        }

        // An event that is later than every listed hour is appended at the end.
        if (addSunrise) {
            arrHour.add(new Hourly(dtSunrise, new Weather("ic_sunrise", getContext().getString(R.string.sunrise)), 111119));
        }

        if (addSunset) {
            arrHour.add(new Hourly(dtSunset, new Weather("ic_sunset", getContext().getString(R.string.sunset)), 111119));
        }

        // set up timezone
        adapterHour.setTimeZone(itemWeather.getTimezoneOffset());
    }
}
