/*
 * Checks how an ad unit's key is built from type, platform, slot id and sub id, and that unit
 * equality follows the key.
 */
package com.up.ads.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUnitTest {
    /**
     * Sets only the three fields that vary between cases; every other field keeps its default.
     */
    private static AdUnit unit(AdType adType, String platform, String slotId, String subId) {
        AdUnit unit = new AdUnit(adType);
        unit.platform = platform;
        unit.slotId = slotId;
        unit.subId = subId;
        return unit;
    }

    @Test
    public void keysFollowTypeAndPlatform() {
        assertEquals("inner_s1", unit(AdType.INTERSTITIAL, "inner", "s1", null).getAdKey());
        // The sub ids differ but the keys match, so the units are equal.
        assertEquals(unit(AdType.INTERSTITIAL, "inner", "s1", "a"), unit(AdType.INTERSTITIAL, "inner", "s1", "b"));
        assertNotEquals(unit(AdType.INTERSTITIAL, "inner", "s1", null), unit(AdType.INTERSTITIAL, "inner", "s2", null));
        // For this platform the sub id, not the slot id, follows the platform name.
        assertEquals("unity_v1", unit(AdType.INTERSTITIAL, "unity", "s1", "v1").getAdKey());
        // A null slot id turns into "_0".
        assertEquals("nend_0", unit(AdType.INTERSTITIAL, "nend", null, null).getAdKey());
        // An unrecognized platform name is the whole key.
        assertEquals("unknown", unit(AdType.INTERSTITIAL, "unknown", "s1", "v1").getAdKey());
        // Banners are keyed by platform alone.
        assertEquals(unit(AdType.BANNER, "admob", "s1", null), unit(AdType.BANNER, "admob", "s2", null));
        // Interstitials that reuse reward-video networks share the reward-video keys.
        assertEquals(unit(AdType.INTERSTITIAL, "admob_r", "s1", null), unit(AdType.REWARDVIDEO, "admob", "s2", null));
        assertEquals(unit(AdType.INTERSTITIAL, "ironsource_r", null, "5"), unit(AdType.REWARDVIDEO, "ironsource", null, "5"));
        // A unit is not equal to its key string itself.
        assertFalse(unit(AdType.INTERSTITIAL, "inner", "s1", null).equals("inner_s1"));
    }

    @Test
    public void ironSourceKeyWritesTheDefaultSubIdBack() {
        // An empty sub id is replaced with "0", and getAdKey stores that "0" back into the unit's
        // field, so reading the key changes the unit.
        AdUnit ironSource = unit(AdType.INTERSTITIAL, "ironsource", null, "");
        assertEquals("ironsource_i_0", ironSource.getAdKey());
        assertEquals("0", ironSource.subId);
    }
}
