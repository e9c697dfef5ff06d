/*
 * Draws a text label whose glyphs and rounded outline share one sliding linear gradient. The
 * gradient moves while the host keeps the view resumed through onResume and onPause.
 */
package com.welnotix.weather.rm.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.welnotix.weather.custom.TextB;

public class TextGoPro extends TextB {
    /**
     * The first and last stops are equal, so REPEAT tiles of the gradient join without a seam.
     */
    private final int[] color = {Color.parseColor("#FF8108"), Color.parseColor("#FFB43B"), Color.parseColor("#8B44EF"), Color.parseColor("#AF5AE3"), Color.parseColor("#FF8108")};
    /**
     * The outline is 1% of the screen width wide, for example 10.8 px on a 1080 px screen, and the
     * outline rectangle is inset by the same amount.
     */
    private final float stroke = getResources().getDisplayMetrics().widthPixels * 1f / 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int x;
    private final ValueAnimator anim;

    public TextGoPro(Context context) {
        super(context);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        anim = ValueAnimator.ofFloat(0f, 100);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addUpdateListener(animation -> {
            // The animated value is ignored: each frame moves the gradient 5 px and wraps at the
            // view width. The speed therefore depends on frame rate, and the 0 to 100 range and
            // reverse mode have no visible effect.
            x = x + 5;
            if (x >= getWidth()) {
                x = 0;
            }
            Shader mShader = new LinearGradient(x, 0, getWidth() + x, 0, color, null, Shader.TileMode.REPEAT);
            paint.setShader(mShader);
            // Setting the shader on the text paint colours the glyphs as well as the outline.
            getPaint().setShader(mShader);
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius is 4% of the screen width, 43.2 px on a 1080 px screen.
        float radius = getResources().getDisplayMetrics().widthPixels * 4f / 100;
        canvas.drawRoundRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, radius, radius, paint);
    }

    public void onResume() {
        // Cancelling stops frame updates and leaves the last gradient in place until the next
        // onResume.
        anim.start();
    }

    public void onPause() {
        anim.cancel();
    }
}
