package com.welnotix.weather.guild;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling into a swipe: right to left is onSwipeLeft, left to right onSwipeRight,
 * anything short or mostly vertical onCancel.
 */
public class OnSwipeFolder implements View.OnTouchListener {
    private final TouchResult touchResult;
    private final float minDistance;
    private float startX;
    private float startY;

    public OnSwipeFolder(Context context, TouchResult touchResult) {
        this.touchResult = touchResult;
        // A swipe must cover a tenth of the screen width, e.g. 108 px at 1080 px.
        minDistance = context.getResources().getDisplayMetrics().widthPixels / 10F;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Consuming DOWN is what lets this listener receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - startX;
                float dy = event.getY() - startY;
                // Too short and mostly vertical both cancel. At 1080 px, dx 100 is too short, and
                // dx 200 with dy 250 counts as vertical.
                if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy)) {
                    touchResult.onCancel();
                } else if (dx < 0) {
                    touchResult.onSwipeLeft();
                } else {
                    touchResult.onSwipeRight();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken away mid-way also ends in onCancel.
                touchResult.onCancel();
                return true;
            default:
                // Every other event is consumed too, so the view gets no clicks of its own.
                return true;
        }
    }

    public interface TouchResult {
        void onSwipeRight();

        void onSwipeLeft();

        void onCancel();
    }
}
