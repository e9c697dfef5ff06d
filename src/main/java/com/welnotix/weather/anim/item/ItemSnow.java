/*
 * Animates one snowflake that drifts diagonally while spinning, with a random shape and a radial
 * white gradient. makeLocation picks size, sideways and downward speed, spin, peak alpha, fade-in
 * rate, shader, stroke width and shape, and places the flake just above the top; the constructor
 * then moves it to a random height so the first flakes are spread over the screen. onUpdate moves,
 * spins and fades the flake and calls makeLocation again once it leaves the bottom or the side it
 * drifts toward.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.Random;

public class ItemSnow extends BaseItemWeather {

    private final Random random = new Random();
    private final Paint paint;
    private final Path path;
    private final float screenWidth;
    private final float screenHeight;
    private float rotate;
    private float runRotate;
    private float run;
    private float runY;
    private float x;
    private float y;
    private float size;
    private int alpha;
    private int alphaRun;

    public ItemSnow(Context context, ItemWeather weather) {
        super(weather);

        // get size of screen
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        makeLocation();
        // Replaces the y set by makeLocation so the first pass can start anywhere on screen.
        y = random.nextInt((int) screenHeight);
    }

    private void makeLocation() {
        // Size runs from screenWidth/90 up to below that plus screenWidth/30, e.g. 12 to 47 px on
        // a 1080 px screen.
        size = (screenWidth / 90f) + random.nextInt((int) (screenWidth / 30));

        if (random.nextInt(2) == 0) {
            // Horizontal drift goes right or left with equal odds, from -2.5 up to just under 2.5
            // px per update.
            run = (float) random.nextInt(200) / 80;
        } else {
            run = (float) (random.nextInt(200) - 200) / 80;
        }

        x = random.nextInt((int) screenWidth);
        // Start y lies between three sizes above the top and a quarter of the screen width below
        // that.
        y = random.nextInt((int) (screenWidth / 4)) - size * 3;
        runY = (screenWidth / 250f) + (float) random.nextInt(500) / 100;

        // Spin per update ranges from 0.4 down to -0.392 degrees.
        runRotate = (0.4f - random.nextInt(100) * 0.8f / 100);
        // Peak alpha is 40 to 255, reached by fading in at 2 to 6 per update.
        alpha = random.nextInt(216) + 40;
        alphaRun = random.nextInt(5) + 2;

        // Night icons pick a dimmer gradient; the shader is rebuilt on each respawn because its
        // radius depends on the new size.
        boolean night = weather.getCurrent().getWeather().get(0).getIcon().contains("n");
        if (night)
            paint.setShader(new RadialGradient(size / 2, size / 2, size / 2, new int[]{Color.parseColor("#efffffff"), Color.parseColor("#a0ffffff"), Color.parseColor("#60ffffff"), Color.parseColor("#20ffffff"), Color.parseColor("#05ffffff")}, null, Shader.TileMode.CLAMP));
        else
            paint.setShader(new RadialGradient(size / 2, size / 2, size / 2, new int[]{Color.WHITE, Color.parseColor("#eaffffff"), Color.parseColor("#a0ffffff"), Color.parseColor("#40ffffff"), Color.parseColor("#05ffffff")}, null, Shader.TileMode.CLAMP));

        paint.setStrokeWidth(random.nextInt((int) (screenWidth / 250f)) + 2);
        // Each flake starts invisible and fades in during onUpdate.
        paint.setAlpha(0);

        path.reset();
        // The shape is a disc, a cross of two ovals, a thin horizontal bar, or four discs centered
        // on the midpoints of the square's edges.
        switch (random.nextInt(4)) {
            default:
            case 0:
                path.addCircle(size / 2, size / 2, size / 2, Path.Direction.CW);
                break;
            case 1:
                path.addOval(0, size / 4, size, 3 * size / 4, Path.Direction.CW);
                path.addOval(size / 4, 0, 3 * size / 4, size, Path.Direction.CW);
                break;
            case 2:
                path.addOval(0, 2 * size / 5, size, 3 * size / 5, Path.Direction.CW);
                break;
            case 3:
                path.addCircle(0, size / 2, size / 2, Path.Direction.CW);
                path.addCircle(size / 2, 0, size / 2, Path.Direction.CW);
                path.addCircle(size, size / 2, size / 2, Path.Direction.CW);
                path.addCircle(size / 2, size, size / 2, Path.Direction.CW);
        }
    }

    @Override
    public void onUpdate() {

        x += run;
        y += runY;

        rotate += runRotate;
        int newAlpha = paint.getAlpha();

        // In the upper two fifths the flake fades in toward its peak; below that alpha drops
        // linearly from the peak by 256 over the remaining three fifths, e.g. halfway through that
        // band it is the peak minus 128.
        if (y < screenHeight * 2 / 5) {
            newAlpha += alphaRun;
            if (newAlpha > alpha)
                newAlpha = alpha;
        } else {
            newAlpha = (int) (alpha - ((y - (screenHeight * 2 / 5)) * 256 / (screenHeight * 3 / 5)));
        }

        if (newAlpha < 0)
            newAlpha = 0;
        else if (newAlpha > 256)
            newAlpha = 255;

        paint.setAlpha(newAlpha);

        // Respawn once the flake is below the screen or past the edge it moves toward; zero drift
        // checks both sides.
        if (y >= screenHeight + size || run >= 0 && x > screenWidth || run <= 0 && x < -size) {
            makeLocation();
        }
    }

    @Override
    public void onDrawView(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotate, size / 2, size / 2);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    private void snow1() {}

    @Override
    public void onDeleteView() {

    }
}
