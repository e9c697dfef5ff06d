/*
 * Builds one column of an hourly strip, with the time on top, a weather icon in the middle and the
 * temperature below. setWeather fills all three from an Hourly entry. It uses the list position
 * and an offset in seconds to choose the time text.
 */
package com.welnotix.weather.custom.main;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.Hourly;
import com.welnotix.weather.utils.OtherUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ViewItemHour extends LinearLayout {

    private final TextW tvTemp;
    private final TextW tvTime;
    private final ViewIconWeather viewIconWeather;

    public ViewItemHour(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = getResources().getDisplayMetrics().widthPixels * 5 / 100;
        setPadding(padding, padding, padding, padding);

        tvTime = new TextW(context);
        tvTime.setupText(500, 3.6f, 0);
        addView(tvTime, WRAP_CONTENT, WRAP_CONTENT);

        viewIconWeather = new ViewIconWeather(context);
        // Zero height with weight 1 lets the icon take whatever height the two text rows leave.
        addView(viewIconWeather, new LayoutParams(WRAP_CONTENT, 0, 1f));

        tvTemp = new TextW(context);
        tvTemp.setupText(500, 4.1f, 0);
        addView(tvTemp, WRAP_CONTENT, WRAP_CONTENT);
    }

    public void setWeather(Hourly h, int type, int pos) {
        // Only the first weather entry drives the icon; a null or empty list leaves the icon
        // unchanged.
        if (h.getWeather() != null && h.getWeather().size() > 0) {
            viewIconWeather.setDataWeather(h.getWeather().get(0), h.getPop());
        }
        if (pos == 0) {
            tvTime.setText(R.string.now);
        } else {
            Calendar calendar = Calendar.getInstance();
            // dt and type are both in seconds; with type 25200 the zone is seven hours ahead, so
            // dt 0 reads as hour 7.
            calendar.setTimeInMillis(h.getDt() * 1000L);
            TimeZone tz = TimeZone.getTimeZone("UTC");
            // A UTC zone with the given offset and no daylight saving, rather than the device
            // zone.
            tz.setRawOffset(type * 1000);
            calendar.setTimeZone(tz);
            StringBuilder sb = new StringBuilder();
            sb.append(OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)));
            // A temp equal to 111119.0f marks an entry. Its time shows both hour and minute, and
            // its bottom text is the first weather entry's main text rather than a temperature.
            if (h.getTemp() == 111119.0f) {
                sb.append(":");
                sb.append(OtherUtils.setNum(calendar.get(Calendar.MINUTE)));
            }
            tvTime.setText(sb.toString());
        }

        if (h.getTemp() != 111119.0f) {
            tvTemp.setText(OtherUtils.getTemp(getContext(), h.getTemp()));
        } else {
            tvTemp.setText(h.getWeather().get(0).getMain());
        }
    }
}
