/*
 * A text view that starts white and scales its font, and an optional shadow, to the screen width.
 */
package com.welnotix.weather.custom.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TextW extends AppCompatTextView {

    public TextW(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }

    /**
     * Font size is widthPixels * sizePercent / 100 in raw pixels, so 3.6 on a 1080 px wide screen
     * gives 38.88 px; the weight is used only on API 28 and up.
     */
    public void setupText(int weight, float sizePercent, float blur) {
        int w = getResources().getDisplayMetrics().widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTypeface(Typeface.create(Typeface.SANS_SERIF, weight, false));
        } else {
            setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, w * sizePercent / 100);
        // A blur of 0 adds no shadow; otherwise the shadow is offset by w / 200 on both axes, 5.4
        // px at 1080.
        if (blur != 0) {
            TextPaint t = getPaint();
            t.setShadowLayer(blur, w / 200f, w / 200f, Color.parseColor("#30000000"));
        }
    }
}
