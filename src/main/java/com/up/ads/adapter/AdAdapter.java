/*
 * Base type that adapter factories return. SDK code calls load ahead of time and then show for a
 * placement, both on the same per-network instance.
 */
package com.up.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.up.ads.adapter.common.AdUnit;
import com.up.ads.unity.PolyProxyCallback;

/**
 * Loads and shows the units of one ad network. The base does nothing: a network adapter keeps it
 * while its SDK is absent from the build, so its units never load.
 */
public abstract class AdAdapter {
    /**
     * Overrides fetch the unit's content and set unit.loaded once it is ready, as
     * InnerInterstitialAdapter does; init calls this for unloaded units.
     */
    public void load(Context context, AdUnit unit) {
    }

    // Events go to the listener with the unit's platform as message and the placement as cpAdsId.
    public void show(Activity activity, AdUnit unit, String placement, PolyProxyCallback listener) {
    }
}
