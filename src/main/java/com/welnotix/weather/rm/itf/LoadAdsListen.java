/*
 * A callback pair for an ad load: success or failure.
 */
package com.welnotix.weather.rm.itf;

public interface LoadAdsListen {
    void onLoaded();

    void onLoadError();
}
