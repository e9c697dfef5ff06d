/*
 * Every dialog built on this uses the app's dialog style. On creation its window gets a
 * transparent background, stretches to the full width, and takes its height from the content.
 */
package com.welnotix.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.welnotix.weather.R;

/**
 * A titleless dialog on a transparent, full-width window; subclasses draw their own card.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // MATCH_PARENT width spans the screen; WRAP_CONTENT height sizes the window to the
            // dialog's view.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
