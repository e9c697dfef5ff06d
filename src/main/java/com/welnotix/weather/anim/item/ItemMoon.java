/*
 * Builds a moon bitmap shaped to the current moon phase, adds a soft white glow around it, and
 * draws it near the top of the screen tilted by phase. The phase comes from the first daily entry:
 * values from 0.49 to 0.51 use the plain image, while others carve out or keep a region with a
 * blurred circular mask on an offscreen canvas. All image work happens in the constructor, so
 * onUpdate does nothing, onDrawView only places the prepared bitmap, and onDeleteView recycles it.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;

public class ItemMoon extends BaseItemWeather {

    private final float moonPhase;

    public ItemMoon(Context context, ItemWeather weather) {
        super(weather);

        moonPhase = weather.getDaily().get(0).getMoon_phase();

        Bitmap bm;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // A phase close to 0.5 shows the whole image with no mask.
        if (!(moonPhase >= 0.49f && moonPhase <= 0.51f)) {

            Bitmap moonImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_moon);

            float moonWidth = moonImage.getWidth();
            float moonHeight = moonImage.getHeight();

            Bitmap phaseImage = Bitmap.createBitmap(moonImage.getWidth(), moonImage.getHeight(), Bitmap.Config.ARGB_8888);
            RectF rectF = new RectF(0, 0, moonImage.getWidth(), moonImage.getHeight());
            Canvas phaseCanvas = new Canvas(phaseImage);
            float offset;

            paint.setStyle(Paint.Style.FILL);
            if (moonPhase < 0.5f) {
                // Mask edge blur grows with phase; a phase of zero would give zero, so it falls
                // back to 1 to keep the blur radius positive.
                float blurX = (moonPhase * moonWidth) / 10;
                blurX = (blurX > 0) ? blurX : 1;
                paint.setMaskFilter(new BlurMaskFilter(blurX, BlurMaskFilter.Blur.NORMAL));

                // Offset maps phase 0 to 0.5 onto 0 to 2 image widths, e.g. phase 0.1 on a 200 px
                // image gives 40 px.
                offset = (moonPhase * moonWidth) / .5f;
                float maskRadius = (maskDiameter(moonPhase, moonWidth) / 2);

                // Below 0.25 the image is drawn first, and the circle, drawn in DST_OUT mode,
                // erases the part it covers, leaving the lit area outside the circle.
                if (moonPhase < 0.25f) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // clear area
                    phaseCanvas.drawBitmap(moonImage, null, rectF, null);
                    phaseCanvas.save();
                    phaseCanvas.translate(-(maskRadius - moonWidth / 2) - offset, 0);
                    phaseCanvas.drawCircle(moonWidth / 2, moonHeight / 2, maskRadius, paint);
                    phaseCanvas.restore();
                } else {
                    // From 0.25 up to 0.5 the circle is drawn first, and the image is then drawn
                    // with SRC_IN, so only the part inside the circle remains.
                    phaseCanvas.save();
                    phaseCanvas.translate(maskRadius - moonWidth / 2 - offset + moonWidth, 0);
                    phaseCanvas.drawCircle(moonWidth / 2, moonHeight / 2, maskRadius, paint);
                    phaseCanvas.restore();

                    // The image itself must stay sharp, so the blur is removed before drawing it.
                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    phaseCanvas.drawBitmap(moonImage, null, rectF, paint);
                }
            } else {
                // Phases above 0.5 are mirrored onto 0 to 0.5 so the same offset and mask-size
                // rules apply, with the circle's shift reversed to the opposite side.
                float mirroredPhase = (moonPhase - 0.50f);
                // Blur shrinks as phase rises toward 1, e.g. phase 0.8 gives 0.2 times the width
                // divided by 10.
                float blurX = ((0.50f - mirroredPhase) * moonWidth) / 10;
                blurX = (blurX > 0) ? blurX : 1;
                paint.setMaskFilter(new BlurMaskFilter(blurX, BlurMaskFilter.Blur.NORMAL));

                offset = (mirroredPhase * moonWidth) / .5f;
                float maskRadius = (maskDiameter(mirroredPhase, moonWidth) / 2);

                if (moonPhase > 0.75f) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // clear area
                    phaseCanvas.drawBitmap(moonImage, null, rectF, null);
                    phaseCanvas.save();
                    phaseCanvas.translate(maskRadius - moonWidth / 2 - offset + moonWidth, 0);
                    phaseCanvas.drawCircle(moonWidth / 2, moonHeight / 2, maskRadius, paint);
                    phaseCanvas.restore();
                } else {
                    phaseCanvas.save();
                    phaseCanvas.translate(-(maskRadius - moonWidth / 2) - offset, 0);
                    phaseCanvas.drawCircle(moonWidth / 2, moonHeight / 2, maskRadius, paint);
                    phaseCanvas.restore();

                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    phaseCanvas.drawBitmap(moonImage, null, rectF, paint);
                }
            }

            bm = phaseImage;
        } else {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_moon);
        }

        // create glow radius

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // The glow needs room around the moon, so the output is glowRadius larger in each
        // dimension and the moon is drawn inset by half of that.
        final int glowRadius = screenWidth / 15;
        final int glowRadius2 = glowRadius / 2;
        final int bmWidth = bm.getWidth() + glowRadius;
        final int bmHeight = bm.getHeight() + glowRadius;

        bmMoon = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmMoon);
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);

        // An OUTER blur of the alpha mask paints glow only outside the moon's shape; the moon is
        // then drawn on top unchanged.
        Bitmap moon = bm.extractAlpha();
        paint.setMaskFilter(new BlurMaskFilter((float) glowRadius / 2, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(moon, glowRadius2, glowRadius2, paint);
        canvas.drawBitmap(bm, glowRadius2, glowRadius2, null);
    }

    /**
     * Moon-with-glow bitmap prepared by the constructor; null after onDeleteView.
     */
    private Bitmap bmMoon;
    private final RectF rectF = new RectF();

    @Override
    public void onUpdate() {
        // no action
    }

    @Override
    public void onDrawView(Canvas canvas) {
        if (bmMoon == null) return;

        int screenWidth = canvas.getWidth();

        // The moon spans a quarter of the canvas width, centered horizontally, with its top at a
        // tenth of the width.
        float moonSize = 4 * screenWidth / 16.0f;
        rectF.set((screenWidth - moonSize) / 2, screenWidth / 10.0f, (screenWidth + moonSize) / 2, moonSize + screenWidth / 10.0f);
        canvas.save();
        // Rotating about a point far below the moon swings it along an arc: phase 0 tilts by 15
        // degrees, phase 1 by -15, and 0.5 leaves it upright.
        canvas.rotate(((1 - moonPhase) * 30.0f) - 15, screenWidth / 2.0f, screenWidth * 3 / 2.0f);
        rectF.set((screenWidth - moonSize) / 2, screenWidth / 10.0f, (screenWidth + moonSize) / 2, moonSize + screenWidth / 10.0f);
        canvas.drawBitmap(bmMoon, null, rectF, null);
        canvas.restore();
    }

    @Override
    public void onDeleteView() {
        if (bmMoon != null) {
            bmMoon.recycle();
            bmMoon = null;
        }
    }

    /**
     * Gives the mask circle's diameter for a phase in 0 to 0.5: the image width at both ends,
     * growing to 5.2 widths around the quarter phase and shrinking back symmetrically, so a larger
     * circle gives a flatter terminator. E.g. phase 0.1 gives width times 125 over 100, which is
     * 1.25 widths.
     */
    private float maskDiameter(float phase, float width) {
        float diameter;

        if (phase <= 0.04f) {
            return width;
        } else if (phase <= 0.08f) {
            diameter = width * 105;
        } else if (phase <= 0.12f) {
            diameter = width * 125;
        } else if (phase <= 0.16f) {
            diameter = width * 150;
        } else if (phase <= 0.20f) {
            diameter = width * 250;
        } else if (phase <= 0.28f) {
            diameter = width * 520;
        } else if (phase <= 0.32f) {
            diameter = width * 250;
        } else if (phase <= 0.36f) {
            diameter = width * 150;
        } else if (phase <= 0.40f) {
            diameter = width * 125;
        } else if (phase <= 0.44f) {
            diameter = width * 105;
        } else {
            return width;
        }

        // The factors are percentages, so dividing by 100 turns 520 into 5.2 widths.
        return diameter / 100;
    }
}
