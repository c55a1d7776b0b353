/*
 * Platforms are matched by string against a unit's platform value.
 */
package com.up.ads.adapter.common;

import java.util.Locale;

/**
 * The ad networks an AdUnit can belong to. A platform's name is its constant's name in lower case.
 */
public enum AdPlatform {
    ADMOB, ADMOB_R, ADMOB_NEW, FACEBOOK, FACEBOOK_R, INNER, NEND, APPLOVIN, IRONSOURCE, IRONSOURCE_R,
    CHARTBOOST, PLAYABLEADS, PLAYABLEADS_INNER, AMAZON, VK, VUNGLE, UNITY, ADCOLONY, MAIO;

    /**
     * Locale.ROOT keeps the result stable on any device locale, so config platform values must be
     * written in lower case to match.
     */
    public String getPlatformName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
