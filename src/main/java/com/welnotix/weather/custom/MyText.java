/*
 * Text view constructors for code and for layout XML that both apply the regular font from the
 * assets.
 */
package com.welnotix.weather.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's regular face.
 */
public class MyText extends AppCompatTextView {
    public MyText(Context context) {
        this(context, null);
    }

    public MyText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typeface is loaded anew for every view; nothing here caches it.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf"));
    }
}
