/*
 * Animates one shooting star along a straight line between two random points in the upper part of
 * the screen. The constructor splits the line into 140 points. After a countdown starting between
 * 300 and 499, onUpdate advances the head index trailEnd by two per update and, once it passes 50,
 * also the tail index trailStart, while fading alpha near the end. onDrawView draws
 * radial-gradient circles for the indices between tail and head.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ItemMeteor extends BaseItemWeather {

    private int trailEnd = 0;
    private int trailStart = 0;
    private Random random = new Random();
    private int start = random.nextInt(200) + 300;
    private List<PointF> listOfPoints;
    private float x1, x2;
    private float y1, y2;
    private Paint paint;

    private float maxTrailRadius;

    public ItemMeteor(Context context, ItemWeather weather) {
        super(weather);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        maxTrailRadius = (float) screenWidth / 50;

        // Start x falls in the band from one sixth to one third of the width and end x in the band
        // from two thirds to five sixths, so the meteor moves rightward; both y values share one
        // range, so it may rise or fall.
        x1 = screenWidth / 6f + random.nextInt(screenWidth / 6);
        x2 = 2 * (float) screenWidth / 3 + random.nextInt(screenWidth / 6);

        y1 = screenWidth / 6f + random.nextInt(screenWidth / 2);
        y2 = screenWidth / 6f + random.nextInt(screenWidth / 2);

        listOfPoints = new ArrayList<>();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);

        final int TOTAL_PARTITIONS = 140;
        for (int i = 1; i <= TOTAL_PARTITIONS; i++) {
            listOfPoints.add(new PointF(x1 + (x2 - x1) * i / TOTAL_PARTITIONS, y1 + i * (y2 - y1) / TOTAL_PARTITIONS));
        }
    }

    @Override
    public void onUpdate() {
        if (start < 0) {
            trailEnd += 2;
            // Fading begins once the head is within 30 points of the end; alpha drops by 7 per
            // update and stops once another step would go below zero.
            if (trailEnd >= listOfPoints.size() - 30) {
                int newAlpha = paint.getAlpha() - 7;
                if (newAlpha >= 0)
                    paint.setAlpha(newAlpha);
            }
            // The tail begins following only after the head is past 50 points, so the streak stays
            // about 50 points long.
            if (trailEnd > 50)
                trailStart += 2;
        } else {
            start--;
        }
    }

    @Override
    public void onDrawView(Canvas canvas) {
        // Nothing is drawn during the countdown or after the tail has passed the last point.
        if (start < 0 && trailStart < listOfPoints.size()) {

            int end = trailEnd;
            // trailEnd keeps growing past the list, so it is clamped to the list size before
            // indexing.
            if (end > listOfPoints.size())
                end = listOfPoints.size();

            for (int i = trailStart; i < end; i++) {
                // Radius grows with the index relative to end, so the head is widest; indices of
                // 10 or less give a non-positive radius, and the gradient gets Float.MIN_VALUE
                // instead so its radius stays positive.
                float radius = maxTrailRadius * (i - 10) / end;

                paint.setShader(new RadialGradient(listOfPoints.get(i).x, listOfPoints.get(i).y, radius > 0 ? radius : Float.MIN_VALUE, 0xffffffff, 0, Shader.TileMode.CLAMP));
                canvas.drawCircle(listOfPoints.get(i).x, listOfPoints.get(i).y, radius, paint);
            }
        }
    }

    @Override
    public void onDeleteView() {
        // no action
    }
}
