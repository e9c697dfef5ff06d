package com.welnotix.weather.rm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium state and the ad cool-down. Only a completed purchase records premium.
 */
public final class RmSave {
    private static final String NAME = "rm_save";
    private static final String PAY = "pay";
    private static final String SUB_TYPE = "sub_type";
    /**
     * Millis of the last ad click. When it is absent, 0 is read, which counts as long ago, so ads
     * load.
     */
    private static final String TIME_ADS_CLICK = "time_ads_click";
    /**
     * No ad is requested for an hour after one was clicked.
     */
    private static final int HOURS_AFTER_CLICK = 1;

    private RmSave() {
    }

    private static SharedPreferences share(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPay(Context context) {
        // With nothing stored this is false, so a user counts as paid only after putPay(true).
        return share(context).getBoolean(PAY, false);
    }

    public static void putPay(Context context, boolean pay) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        share(context).edit().putBoolean(PAY, pay).apply();
    }

    /**
     * The product id of the plan bought, or null.
     */
    public static String getSubType(Context context) {
        return share(context).getString(SUB_TYPE, null);
    }

    public static void putSubType(Context context, String subType) {
        share(context).edit().putString(SUB_TYPE, subType).apply();
    }

    public static boolean isLoadAds(Context context) {
        // Example: a click at 10:00 blocks ads until 11:00; at exactly one hour later they load
        // again.
        return !RmUtils.wasLoadTimeLessThanNHoursAgo(share(context).getLong(TIME_ADS_CLICK, 0), HOURS_AFTER_CLICK);
    }

    public static void putTimeAdsClick(Context context) {
        share(context).edit().putLong(TIME_ADS_CLICK, System.currentTimeMillis()).apply();
    }
}
