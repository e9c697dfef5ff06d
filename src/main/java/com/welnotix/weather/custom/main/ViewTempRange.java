/*
 * Draws one day's temperature range as a bar on a shared scale. First comes a faint full-width
 * track, then a gradient segment from the day's minimum to its maximum, then, for today, a white
 * dot at the current temperature. setWeather stores the scale, the colours and the clamped
 * temperature, then requests a redraw. onDraw reuses one Paint and resets its shader, colour and
 * alpha before each step.
 */
package com.welnotix.weather.custom.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;

import com.welnotix.weather.item.ItemColorWeather;
import com.welnotix.weather.item_weather.Daily;

import java.util.ArrayList;

public class ViewTempRange extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Daily daily;
    private float min;
    private float max;
    private int[] colors;
    private LinearGradient gradient;
    private boolean today;
    private float temp;
    private final float stroke;

    public ViewTempRange(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.FILL);
        // The stroke is 1/80 of screen width, 13.5 px at 1080. Round caps stick out half a stroke
        // past each end, which is why onDraw insets line ends by stroke / 2.
        stroke = getResources().getDisplayMetrics().widthPixels / 80f;
        paint.setStrokeWidth(stroke);
    }

    public void setWeather(Daily daily, float min, float max, float temp, ArrayList<ItemColorWeather> arr) {
        this.daily = daily;
        this.min = min;
        this.max = max;
        // A temp of 1000 or more turns the dot off. The stored value is clamped to [min, max] so
        // the dot stays on the track.
        today = temp < 1000;
        if (temp < min) {
            this.temp = min;
        } else if (temp > max) {
            this.temp = max;
        } else {
            this.temp = temp;
        }

        // An empty colour list keeps the previous colours and gradient.
        if (arr.size() > 0) {
            colors = new int[arr.size()];
            for (int i = 0; i < arr.size(); i++) {
                colors[i] = Color.parseColor(arr.get(i).getColor());
            }
            gradient = null;

        }
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The gradient is built on the first draw after new colours, using the width at that time;
        // a later size change does not rebuild it.
        if (gradient == null && colors != null) {
            gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.REPEAT);
        }

        paint.setShader(null);
        // setColor resets alpha to 255, so setAlpha(50) must come after it.
        paint.setColor(Color.BLACK);
        paint.setAlpha(50);
        canvas.drawLine(stroke / 2, getHeight() / 2f, getWidth() - stroke / 2, getHeight() / 2f, paint);


        if (gradient != null) {
            paint.setAlpha(255);
            paint.setShader(gradient);

            float friendIndex = (max - min);

            // Ends are shares of the overall range. With width 300, min 10, max 30 and a day from
            // 15 to 25, left is 300 * 5 / 20 = 75 and right is 300 - 75 = 225. The gradient spans
            // the whole width, so the segment shows the colours for its own part of the range.
            float left = getWidth() * Math.abs(daily.getTemp().getMin() - min) / friendIndex;
            if (left < 0) left = 0;
            float right = getWidth() - getWidth() * Math.abs(daily.getTemp().getMax() - max) / friendIndex;

            canvas.drawLine(left + stroke / 2, getHeight() / 2f, right - stroke / 2, getHeight() / 2f, paint);
        }

        if (today) {
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setAlpha(255);
            // The dot centre runs from stroke / 2 + 2 at min to width - stroke / 2 - 2 at max,
            // which equals its radius, so the circle stays inside the view.
            float left = (getWidth() - stroke - 4) * Math.abs(temp - min) / (max - min) + stroke / 2 + 2;
            canvas.drawCircle(left, getHeight() / 2f, stroke / 2 + 2, paint);
        }
    }
}
