/*
 * Loads native ads through AdLoader, keeps the latest one for reuse, binds an ad to a NativeAdView
 * and releases it. loadAds checks RmSave first, so a paid user or a recent ad click skips the
 * request entirely. The ad stored by a successful load is what getNativeAd returns until onDestroy
 * destroys it.
 */
package com.welnotix.weather.rm.native_ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welnotix.weather.R;
import com.welnotix.weather.rm.utils.RmSave;

/**
 * Loads the one native ad that the main pages share.
 */
public class LoaderRect {
    /**
     * Holds the last ad delivered by a successful load. A failed load leaves the earlier value in
     * place.
     */
    private NativeAd nativeAd;

    /**
     * Calls result once: with the ad, or with null for a paid user, during the cool-down or when
     * the load fails.
     */
    public void loadAds(Context context, int adUnit, NativeResult result) {
        // The paid and cool-down gate answers at once, on the calling thread, with no network
        // request.
        if (RmSave.getPay(context) || !RmSave.isLoadAds(context)) {
            result.onLoaded(null);
            return;
        }
        // adUnit is a string resource id, and the unit id itself is read from resources.
        new AdLoader.Builder(context, context.getString(adUnit))
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    result.onLoaded(ad);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        result.onLoaded(null);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Fills ad_unified's views from the ad and registers them.
     */
    public void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(ad.getHeadline());
        adView.setHeadlineView(headline);
        TextView body = adView.findViewById(R.id.ad_body);
        body.setText(ad.getBody());
        adView.setBodyView(body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(ad.getCallToAction());
        adView.setCallToActionView(callToAction);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        // With no icon the view is hidden rather than left empty. It is still registered as the
        // icon view below.
        if (ad.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.setIconView(icon);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The ad is bound last, after every asset view above has been found, filled and
        // registered.
        adView.setNativeAd(ad);
    }

    public void onDestroy() {
        // Nulling the field makes a second call do nothing and makes getNativeAd return null.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public interface NativeResult {
        void onLoaded(NativeAd nativeAd);
    }
}
