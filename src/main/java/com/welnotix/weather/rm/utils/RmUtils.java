/*
 * Static helpers for the ad cool-down check and for opening an app's store page.
 */
package com.welnotix.weather.rm.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RmUtils {

    public static boolean wasLoadTimeLessThanNHoursAgo(long loadTimeMs, int hours) {
        // The long literal keeps the product from overflowing int. With hours 1 and loadTimeMs 0
        // (never set), the gap is far above 3600000, so the result is false.
        return System.currentTimeMillis() - loadTimeMs < hours * 3600000L;
    }

    /**
     * Opens the store page of packageName, in the store app or else on the web.
     */
    public static void ratePkg(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
