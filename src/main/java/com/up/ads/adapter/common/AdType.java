/*
 * Ad kinds; each config section name, once upper-cased, must equal one of these.
 */
package com.up.ads.adapter.common;

public enum AdType {
    BANNER, RECTANGLE, EXIT, INTERSTITIAL, REWARDVIDEO
}
