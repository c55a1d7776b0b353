/*
 * getInstance returns one shared instance for any context. Its inherited load and show do nothing,
 * so a unit passed to load keeps loaded false.
 */
package com.up.ads.adapter.interstitial.platforms;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;

// The network's SDK is not in this build (SdkSwitches), so this adapter keeps AdAdapter's base.
public class AdmobInterstitialAdapter extends AdAdapter {
    private static final AdmobInterstitialAdapter instance = new AdmobInterstitialAdapter();

    public static AdmobInterstitialAdapter getInstance(Context context) {
        return instance;
    }
}
