/*
 * Receives a {latitude, longitude} pair, or a signal to show an error.
 */
package com.welnotix.weather.utils;

public interface LocationResult {
    void onResult(double[] position);

    void onShowError();
}
