/*
 * Draws one star at a random spot and, in the upper two fifths of the screen, makes it twinkle by
 * redrawing it with a blur whose radius cycles up and down. Stars lower down do not animate and
 * get a fixed alpha that drops with depth.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.Random;

public class ItemStar extends BaseItemWeather {

    private final Paint paint;
    private int step;
    private final float x;
    private final float y;
    private final float radius;
    private final float blur;
    private float run;
    private boolean anim;

    public ItemStar(Context context, ItemWeather weather) {
        super(weather);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Random random = new Random();

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        step = 1;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        x = new Random().nextInt(screenWidth);
        y = new Random().nextInt(screenHeight);
        radius = new Random().nextInt(screenWidth / 240) + 1.4f;
        blur = new Random().nextInt(screenWidth / 100) + 2;
        // The twinkle starts at a random point between 0 and blur.
        run = random.nextInt(100) * blur / 100;

        anim = y <= screenHeight * 2 / 5.0f;

        if (!anim) {
            // Alpha goes from 105 at the two-fifths line down to 5 at the bottom of the screen.
            paint.setAlpha(105 - (int) ((y - screenHeight * 2 / 5.0f) * 100 / (screenHeight * 3 / 5.0f)));
        }
    }

    @Override
    public void onUpdate() {
        if (!anim) return;

        // run moves by 0.1 per update and reverses direction once it reaches 0 or blur, so it
        // swings between them with a slight overshoot.
        run = run + step / 10f;

        if (run <= 0) {
            step = 1;
        } else if (run >= blur) {
            step = -1;
        }
    }

    @Override
    public void onDrawView(Canvas canvas) {

        paint.setMaskFilter(null);
        canvas.drawCircle(x, y, radius, paint);

        // The sharp dot is drawn first; while run is positive a blurred copy with blur radius run
        // times 2 is layered on top as the glow.
        if (run > 0 && anim) {
            paint.setMaskFilter(new BlurMaskFilter(run * 2, BlurMaskFilter.Blur.NORMAL));
            canvas.drawCircle(x, y, radius, paint);

        }
    }

    @Override
    public void onDeleteView() {
        // no action
    }
}
