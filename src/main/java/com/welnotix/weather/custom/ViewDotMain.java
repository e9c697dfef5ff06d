package com.welnotix.weather.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.welnotix.weather.item_weather.ItemWeather;

import java.util.ArrayList;

/**
 * One dot per saved place, the page in view highlighted.
 */
public class ViewDotMain extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ItemWeather> arrWeather;
    private int count;
    private int page;

    public ViewDotMain(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Keeps the shared list; updateView reads its size.
     */
    public void setArrWeather(ArrayList<ItemWeather> arrWeather) {
        this.arrWeather = arrWeather;
    }

    public void updateView() {
        // The count is taken here, so a list change shows only after updateView. A null list draws
        // no dots.
        count = arrWeather == null ? 0 : arrWeather.size();
        invalidate();
    }

    /**
     * -1 means the list is empty and no dot is highlighted.
     */
    public void pageUpdate(int position) {
        page = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots of 1/80 of the screen width, 1/40 apart, centred: 13.5 px and 27 px at 1080 px.
        float radius = getResources().getDisplayMetrics().widthPixels / 160F;
        float space = getResources().getDisplayMetrics().widthPixels / 40F;
        // This is the first dot's x, so that the row is centred: with 3 dots 27 px apart it sits
        // 27 px left of the centre.
        float x = getWidth() / 2F - space * (count - 1) / 2F;
        for (int i = 0; i < count; i++) {
            // Only the dot whose index equals page is fully white; page -1 matches none.
            paint.setColor(i == page ? Color.WHITE : Color.parseColor("#80ffffff"));
            canvas.drawCircle(x + i * space, getHeight() / 2F, radius, paint);
        }
    }
}
