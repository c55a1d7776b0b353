/*
 * getInstance returns one shared instance for any context. Its inherited load and show do nothing,
 * so a unit passed to load keeps loaded false.
 */
package com.up.ads.adapter.interstitial.platforms;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;

// The network's SDK is not in this build (SdkSwitches), so this adapter keeps AdAdapter's base.
public class ChartboostInterstitialAdapter extends AdAdapter {
    private static final ChartboostInterstitialAdapter instance = new ChartboostInterstitialAdapter();

    public static ChartboostInterstitialAdapter getInstance(Context context) {
        return instance;
    }
}
