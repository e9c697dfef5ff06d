/*
 * Builds a weather page: a current-conditions header, with a scrolling column below it. The column
 * holds alerts, hourly and daily forecasts, a native ad slot, and four rows of paired detail
 * cards. The alerts, forecast and detail cards are kept in arrBaseView, and updateWeather reveals
 * each one and passes it the same ItemWeather. The ad slot is driven separately through setNative
 * and onClearAds, which switch it between a loading spinner, an inflated ad view and nothing. A
 * ViewPager2 given through setVp is used only to pause paging while the hourly list is touched.
 */
package com.welnotix.weather.custom.main;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.view.BaseViewWeather;
import com.welnotix.weather.custom.main.view.ViewAlerts;
import com.welnotix.weather.custom.main.view.ViewCurrentTop;
import com.welnotix.weather.custom.main.view.ViewFeel;
import com.welnotix.weather.custom.main.view.ViewHumidity;
import com.welnotix.weather.custom.main.view.ViewPressure;
import com.welnotix.weather.custom.main.view.ViewRain;
import com.welnotix.weather.custom.main.view.ViewSun;
import com.welnotix.weather.custom.main.view.ViewUv;
import com.welnotix.weather.custom.main.view.ViewVisibility;
import com.welnotix.weather.custom.main.view.ViewWeatherDays;
import com.welnotix.weather.custom.main.view.ViewWeatherHour;
import com.welnotix.weather.custom.main.view.ViewWind;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.native_ads.LoaderRect;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OverScrollView;

import java.util.ArrayList;

public class ViewWeather extends RelativeLayout {

    private ViewCurrentTop viewCurrentTop;
    /**
     * Cards that updateWeather reveals and fills in list order; the header, the ad slot and the
     * spacer views are not in it.
     */
    private ArrayList<BaseViewWeather> arrBaseView;
    private LinearLayout llContent;
    private RelativeLayout rlAds;
    private NativeAdView adView;
    /**
     * Stays null until setVp is called; the hourly touch callbacks check for that.
     */
    private ViewPager2 vp;

    public void setVp(ViewPager2 vp) {
        this.vp = vp;
    }

    public ViewWeather(Context context) {
        super(context);
        init(context);
    }

    public ViewWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        arrBaseView = new ArrayList<>();
        int w = getResources().getDisplayMetrics().widthPixels;
        // The header gets this layout as an argument, and the scroll view is placed below it
        // through its id.
        viewCurrentTop = new ViewCurrentTop(context, this);
        ScrollView scrollView = new ScrollView(context);
        // Ties the scroll view to the header through OverScrollView; the wrapper object itself is
        // not kept.
        new OverScrollView(scrollView, viewCurrentTop);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, viewCurrentTop.getIdView());
        addView(scrollView, lp);

        llContent = new LinearLayout(context);
        // The stored top padding applies only when positive; updateWeather later replaces it with
        // the header's own size.
        int sizeTop = MyShare.getSizeTop(context);
        if (sizeTop > 0) {
            llContent.setPadding(0, sizeTop, 0, 0);
        }
        llContent.setOrientation(LinearLayout.VERTICAL);
        // LayoutTransition animates children as their visibility changes, e.g. the alerts card
        // going from GONE to VISIBLE.
        llContent.setLayoutTransition(new LayoutTransition());
        scrollView.addView(llContent, MATCH_PARENT, WRAP_CONTENT);

        ViewAlerts viewAlerts = new ViewAlerts(context);
        // Alerts start GONE and take no space. The other cards start INVISIBLE and keep their
        // space until data arrives.
        viewAlerts.setVisibility(GONE);
        LinearLayout.LayoutParams lpAlert = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Margins are w / 20 at the sides and w / 35 below, 54 and 30 px on a 1080 px screen, and
        // every section uses the same ones.
        lpAlert.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(viewAlerts, lpAlert);
        arrBaseView.add(viewAlerts);

        ViewWeatherHour viewWeatherHour = new ViewWeatherHour(context);
        viewWeatherHour.setVisibility(INVISIBLE);
        LinearLayout.LayoutParams lpViewWeatherHour = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lpViewWeatherHour.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(viewWeatherHour, lpViewWeatherHour);
        arrBaseView.add(viewWeatherHour);
        // Paging is turned off on touch down and back on at scroll end, so dragging the hourly
        // list sideways does not swipe the pager.
        viewWeatherHour.setTouchResult(new ViewWeatherHour.RvTouchResult() {
            @Override
            public void onTouchDown() {
                if (vp != null) vp.setUserInputEnabled(false);
            }

            @Override
            public void onScrollEnd() {
                if (vp != null) vp.setUserInputEnabled(true);
            }
        });

        rlAds = new RelativeLayout(context);
        rlAds.setBackgroundColor(Color.parseColor("#20000000"));
        ProgressBar progressBar = new ProgressBar(context);
        // The spinner is w / 10 square with w / 5 margins above and below, so while loading the
        // slot is w / 2 tall, 540 px at 1080.
        RelativeLayout.LayoutParams lpProgressBar = new RelativeLayout.LayoutParams(w / 10, w / 10);
        lpProgressBar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpProgressBar.setMargins(0, w / 5, 0, w / 5);
        rlAds.addView(progressBar, lpProgressBar);
        LinearLayout.LayoutParams lpAds = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lpAds.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(rlAds, lpAds);

        ViewWeatherDays viewWeatherDays = new ViewWeatherDays(context);
        viewWeatherDays.setVisibility(INVISIBLE);
        LinearLayout.LayoutParams lpViewWeatherDays = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lpViewWeatherDays.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(viewWeatherDays, lpViewWeatherDays);
        arrBaseView.add(viewWeatherDays);


