/*
 * Maps a weekday number to its localized name.
 */
package com.welnotix.weather.utils;

import android.content.Context;

import com.welnotix.weather.R;

/**
 * Day names.
 */
public class TimeUtils {
    private static final int[] DAYS = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * The name of a Calendar.DAY_OF_WEEK, 1 being Sunday.
     */
    public static String dayToString(Context context, int dayOfWeek) {
        // Index 0 is Sunday, so 7 (Saturday) reads DAYS[6]. Values outside 1 to 7 throw.
        return context.getString(DAYS[dayOfWeek - 1]);
    }
}
