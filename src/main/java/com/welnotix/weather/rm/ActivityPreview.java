/*
 * Builds the frame with makeFrame, then a horizontal paged list, a dot row and the unlock button.
 * A Runnable on the main-thread handler advances page every three seconds, scrolling the list and
 * moving the dots together. onResume posts it and onPause removes it, so it runs only while the
 * screen is in front. The unlock button opens the premium screen and closes this one. makeFrame
 * and addGoPro are also used by ActivityGoPremium, so both screens share the same frame and
 * button.
 */
package com.welnotix.weather.rm;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.BaseActivitySetting;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.TextB;
import com.welnotix.weather.rm.custom.AdapterPreviewPro;
import com.welnotix.weather.rm.custom.SpeedyLinearLayoutManager;
import com.welnotix.weather.rm.custom.TextGoPro;
import com.welnotix.weather.rm.custom.ViewDotPager;

/**
 * The premium preview shown over the main screen: screenshots that move on by themselves, and a
 * button to the premium screen.
 */
public class ActivityPreview extends BaseActivitySetting {
    /**
     * Three seconds, both before the first move after a resume and between later moves.
     */
    private static final long AUTO_SCROLL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView rv;
    private ViewDotPager viewDot;
    private TextGoPro tvGoPro;
    /**
     * The page the timer last moved to. A manual swipe does not change it, so the next tick
     * continues from the timer's own count.
     */
    private int page;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Counts 0 to 3 and wraps, so after page 3 the list returns to page 0.
            page = (page + 1) % 4;
            rv.smoothScrollToPosition(page);
            viewDot.setPageShowFolder(page);
            // Re-posting itself makes the timer repeat until onPause removes it.
            handler.postDelayed(this, AUTO_SCROLL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this;
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll = makeFrame(this, R.string.title_preview);

        rv = new RecyclerView(context);
        rv.setLayoutManager(new SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(new AdapterPreviewPro());
        // The snap helper makes a fling stop on one whole page.
        new PagerSnapHelper().attachToRecyclerView(rv);
        ll.addView(rv, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));

        viewDot = new ViewDotPager(context);
        // Starts at page 0 of 4, matching the timer's modulus.
        viewDot.setPageFolder(0, 4);
        ll.addView(viewDot, MATCH_PARENT, width / 12);

        tvGoPro = addGoPro(ll, R.string.unlock_all);
        tvGoPro.setOnClickListener(v -> {
            startActivity(new Intent(context, ActivityGoPremium.class));
            // Finishing here means closing the premium screen returns to the screen below, not to
            // this preview.
            finish();
        });
    }

    /**
     * The premium screens' frame: a white column with a close button and a title.
     */
    static LinearLayout makeFrame(Activity activity, int title) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        // The column becomes the content view first; callers then add their own rows under the
        // title.
        activity.setContentView(ll);

        ImageView imClose = new ImageView(activity);
        imClose.setImageResource(R.drawable.ic_close_pro);
        imClose.setOnClickListener(v -> activity.finish());
        int p = width / 30;
        imClose.setPadding(p, p, p, p);
        // A square of 12% of the width with 1/30 padding: 129 px with 36 px padding at 1080 px.
        ll.addView(imClose, width * 12 / 100, width * 12 / 100);

        TextB tvTitle = new TextB(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100);
        ll.addView(tvTitle, MATCH_PARENT, WRAP_CONTENT);
        return ll;
    }

    /**
     * The call to action at the bottom of a premium screen.
     */
    static TextGoPro addGoPro(LinearLayout ll, int text) {
        int width = ll.getResources().getDisplayMetrics().widthPixels;
        TextGoPro tvGoPro = new TextGoPro(ll.getContext());
        tvGoPro.setText(text);
        tvGoPro.setGravity(Gravity.CENTER);
        tvGoPro.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.5f / 100);
        // At 1080 px the button is 162 px tall, with 108 px side margins, 36 px above, 72 px below
        // and 48.6 px text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, width * 15 / 100);
        params.setMargins(width / 10, width / 30, width / 10, width / 15);
        ll.addView(tvGoPro, params);
        return tvGoPro;
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvGoPro.onResume();
        // Each resume posts one fresh first tick, and pause removes it, so ticks do not pile up
        // across resumes.
        handler.postDelayed(autoScroll, AUTO_SCROLL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tvGoPro.onPause();
        // Removing the callback stops the timer while hidden; page keeps its value for the next
        // resume.
        handler.removeCallbacks(autoScroll);
    }
}
