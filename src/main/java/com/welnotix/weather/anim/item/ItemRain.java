/*
 * Animates one raindrop, a narrow teardrop path filled with a vertical white gradient, that falls
 * down the screen and fades as it goes. The constructor sets its size, speed and a random start.
 * onUpdate moves y by a base speed plus a per-drop variation, sends the drop back above the top
 * once it passes below the screen, and sets alpha from depth. onDrawView translates the canvas to
 * the drop's position before drawing the path.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.Random;

public class ItemRain extends BaseItemWeather {

    private final Random random = new Random();
    private final Paint paint;
    private final Path path;
    private final float screenWidth;
    private final float screenHeight;
    private final float width;
    private final float height;
    private final float speed;
    private float moreSpeed;
    private float x;
    private float y;

    public ItemRain(Context context, int widthRain, int speedRain, ItemWeather weather) {
        super(weather);

        // get size of screen
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Fall step per update in pixels; a larger speedRain gives slower drops, e.g. 1080 / 60 =
        // 18.
        this.speed = (this.screenWidth / speedRain);

        // Drop width is a fraction of screen width; the height below keeps the 54 to 636
        // proportion, e.g. width 10 gives height about 117.8.
        this.width = screenWidth / widthRain;

        // 54x636
        this.height = width * 636 / 54;

        this.x = random.nextInt((int) (screenWidth - width));
        this.y = random.nextInt((int) screenHeight);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Icon codes containing "n" select the dimmer night gradient.
        boolean night = weather.getCurrent().getWeather().get(0).getIcon().contains("n");

        if (night)
            paint.setShader(new LinearGradient(0, 0, 0, this.height, new int[]{0x00000000, Color.parseColor("#20ffffff"), Color.parseColor("#5affffff")}, null, Shader.TileMode.CLAMP));
        else
            paint.setShader(new LinearGradient(0, 0, 0, this.height, new int[]{0x00000000, Color.parseColor("#30ffffff"), Color.parseColor("#aaffffff")}, null, Shader.TileMode.CLAMP));

        path = new Path();
        // The outline runs from the top tip down the left side, around a half-circle base at the
        // bottom, and back up to the tip.
        path.moveTo(width / 2, 0);
        path.lineTo(0, height - width);
        path.arcTo(0, height - width, width, height, 180, -180, true);
        path.lineTo(width / 2, 0);

        // Per-drop variation is speed/10 minus a random whole number below speed/5, e.g. speed 18
        // gives 1.8 minus 0 to 2, so -0.2 to 1.8.
        moreSpeed = (speed / 10) - random.nextInt((int) (speed / 5));
    }

    @Override
    public void onUpdate() {
        this.y += speed + moreSpeed;

        // check bottom
        if (this.y > screenHeight + height) {
            // The drop restarts a random distance of up to two drop heights above the top, with a
            // new x and a new speed variation.
            this.y = -random.nextInt((int) (height * 2));
            x = random.nextInt((int) (screenWidth - width));
            moreSpeed = (speed / 10) - random.nextInt((int) (speed / 5));
        }

        // Alpha falls linearly with depth, from 255 at y = 0, and is held at 20 once y passes
        // about 71% of screenHeight + height.
        int alpha = (int) (255 - (y * 330 / (screenHeight + height)));

        if (alpha < 20)
            alpha = 20;
        else if (alpha > 255)
            alpha = 255;

        paint.setAlpha(alpha);
    }

    @Override
    public void onDrawView(Canvas canvas) {

        canvas.save();
        canvas.translate(x, y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void onDeleteView() {
        // no action
    }
}
