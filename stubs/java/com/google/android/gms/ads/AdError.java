/*
 * Stand-in for Google Mobile Ads, an ad service that cannot run here: every load fails with no
 * fill, on the main thread, so the app goes on as when no ad is available.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
