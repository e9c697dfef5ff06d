/*
 * Holds the app-wide weather list, read from MyShare at startup and shared with the activities,
 * and saves snapshots of it in order on one background thread. It also starts Mobile Ads and Realm
 * and keeps at most one app-open ad in OpenAdManager. Loading is skipped for paying users, while a
 * load is running, while a fresh ad is held, or when RmSave.isLoadAds is false. A shown ad is
 * dropped when it is dismissed or fails to show, and a new load starts right away.
 */
package com.welnotix.weather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.itf.LoadAdsListen;
import com.welnotix.weather.rm.itf.ShowAdsListen;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.rm.utils.RmUtils;
import com.welnotix.weather.utils.MyShare;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApp extends Application {
    private OpenAdManager openAdsManager;
    /**
     * Lives on the outer class and is read and written by OpenAdManager; it stops a second ad from
     * opening while one is on screen.
     */
    private boolean isShowingAd = false;
    public ArrayList<ItemWeather> arrWeather;
    private final ExecutorService executorSave = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> {
        });
        openAdsManager = new OpenAdManager();
        // Realm.init must run before any Realm instance is requested.
        Realm.init(this);
        Realm.getInstanceAsync(new RealmConfiguration.Builder()
                .allowWritesOnUiThread(true)
                .name("my_weather")
                .schemaVersion(1)
                .build(), new Realm.Callback() {
            @Override
            public void onSuccess(@NonNull Realm realm) {
            }
        });
        // Filled at the end of onCreate; activities read this same object afterwards.
        arrWeather = MyShare.getArrWeather(this);
    }

    public void addItemWeather(ItemWeather item) {
        arrWeather.add(item);
        updateData();
    }

    /**
     * Saves a copy of the list as it is now. Saves run one at a time and in order, so a call made
     * while a save is running is saved after it.
     */
    public void updateData() {
        // Only the list is copied; the ItemWeather objects are shared, so a change made to an item
        // before the save runs is written too.
        ArrayList<ItemWeather> arrSave = new ArrayList<>(arrWeather);
        executorSave.execute(() -> MyShare.putArrWeather(getApplicationContext(), arrSave));
    }

    public void showOpenAds(Activity activity) {
        openAdsManager.showAdIfAvailable(activity);
    }

    public void showOpenAds(Activity activity, ShowAdsListen showAdsListen) {
        openAdsManager.showAdIfAvailable(activity, showAdsListen);
    }

    public void loadOpenAds(Context context, LoadAdsListen loadAdsListen) {
        openAdsManager.loadAd(context, loadAdsListen);
    }

    private class OpenAdManager {
        private AppOpenAd appOpenAd;
        private boolean isLoadingAd = false;
        private long loadTime;

        private OpenAdManager() {
            loadTime = 0;
            appOpenAd = null;
        }

        private void loadAd(Context context, LoadAdsListen loadAdsListen) {
            // The listener gets onLoaded once on every path: at once when the load is skipped, or
            // later after success or failure, so callers can wait on it either way.
            if (isLoadingAd || isAdAvailable() || RmSave.getPay(context) || !RmSave.isLoadAds(context)) {
                if (loadAdsListen != null) loadAdsListen.onLoaded();
                return;
            }
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, getString(R.string.ads_open), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // loadTime feeds the freshness check in isAdAvailable.
                            loadTime = (new Date()).getTime();
                            if (loadAdsListen != null) loadAdsListen.onLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            isLoadingAd = false;
                            if (loadAdsListen != null) loadAdsListen.onLoaded();
                        }
                    }
            );
        }

        private boolean isAdAvailable() {
            // A held ad counts only while RmUtils.wasLoadTimeLessThanNHoursAgo accepts its
            // loadTime with 4; after that the next loadAd replaces it.
            return (appOpenAd != null && RmUtils.wasLoadTimeLessThanNHoursAgo(loadTime, 4));
        }

        private void showAdIfAvailable(final Activity activity) {
            if (isShowingAd || RmSave.getPay(activity)) {
                return;
            }
            // With no fresh ad, nothing is shown now and a load starts for a later call.
            if (!isAdAvailable()) {
                loadAd(activity, null);
                return;
            }
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad object is used for one show only, so it is cleared and a new
                            // load begins.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd(activity, null);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd(activity, null);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Clicks are recorded through RmSave.
                            RmSave.putTimeAdsClick(activity);
                        }
                    });
            // Set before show so a second call during display returns early.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

        /**
         * Works like the method above, but showAdsListen.onCloseAds runs on every path: at once
         * when no ad can be shown, or after the ad is dismissed or fails to show.
         */
        private void showAdIfAvailable(final Activity activity, ShowAdsListen showAdsListen) {
            if (isShowingAd || RmSave.getPay(activity)) {
                showAdsListen.onCloseAds();
                return;
            }
            if (!isAdAvailable()) {
                showAdsListen.onCloseAds();
                loadAd(activity, null);
                return;
            }
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            showAdsListen.onCloseAds();
                            loadAd(activity, null);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            showAdsListen.onCloseAds();
                            loadAd(activity, null);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            RmSave.putTimeAdsClick(activity);
                        }
                    });
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
