/*
 * Draws one cloud bitmap that drifts leftward across the screen and reappears at the right once it
 * has fully left. The constructor fixes a random vertical band, width and start position, and
 * onUpdate moves x by a per-update step scaled by wind speed. onDrawView translates the canvas by
 * x before drawing into a fixed rectangle, and onDeleteView recycles the bitmap, after which
 * drawing is skipped.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.Random;

public class ItemCloud extends BaseItemWeather {

    private Bitmap bmCloud;

    private final float speed;
    private final float size;

    private float x;
    private final int screenWidth;
    private final RectF rectF;
    private final Paint paint;

    public ItemCloud(Context context, float cloudSpeed, int resImage, int alpha, int color, ItemWeather weather) {
        super(weather);

        // init speed
        this.speed = cloudSpeed * weather.getCurrent().getWindSpeed();

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        bmCloud = BitmapFactory.decodeResource(context.getResources(), resImage);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);

        // Multiplying by white would leave the bitmap unchanged, so the tint is applied only for
        // other colors.
        if (color != Color.WHITE)
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        // set location
        Random rd = new Random();
        float y = rd.nextInt(4 * screenWidth / 9) + screenWidth / 100f;
        // Cloud width runs from screenWidth/2.8 up to below that plus 4/9 of the width, e.g. 385.7
        // to under 865.7 px on a 1080 px screen.
        size = rd.nextInt(4 * screenWidth / 9) + screenWidth / 2.8f;

        // Start x lies in [-size, screenWidth), so a cloud may begin partly or fully off the left
        // edge.
        x = rd.nextInt((int) (screenWidth + size)) - size;
        // Height keeps the bitmap's aspect ratio at the chosen width; x is left at 0 here because
        // it is applied by translation when drawing.
        rectF = new RectF(0, y, size, y + bmCloud.getHeight() * size / bmCloud.getWidth());
    }

    @Override
    public void onUpdate() {

        // Zero wind leaves the cloud still.
        if (speed == 0)
            return;

        x -= speed;
        if (x < -size) {
            x = screenWidth + size;
        }
    }

    @Override
    public void onDrawView(Canvas canvas) {
        if (bmCloud == null) return;

        canvas.save();
        canvas.translate(x, 0);
        canvas.drawBitmap(bmCloud, null, rectF, paint);
        canvas.restore();
    }

    @Override
    public void onDeleteView() {
        if (bmCloud != null) {
            bmCloud.recycle();
            bmCloud = null;
        }
    }
}
