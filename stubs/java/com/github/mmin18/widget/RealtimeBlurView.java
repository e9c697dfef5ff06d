/*
 * Stand-in for RealtimeBlurView, a live blur renderer that cannot run here: a plain view that
 * paints its overlay colour over its area. The gradient flags are kept.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private int overlayColor = 0xAAFFFFFF;
    private boolean gradientTop;
    private boolean gradientBottom;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    public void setGradient(boolean top, boolean bottom) {
        gradientTop = top;
        gradientBottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the overlay colour is painted; the library first blurs what lies behind.
        canvas.drawColor(overlayColor);
    }
}
