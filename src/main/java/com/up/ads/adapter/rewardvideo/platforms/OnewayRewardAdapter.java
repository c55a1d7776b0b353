/*
 * getInstance ignores its context and always returns the one instance made at class load. Load and
 * show here change nothing, not even loaded.
 */
package com.up.ads.adapter.rewardvideo.platforms;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;

// The network's SDK is not in this build (SdkSwitches), so this adapter keeps AdAdapter's base.
public class OnewayRewardAdapter extends AdAdapter {
    private static final OnewayRewardAdapter instance = new OnewayRewardAdapter();

    public static OnewayRewardAdapter getInstance(Context context) {
        return instance;
    }
}
