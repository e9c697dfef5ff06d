/*
 * Callbacks for an ad's display, its click and close, and a missing ad.
 */
package com.welnotix.weather.rm.itf;

public interface ShowAdsListen {
    void onShowed();

    void onShowError();

    void onClickAds();

    void onCloseAds();

    void onAdsIsNull();
}
