/*
 * Stand-in for overscroll-decor, which the registries do not serve: a small working vertical
 * over-scroll bounce for a ScrollView, reporting its states and offset to the update listener.
 */
package me.everything.android.ui.overscroll;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    /**
     * The returned decor takes only an update listener, and only a ScrollView can be set up; the
     * library's helper also sets up other views, and its decor also takes a state listener and can
     * be detached.
     */
    public static IOverScrollDecor setUpOverScroll(ScrollView scrollView) {
        return new VerticalBounce(scrollView);
    }

    /**
     * Past the top (or bottom) the drag moves the view by half the finger's travel; release
     * bounces it back to 0.
     */
    private static class VerticalBounce implements IOverScrollDecor, View.OnTouchListener {
        private static final float RESISTANCE = 0.5f;
        private final ScrollView view;
        private IOverScrollUpdateListener listener;
        private int state = IOverScrollState.STATE_IDLE;
        private float lastY;
        private float offset;

        VerticalBounce(ScrollView view) {
            this.view = view;
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setOnTouchListener(this);
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            this.listener = listener;
        }

        private void update(int newState, float newOffset) {
            state = newState;
            offset = newOffset;
            view.setTranslationY(newOffset);
            if (listener != null) listener.onOverScrollUpdate(this, newState, newOffset);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getY() - lastY;
                    lastY = event.getY();
                    if (state == IOverScrollState.STATE_IDLE || state == IOverScrollState.STATE_BOUNCE_BACK) {
                        if (dy > 0 && !view.canScrollVertically(-1)) {
                            update(IOverScrollState.STATE_DRAG_START_SIDE, 0);
                        } else if (dy < 0 && !view.canScrollVertically(1)) {
                            update(IOverScrollState.STATE_DRAG_END_SIDE, 0);
                        } else {
                            return false;
                        }
                    }
                    float next = offset + dy * RESISTANCE;
                    if (state == IOverScrollState.STATE_DRAG_START_SIDE ? next <= 0 : next >= 0) {
                        update(IOverScrollState.STATE_IDLE, 0);
                        return false;
                    }
                    update(state, next);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (state == IOverScrollState.STATE_DRAG_START_SIDE || state == IOverScrollState.STATE_DRAG_END_SIDE) {
                        bounceBack();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private void bounceBack() {
            ValueAnimator animator = ValueAnimator.ofFloat(offset, 0);
            animator.setDuration(300);
            animator.addUpdateListener(a -> {
                float value = (float) a.getAnimatedValue();
                if (value == 0) {
                    update(IOverScrollState.STATE_IDLE, 0);
                } else {
                    update(IOverScrollState.STATE_BOUNCE_BACK, value);
                }
            });
            state = IOverScrollState.STATE_BOUNCE_BACK;
            animator.start();
        }
    }
}
