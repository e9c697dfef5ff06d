/*
 * Builds the daily forecast card: a title, then eight rows, each preceded by a thin divider, and
 * fills those rows from an ItemWeather. setWeatherCurrent first scans every daily entry for the
 * overall lowest and highest temperature. It then cuts the matching slice out of the temperature
 * colour list and passes each of the first eight days to its row along with those shared bounds.
 * Each row shows a day label, an icon, the day's min and max text and a range bar. The row's temp
 * argument also decides whether the label reads as today or as a weekday name.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.custom.main.ViewIconWeather;
import com.welnotix.weather.custom.main.ViewTempRange;
import com.welnotix.weather.item.ItemColorWeather;
import com.welnotix.weather.item_weather.Daily;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Calendar;

// Kế hoạch 10 ngày
public class ViewWeatherDays extends BaseViewWeather {
    /**
     * One row per shown day, created once in the constructor and refilled on every
     * setWeatherCurrent call.
     */
    private final ViewItem[] viewItems;

    /**
     * A horizontal row whose widths scale with the screen width. On a 1080 px screen the side
     * padding is 43 px, the icon is 108 px and the range bar has 36 px margins. The day label and
     * the range bar share the leftover space in a 2.4 to 3 ratio, and the min and max texts take
     * only what they need.
     */
    class ViewItem extends LinearLayout {
        private final TextW tvDay;
        private final TextW tvMin;
        private final TextW tvMax;
        private final ViewIconWeather viewIconWeather;
        private final ViewTempRange viewTempRange;

        public ViewItem(Context context) {
            super(context);

            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int widthScreen = getResources().getDisplayMetrics().widthPixels;
            int padd = widthScreen / 25;
            setPadding(padd, 0, padd, 0);

            tvDay = new TextW(context);
            tvDay.setupText(400, 4.4f, 0.0f);
            tvDay.setSingleLine();
            addView(tvDay, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 2.4f));

            viewIconWeather = new ViewIconWeather(context);
            LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(widthScreen * 10 / 100,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(viewIconWeather, paramsIcon);

            tvMin = new TextW(context);
            tvMin.setupText(400, 4.4f, 0.0f);
            addView(tvMin, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewTempRange = new ViewTempRange(context);
            LinearLayout.LayoutParams paramsVTR = new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 3);
            int margin = widthScreen / 30;
            paramsVTR.setMargins(margin, 0, margin, 0);
            addView(viewTempRange, paramsVTR);

            tvMax = new TextW(context);
            tvMax.setupText(400, 4.4f, 0.0f);
            addView(tvMax, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * temp is both the current temperature and a flag: any value below 1000 labels the row as
         * today. min, max and arrColorTempHalf are the same for every row, so all range bars share
         * one scale.
         */
        public void setWeather(float temp, Daily daily, float min, float max, ArrayList<ItemColorWeather> arrColorTempHalf) {
            // công việc của day
            if (temp < 1000) {
                // Only row 0 gets a real temperature. Every other row is passed 10000, which falls
                // through to the weekday branch.
                tvDay.setText(R.string.today);

            } else {
                Calendar calendar = Calendar.getInstance();
                // The daily timestamp is multiplied by 1000 to turn seconds into the milliseconds
                // that Calendar expects.
                calendar.setTimeInMillis(daily.getDt() * 1000);
                tvDay.setText(OtherUtils.getCurrentDayWeekCamel(calendar.get(Calendar.DAY_OF_WEEK), getContext()));
            }

            // icon weather
            if (daily.getWeather() != null && daily.getWeather().size() > 0) {
                // Only the first weather entry of the day is shown, together with its
                // precipitation value.
                viewIconWeather.setDataWeather(daily.getWeather().get(0), daily.getPop());
            }

            // min - max
            if (daily.getTemp() != null) {
                tvMin.setText(OtherUtils.getTemp(getContext(), daily.getTemp().getMin()));
                tvMax.setText(OtherUtils.getTemp(getContext(), daily.getTemp().getMax()));
            }

            // Called even when the day has no temperature block, so the range bar receives the day
            // together with the overall bounds.
            viewTempRange.setWeather(daily, min, max, temp, arrColorTempHalf);
        }
    }

    public ViewWeatherDays(Context context) {
        super(context);

        setOrientation(VERTICAL);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;

        // title
        addTitle(R.drawable.ic_10_day, R.string.forecast_days);

        // Each row is 13% of the screen width tall, 140 px on a 1080 px screen.
        int height = widthScreen * 13 / 100;
        viewItems = new ViewItem[8];
        for (int i = 0; i < viewItems.length; i++) {
            // A divider is added before every row, so the title is separated from the first row as
            // well.
            addDivider(widthScreen);
            ViewItem itemViewItem = new ViewItem(context);
            viewItems[i] = itemViewItem;
            addView(itemViewItem, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    private void addDivider(int widthScreen) {
        // divide
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#3affffff"));
        // A 2 px line inset by 4% of the screen width on both sides.
        LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        int margin = widthScreen * 4 / 100;
        paramsView.setMargins(margin, 0, margin, 0);
        addView(view, paramsView);
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        // With no daily data the rows keep whatever they showed before.
        if (itemWeather == null || itemWeather.getDaily() == null || itemWeather.getDaily().size() == 0) return;

        // temp min + max
        float min = 1000;
        // min starts at 1000 and max at -1000 so any real reading replaces them.
        float max = -1000;
        // Days without a temp block are skipped. If none has one, min stays 1000 and max stays
        // -1000.
        for (Daily daily : itemWeather.getDaily()) {
            if (daily.getTemp() != null && daily.getTemp().getMin() < min) {
                min = daily.getTemp().getMin();
            }
            if (daily.getTemp() != null && daily.getTemp().getMax() > max) {
                max = daily.getTemp().getMax();
            }
        }

        // colors covering the min..max range, used by viewTempRange
        ArrayList<ItemColorWeather> arrColorTempHalf = new ArrayList<>();
        ArrayList<ItemColorWeather> arrColors = OtherUtils.getArrColorTemp();
        // min_color ends as the index of the first colour whose temperature is at least min.
        // max_color starts one past the last index and is moved down from the top.
        int min_color = 0;
        int max_color = arrColors.size();
        // min
        for (ItemColorWeather item : arrColors) {
            if (item.getTemp() >= min) break;
            min_color++;
        }

        // max
        for (int i = arrColors.size() - 1; i >= 0; i--) {
            // The top walk stops at the first colour that is not above max, or once max_color
            // reaches min_color + 2, so at least three colours are kept when that many exist.
            // Example: colour temperatures -10, 0, 10, 20, 30, 40 with min 5 and max 25 give
            // min_color 2 and max_color 4.
            if (arrColors.get(i).getTemp() <= max) break;
            if (--max_color == min_color + 2) break;
        }

        // Indices from min_color to max_color inclusive are copied; in the example these are 10,
        // 20 and 30. If max_color is still the list size, the loop bound stops the copy at the
        // last colour.
        for (int i = 0; i < arrColors.size(); i++) {
            if (i >= min_color && i <= max_color) {
                arrColorTempHalf.add(arrColors.get(i));
            }
        }

        // weather and today
        // Days past the eight rows are not shown.
        for (int i = 0; i < itemWeather.getDaily().size() && i < viewItems.length; i++) {
            // Only the first day carries the current temperature, which selects the today label in
            // setWeather.
            if (i == 0) {
                viewItems[i].setWeather(itemWeather.getCurrent().getTemp(), itemWeather.getDaily().get(i), min, max, arrColorTempHalf);
            } else {
                viewItems[i].setWeather(10000, itemWeather.getDaily().get(i), min, max, arrColorTempHalf);
            }
        }
    }
}
