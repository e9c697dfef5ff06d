/*
 * Shows the UV index for the current hour, a word for its level, a coloured scale with a marker
 * drawn by the inner ViewProUv, and a sentence about the day's peak. setWeatherCurrent narrows the
 * hourly forecast to the rest of today in the location's offset. It reads the first kept entry for
 * the current value and the highest kept entry for the advice text.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.Hourly;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ViewUv extends BaseViewWeather {

    private final TextW tvUv;
    private final TextW tvStatus;
    private final TextW tvDec;
    private final ViewProUv viewProUv;

    public ViewUv(Context context) {
        super(context);
        addTitleNotPadding(R.drawable.ic_title_uv, R.string.uv_index);

        int width = getResources().getDisplayMetrics().widthPixels;
        int padding2 = width / 25;
        tvUv = new TextW(context);
        tvUv.setupText(400, 8.5f, 0);
        tvUv.setPadding(padding2, width / 150, padding2, 0);
        addView(tvUv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvStatus = new TextW(context);
        tvStatus.setupText(400, 5, 0);
        tvStatus.setPadding(padding2, 0, padding2, 0);
        addView(tvStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        viewProUv = new ViewProUv(context);
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        ps.setMargins(padding2, padding2 / 2, padding2, 0);
        addView(viewProUv, ps);

        tvDec = new TextW(context);
        tvDec.setMaxLines(3);
        tvDec.setupText(400, 3.4f, 0);
        LinearLayout.LayoutParams ps2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ps2.setMargins(padding2, 0, padding2, width / 33);
        addView(tvDec, ps2);
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        if (itemWeather == null || itemWeather.getHourly() == null || itemWeather.getHourly().size() == 0)
            return;
        List<Hourly> list = new ArrayList<>();
        long time = System.currentTimeMillis() / 1000;
        Calendar calendar = Calendar.getInstance();
        // Dates and times are read in the location's offset, in a UTC zone with no daylight saving.
        TimeZone tm = TimeZone.getTimeZone("UTC");
        tm.setRawOffset(itemWeather.getTimezoneOffset() * 1000);
        calendar.setTimeZone(tm);
        // The current date in the location's offset, since Calendar.getInstance starts at the
        // current time.
        int dayCheck = calendar.get(Calendar.DATE);
        // keep today's hours from the current hour onwards
        for (Hourly hourly : itemWeather.getHourly()) {
            // An hour is kept if it falls on today's date and is either still ahead or less than
            // an hour past. At 14:20 the 14:00 entry stays, while 13:00 and tomorrow's hours drop
            // out.
            boolean isNext = hourly.getDt() >= time;
            long di = Math.abs(hourly.getDt() - time);
            calendar.setTimeInMillis(hourly.getDt() * 1000);
            int day = calendar.get(Calendar.DATE);
            if ((isNext || di < 60 * 60) && day == dayCheck)
                list.add(hourly);
        }
        // If every hour was filtered out, the first forecast hour is used as the current one.
        if (list.size() == 0)
            list.add(itemWeather.getHourly().get(0));

        float uv = list.get(0).getUvi();
        viewProUv.setUvIndex(uv);
        String v = Math.round(uv) + "";
        tvUv.setText(v);
        // The thresholds apply to the raw value, not the rounded one: 6.2 shows "6" with the high
        // label, and 2.95 shows "3" with medium.
        if (uv <= 2.9f)
            tvStatus.setText(R.string.low);
        else if (uv <= 5.9f)
            tvStatus.setText(R.string.medium);
        else if (uv <= 7.9f)
            tvStatus.setText(R.string.high);
        else if (uv <= 10.9f)
            tvStatus.setText(R.string.very_high);
        else
            tvStatus.setText(R.string.extremely_high);

        int index = 0;
        float maxUv = -10;
        // The strict comparison keeps the earliest hour when several share the peak; time and
        // index then point at that hour.
        for (int i = 0; i < list.size(); i++) {
            if (maxUv < list.get(i).getUvi()) {
                maxUv = list.get(i).getUvi();
                time = list.get(i).getDt();
                index = i;
            }
        }
        if (maxUv <= 2.9f) {
            tvDec.setText(R.string.all_uv_day);
        } else if (maxUv >= 10.9f) {
            calendar.setTimeInMillis(time * 1000);
            String content = getContext().getString(R.string.max_uv_day) + "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE)) + ".";
            tvDec.setText(content);
        } else {
            calendar.setTimeInMillis(time * 1000);
            // When the peak is the last kept hour, only its time is shown.
            if (index == list.size() - 1 || list.size() == 1) {
                String content = getContext().getString(R.string.remove_sun_all) + "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE)) + ".";
                tvDec.setText(content);
            } else {
                // Otherwise the range runs from the hour before the peak to the hour after it;
                // with 14:00 at 3, 15:00 at 6 and 16:00 at 4 it reads 14:00 - 16:00. When the peak
                // is the first kept hour, the calendar still holds the peak time, so the range
                // starts at the peak.
                time = list.get(index + 1).getDt();
                if (index > 0) {
                    calendar.setTimeInMillis(list.get(index - 1).getDt() * 1000);
                }
                String content = getContext().getString(R.string.remove_sun) + "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE)) + " - ";
                calendar.setTimeInMillis(time * 1000);
                content += calendar.get(Calendar.HOUR_OF_DAY) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE)) + ".";
                tvDec.setText(content);
            }
        }


    }

    /**
     * A horizontal bar shaded through five colours, with a round marker placed by UV value on a 0
     * to 11 scale.
     */
    class ViewProUv extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float uvIndex;
        private LinearGradient gradient;

        /**
         * A 75th of the screen width, used as the bar's thickness, the marker's radius and the
         * inset at each end.
         */
        private final float stroke;

        public ViewProUv(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);
            stroke = getResources().getDisplayMetrics().widthPixels / 75f;
            paint.setStrokeWidth(stroke);
        }

        public void setUvIndex(float uv) {
            this.uvIndex = uv;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (gradient == null) {
                int[] colors = new int[]{
                        Color.parseColor("#93ff5f"),
                        Color.parseColor("#fff272"),
                        Color.parseColor("#ffa076"),
                        Color.parseColor("#ff697e"),
                        Color.parseColor("#c887ff")
                };
                // Built once, on the first draw, with the width at that time; null positions
                // spread the five colours evenly.
                gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.REPEAT);
            }
            paint.setShader(gradient);
            canvas.drawLine(stroke / 2, getHeight() / 2f, getWidth() - stroke / 2, getHeight() / 2f, paint);
            paint.setShader(null);
            // The marker's x maps 0 to 11 onto the bar minus two strokes and is clamped at the
            // right end. With width 1000 and stroke 14.4, uv 5.5 gives 485.6 and a centre at 500;
            // 11 or more pins it right.
            float xWait = (getWidth() - 2 * stroke) * uvIndex / 11f;
            xWait = xWait > getWidth() - stroke * 2 ? getWidth() - stroke * 2 : xWait;
            canvas.drawCircle(xWait + stroke, getHeight() / 2f, stroke, paint);
        }
    }
}