// {----------------UV | SUN----------------------------------}
        int h50 = w * 47 / 100;
        // Each detail row has a fixed height set as a share of width, here w * 47 / 100 (507 px at
        // 1080). It holds two equal-weight cards split by a w / 35 spacer.
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(MATCH_PARENT, h50);
        lp1.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(ll, lp1);

        ViewUv viewUv = new ViewUv(context);
        viewUv.setVisibility(INVISIBLE);
        ll.addView(viewUv, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        ll.addView(new View(context), w / 35, w / 35);
        arrBaseView.add(viewUv);

        ViewSun viewSun = new ViewSun(context);
        viewSun.setVisibility(INVISIBLE);
        ll.addView(viewSun, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        arrBaseView.add(viewSun);

// {----------------WIND | RAIN----------------------------------}
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        lp1 = new LinearLayout.LayoutParams(MATCH_PARENT, h50);
        lp1.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(ll, lp1);

        ViewWind viewWind = new ViewWind(context);
        viewWind.setVisibility(INVISIBLE);
        ll.addView(viewWind, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        arrBaseView.add(viewWind);
        ll.addView(new View(context), w / 35, w / 35);

        ViewRain viewRain = new ViewRain(context);
        viewRain.setVisibility(INVISIBLE);
        ll.addView(viewRain, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        arrBaseView.add(viewRain);

// {----------------FEEL | HUMIDITY----------------------------------}
        int h45 = w * 40 / 100;
        // This row is w * 40 / 100 tall, 432 px at 1080.
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        lp1 = new LinearLayout.LayoutParams(MATCH_PARENT, h45);
        lp1.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(ll, lp1);

        ViewFeel viewFeel = new ViewFeel(context);
        viewFeel.setVisibility(INVISIBLE);
        ll.addView(viewFeel, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        ll.addView(new View(context), w / 35, w / 35);
        arrBaseView.add(viewFeel);

        ViewHumidity viewHumidity = new ViewHumidity(context);
        viewHumidity.setVisibility(INVISIBLE);
        ll.addView(viewHumidity, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        arrBaseView.add(viewHumidity);

// {----------------VISIBILITY | PRESSURE----------------------------------}
        int h40 = w * 45 / 100;
        // This row is w * 45 / 100 tall, 486 px at 1080.
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        lp1 = new LinearLayout.LayoutParams(MATCH_PARENT, h40);
        lp1.setMargins(w / 20, 0, w / 20, w / 35);
        llContent.addView(ll, lp1);

        ViewVisibility viewVisibility = new ViewVisibility(context);
        viewVisibility.setVisibility(INVISIBLE);
        ll.addView(viewVisibility, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        arrBaseView.add(viewVisibility);
        ll.addView(new View(context), w / 35, w / 35);

        ViewPressure viewPressure = new ViewPressure(context);
        viewPressure.setVisibility(INVISIBLE);
        arrBaseView.add(viewPressure);
        ll.addView(viewPressure, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));

        View v = new View(context);
        // Blank space of w / 4 after the last row, 270 px at 1080.
        llContent.addView(v, MATCH_PARENT, w / 4);
    }

    public void updateWeather(ItemWeather itemWeather) {
        // A null item changes nothing, so every card keeps its current state.
        if (itemWeather == null) return;
        viewCurrentTop.setWeatherCurrent(itemWeather);
        // Replaces the padding set in init with the header's size, read after the header has taken
        // the new data.
        llContent.setPadding(0, viewCurrentTop.getSizeTop(), 0, 0);
        for (BaseViewWeather baseViewWeather : arrBaseView) {
            // Visibility is set before setWeatherCurrent, so any visibility a card sets inside
            // that call wins.
            baseViewWeather.setVisibility(VISIBLE);
            baseViewWeather.setWeatherCurrent(itemWeather);
        }
    }

    /**
     * Without a loaded ad the slot only shows while loading; with one, the spinner is removed and
     * the ad view, inflated once, is filled with the ad and put back in the slot.
     */
    public void setNative(boolean loading, LoaderRect loaderRect) {
        // With no ad, the loading flag alone decides whether the slot is shown or hidden.
        if (loaderRect.getNativeAd() == null) {
            if (loading) {
                rlAds.setVisibility(VISIBLE);
            } else {
                rlAds.setVisibility(GONE);
            }
        } else {
            rlAds.setVisibility(VISIBLE);
            // Clears the spinner and any earlier ad view. The spinner is not added back, so a
            // later loading call without an ad shows the slot empty.
            rlAds.removeAllViews();
            // adView is kept after creation; each call with an ad fills it again and adds it back.
            if (adView == null) {
                // Inflated with no parent, so its size comes from the addView call below.
                adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_unified, null);
            }
            loaderRect.populateNativeAdView(loaderRect.getNativeAd(), adView);
            if (rlAds.indexOfChild(adView) == -1) {
                rlAds.addView(adView, MATCH_PARENT, WRAP_CONTENT);
            }
        }
    }

    /**
     * Empties and hides the slot but keeps adView, so a later setNative with an ad adds it back.
     */
    public void onClearAds() {
        rlAds.removeAllViews();
        rlAds.setVisibility(GONE);
    }
}
