/*
 * Stand-in for the IronSource ads SDK, an ad service that cannot run here: every interstitial load
 * fails on the main thread and none is ever ready.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
