/*
 * getInstance ignores its context and returns one shared instance. Inherited load and show do
 * nothing, so a unit passed to load stays unloaded.
 */
package com.up.ads.adapter.interstitial.platforms;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;

// The network's SDK is not in this build (SdkSwitches), so this adapter keeps AdAdapter's base.
public class NendInterstitialAdapter extends AdAdapter {
    private static final NendInterstitialAdapter instance = new NendInterstitialAdapter();

    public static NendInterstitialAdapter getInstance(Context context) {
        return instance;
    }
}
