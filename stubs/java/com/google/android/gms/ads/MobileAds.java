/*
 * Stand-in for Google Mobile Ads, an ad service that cannot run here: every load fails with no
 * fill, on the main thread, so the app goes on as when no ad is available.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This passes a null status, where the SDK passes a real one.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
    }
}
