/*
 * Checks that the interstitial factory returns the in-house adapter for "inner" and null for the
 * other names in this test setup.
 */
package com.up.ads.adapter.interstitial;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.interstitial.platforms.InnerInterstitialAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdapterFactoryTest {
    @Test
    public void innerIsSharedAndNetworksWithoutTheirSdkOrUnknownGiveNull() {
        Context context = RuntimeEnvironment.getApplication();
        AdAdapter inner = new InterstitialAdapterFactory().createAdapter(context, "inner");
        assertTrue(inner instanceof InnerInterstitialAdapter);
        // A second factory returns the very same adapter object, so the inner adapter is shared
        // across factory instances rather than created per call.
        assertSame(inner, new InterstitialAdapterFactory().createAdapter(context, "inner"));
        assertNull(new InterstitialAdapterFactory().createAdapter(context, "admob"));
        assertNull(new InterstitialAdapterFactory().createAdapter(context, "mintegral"));
        // Unknown names also give null rather than an exception.
        assertNull(new InterstitialAdapterFactory().createAdapter(context, "nosuch"));
    }
}
