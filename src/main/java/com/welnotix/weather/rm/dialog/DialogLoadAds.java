/*
 * Shows a dialog with one centered line of text, then closes it one second after onCreate and
 * calls LoadDone. The delay is posted from onCreate, so the second is counted from the first time
 * the dialog is shown, not from when it is built.
 */
package com.welnotix.weather.rm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.utils.OtherUtils;

/**
 * Shows "loading ad" for a moment, then closes and calls onDone once.
 */
public class DialogLoadAds extends Dialog {
    private static final long DELAY = 1000;
    private final Activity activity;
    private final LoadDone loadDone;

    public DialogLoadAds(Activity activity, LoadDone loadDone) {
        super(activity, R.style.Theme_Dialog);
        this.activity = activity;
        this.loadDone = loadDone;
        // Back presses and outside taps cannot close it, so the posted runnable is what dismisses
        // it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        MyText tv = new MyText(getContext());
        tv.setText(R.string.ads_load);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        // Sizes scale with screen width: at 1080 px wide, the text is 43.2 px and the padding is
        // 72 px on each side.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        tv.setPadding(width / 15, width / 15, width / 15, width / 15);
        tv.setBackground(OtherUtils.bgLayout(getContext(), Color.WHITE));
        setContentView(tv);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The dialog is dismissed only while the activity lives and the dialog is still
            // showing, but onDone runs either way.
            if (!activity.isDestroyed() && isShowing()) dismiss();
            loadDone.onDone();
        }, DELAY);
    }

    public interface LoadDone {
        void onDone();
    }
}
