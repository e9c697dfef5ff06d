package com.welnotix.weather.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.utils.OtherUtils;

/**
 * The full-screen gradient for the current weather of the place in view; a change fades over
 * 500 ms.
 */
public class ViewAnimationWeather extends View {
    private Drawable bg;

    public ViewAnimationWeather(Context context) {
        super(context);
        // bg always holds the last target, so the next fade starts from it.
        bg = OtherUtils.drawBg(context, false, null);
        setBackground(bg);
    }

    /**
     * An item with no data yet gets the default colours.
     */
    public void changeBg(ItemWeather itemWeather) {
        Weather weather = null;
        // A null current, or a null or empty weather list, falls back to the default colours.
        if (itemWeather.getCurrent() != null && itemWeather.getCurrent().getWeather() != null
                && !itemWeather.getCurrent().getWeather().isEmpty()) {
            weather = itemWeather.getCurrent().getWeather().get(0);
        }
        Drawable next = OtherUtils.drawBg(getContext(), false, weather);
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{bg, next});
        // Cross-fade hides the old gradient as the new one shows, so the two don't stack.
        transition.setCrossFadeEnabled(true);
        setBackground(transition);
        transition.startTransition(500);
        // A change during a running fade starts from this full target, not from the blend on
        // screen.
        bg = next;
    }
}
