/*
 * A code-only text view with the semi-bold font from assets; lacking an attribute-set constructor,
 * layout XML cannot inflate it.
 */
package com.welnotix.weather.custom;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's semi-bold face.
 */
public class TextB extends AppCompatTextView {
    public TextB(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-SemiBold.ttf"));
    }
}
