/*
 * Places a bitmap at a random point inside the given screen size and maps it to a rectangle scaled
 * by a percentage.
 */
package com.welnotix.weather.anim;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Random;

public class ItemRect {

    private final float left;
    private final float top;
    private final Bitmap bm;
    private final float size;

    public ItemRect(int widthScreen, int heightScreen, int size, Bitmap bm) {
        this.bm = bm;
        top = new Random().nextInt(heightScreen);
        left = new Random().nextInt(widthScreen);
        this.size = size;
    }

    /**
     * The height keeps the bitmap's aspect ratio: size 100, s 50 and a 200x100 bitmap give a width
     * of 50 and a height of 25.
     */
    public void setLoc(RectF rectF, float s) {
        float r = size * s / 100;
        float x = left * s / 100;
        float y = top * s / 100;
        rectF.set(x, y, x + r, y + (r * bm.getHeight() / bm.getWidth()));
    }
}
