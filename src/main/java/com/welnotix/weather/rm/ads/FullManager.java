/*
 * Loads and shows one full-screen interstitial ad at a time. It tries the Google Mobile Ads SDK
 * first and falls back to IronSource when that load fails, or uses IronSource alone through
 * loadAdsOnlyIrc. Callbacks from both networks only post numbered messages to one Handler, which
 * turns them into calls on the most recently registered LoadAdsListen or ShowAdsListen. Those
 * listeners therefore run on the looper of the thread that first called getInstance. Paid users
 * and a disabled ads setting in RmSave cut short both loading and showing, and a single loadTime
 * shared by both networks decides whether a ready ad still counts as available.
 */
package com.welnotix.weather.rm.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.welnotix.weather.R;
import com.welnotix.weather.rm.dialog.DialogLoadAds;
import com.welnotix.weather.rm.itf.LoadAdsListen;
import com.welnotix.weather.rm.itf.ShowAdsListen;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.rm.utils.RmUtils;

import java.util.Date;

public class FullManager {
    /**
     * Lazily created single instance, so every screen shares one cached ad and one pair of
     * listeners.
     */
    private static FullManager fullAds;

    public static FullManager getInstance() {
        if (fullAds == null) {
            fullAds = new FullManager();
        }
        return fullAds;
    }

    private InterstitialAd interstitialAd;
    private LoadAdsListen loadAdsListen;
    private ShowAdsListen showAdsListen;
    private boolean isLoading = false;
    /**
     * Wall-clock milliseconds of the last successful load from either network; zero until the
     * first load.
     */
    private long loadTime = 0;

    public void loadAds(Context context, LoadAdsListen loadAdsListen) {
        // The listener is replaced even while a load is running, so the newest caller receives
        // that load's result and an earlier caller gets nothing.
        this.loadAdsListen = loadAdsListen;
        // Paid users or a disabled ads setting get a load error at once, which also clears
        // isLoading.
        if (RmSave.getPay(context) || !RmSave.isLoadAds(context)) {
            loadComplete(false);
            return;
        }
        // isLoading blocks overlapping requests and is cleared only in loadComplete, after the
        // final outcome of the whole AdMob-then-IronSource chain.
        if (!isAdAvailable() && !isLoading) {
            isLoading = true;
            loadGoogleAds(context);
        }
    }


    public void loadAdsOnlyIrc(Context context, LoadAdsListen loadAdsListen) {
        this.loadAdsListen = loadAdsListen;
        if (RmSave.getPay(context) || !RmSave.isLoadAds(context)) {
            loadComplete(false);
            return;
        }
        if (!isAdAvailableIrc() && !isLoading) {
            isLoading = true;
            loadIrcAds();
        }
    }

    private void loadGoogleAds(Context context) {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.ads_full), request, listenAdmob);
    }

    private void loadIrcAds() {
        // An IronSource ad that is already ready and within the age limit is reported as loaded
        // without requesting another.
        if (isAdAvailableIrc()) {
            handler.sendEmptyMessage(1);
        } else {
            // The listener is registered before loading so that readiness and failure reach
            // loadIrcCallback.
            IronSource.setInterstitialListener(loadIrcCallback);
            IronSource.loadInterstitial();
        }
    }

    private void loadComplete(boolean isSuccess) {
        isLoading = false;
        if (loadAdsListen != null) {
            if (isSuccess) {
                loadAdsListen.onLoaded();
            } else {
                loadAdsListen.onLoadError();
            }
        }
    }

    public void showAds(Activity c, ShowAdsListen showAdsListen) {
        // An activity that cannot host the ad, or a paid user, is treated as an ad already closed
        // so the caller can continue; the listener is not stored in this case.
        if (c.isDestroyed() || c.isFinishing() || RmSave.getPay(c)) {
            if (showAdsListen != null) showAdsListen.onCloseAds();
            return;
        }
        this.showAdsListen = showAdsListen;
        // Either network counts when its ad passes the shared loadTime age check; otherwise the
        // caller is told there is no ad.
        if (isAdAvailable() || isAdAvailableIrc()) {
            showAds(c);
        } else {
            if (this.showAdsListen != null) {
                this.showAdsListen.onAdsIsNull();
            }
        }
    }

    private void showAds(Activity c) {
        // The ad is shown only from the DialogLoadAds callback; there the AdMob ad takes priority
        // and the age check is not repeated.
        new DialogLoadAds(c, () -> {
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Clearing the reference makes isAdAvailable false, so a new loadAds call
                        // is needed before the next AdMob show.
                        interstitialAd = null;
                        handler.sendEmptyMessage(6);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        handler.sendEmptyMessage(7);
                    }
                });
                interstitialAd.show(c);
            } else if (IronSource.isInterstitialReady()) {
                // Re-registering routes IronSource open, close, failure and click events to
                // loadIrcCallback, whatever listener was set before.
                IronSource.setInterstitialListener(loadIrcCallback);
                IronSource.showInterstitial();
            } else {
                if (this.showAdsListen != null) {
                    this.showAdsListen.onAdsIsNull();
                }
            }
        }).show();
    }

    public boolean isAdAvailable() {
        // True only for a loaded AdMob ad whose shared loadTime passes
        // RmUtils.wasLoadTimeLessThanNHoursAgo with 1.
        return interstitialAd != null && RmUtils.wasLoadTimeLessThanNHoursAgo(loadTime, 1);
    }

    public boolean isAdAvailableIrc() {
        // Uses the same loadTime, so an AdMob load also refreshes the age of an IronSource ad, and
        // the reverse.
        return IronSource.isInterstitialReady() && RmUtils.wasLoadTimeLessThanNHoursAgo(loadTime, 1);
    }

    /**
     * Message codes: 1 load succeeded, 2 load failed, 3 no ad, 4 show failed and 6 dismissed both
     * report a closed ad, 7 clicked; returning true marks each message handled.
     */
    private final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 1:
                loadComplete(true);
                break;
            case 2:
                loadComplete(false);
                break;
            case 3:
                if (showAdsListen != null) showAdsListen.onAdsIsNull();
                break;
            case 4:
            case 6:
                if (showAdsListen != null) showAdsListen.onCloseAds();
                break;
            case 7:
                if (showAdsListen != null) showAdsListen.onClickAds();
                break;
        }
        return true;
    });

    private final InterstitialAdLoadCallback listenAdmob = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            FullManager.this.interstitialAd = interstitialAd;
            // Stored before the success message is posted, so isAdAvailable is already true when
            // onLoaded runs.
            loadTime = (new Date()).getTime();
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // An AdMob failure does not end the load: isLoading stays true while IronSource is
            // tried, and only its outcome reaches the listener.
            loadIrcAds();
        }
    };

    private final InterstitialListener loadIrcCallback = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {
            loadTime = (new Date()).getTime();
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onInterstitialAdOpened() {
            handler.sendEmptyMessage(5);
        }

        @Override
        public void onInterstitialAdClosed() {
            handler.sendEmptyMessage(6);
        }

        @Override
        public void onInterstitialAdShowSucceeded() {

        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            handler.sendEmptyMessage(4);
        }

        @Override
        public void onInterstitialAdClicked() {
            handler.sendEmptyMessage(7);
        }
    };

    /**
     * Forwards the activity lifecycle to IronSource; each host activity should call these from its
     * own onResume and onPause.
     */
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
