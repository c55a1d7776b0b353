/*
 * getInstance ignores its context and returns the one instance made at class load. Load and show
 * change nothing, not even loaded.
 */
package com.up.ads.adapter.rewardvideo.platforms;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;

// The network's SDK is not in this build (SdkSwitches), so this adapter keeps AdAdapter's base.
public class AdmobRewardAdapter extends AdAdapter {
    private static final AdmobRewardAdapter instance = new AdmobRewardAdapter();

    public static AdmobRewardAdapter getInstance(Context context) {
        return instance;
    }
}
