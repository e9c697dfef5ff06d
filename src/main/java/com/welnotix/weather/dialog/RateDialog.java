/*
 * Rating prompt that switches its main button depending on the stars chosen. Below 4 stars it
 * shows the feedback text and a downward image; at 4 or more it shows the rating text and an
 * upward image. Pressing the main button marks the app as rated through MyShare and opens either
 * feedback or the store rating for this package. Either button closes the dialog and then calls
 * onEnd 150 ms later.
 */
package com.welnotix.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.welnotix.weather.R;
import com.welnotix.weather.rm.utils.RmUtils;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;

public class RateDialog extends Dialog {
    /**
     * The current star value, updated by the rating bar listener and read by change and onClick.
     */
    private float start;
    private ImageView imStatus;
    private TextView tvRate;
    private final RateResult rateResult;

    public RateDialog(Context context, RateResult rateResult) {
        super(context, R.style.Theme_Dialog);
        this.rateResult = rateResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        imStatus = findViewById(R.id.im_rate_status);
        AppCompatRatingBar bar = findViewById(R.id.rate_bar);
        bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            start = rating;
            change();
        });
        // start is set to 5 before the final change() call, so the dialog opens in the rating
        // state.
        start = 5f;
        tvRate = findViewById(R.id.tv_create);
        tvRate.setOnClickListener(this::onClick);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onClick);
        change();
    }

    private void change() {
        // The threshold is strict: 3.5 stars leads to feedback, 4.0 leads to rating.
        if (start < 4) {
            tvRate.setText(R.string.feedback);
            imStatus.setImageResource(R.drawable.im_rate_down);
        } else {
            tvRate.setText(R.string.rating_for_me);
            imStatus.setImageResource(R.drawable.im_rate_up);
        }
    }

    private void onClick(View v) {
        if (v.getId() == R.id.tv_create) {
            if (start < 4)
                feedback();
            else
                rate();
        }
        // This is reached for both buttons, so Cancel also closes the dialog and triggers onEnd.
        cancel();
        if (rateResult != null) {
            new Handler().postDelayed(rateResult::onEnd, 150);
        }
    }

    private void feedback() {
        MyShare.rated(getContext());
        OtherUtils.feedback(getContext());
    }

    private void rate() {
        MyShare.rated(getContext());
        RmUtils.ratePkg(getContext(), getContext().getPackageName());
    }

    public interface RateResult {
        void onEnd();
    }
}
