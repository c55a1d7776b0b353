/*
 * Holds everything known about one ad unit of a given ad type: delivery and tracking fields,
 * display text and images, load state, and the per-platform identifiers. Its identity is a derived
 * key rather than object identity. getAdKey chooses which identifier field to append to the
 * platform name, based first on adType and then on platform. equals and hashCode both use that
 * key, so two units with the same platform and the same relevant id are one entry in a hash set or
 * map, even when every other field differs. toString returns the description inherited from
 * AdInfo.
 */
package com.up.ads.adapter.common;

import android.text.TextUtils;

public class AdUnit extends AdInfo {
    /**
     * Set only by the constructor here; it picks the outer branch in getAdKey.
     */
    public AdType adType;

    public boolean clickable;
    public int priority;
    public String key;
    public String affJson;

    public long startTime;
    public long expireTime;
    public String extra;

    public String token;
    public String packageName;
    public String resultCode;
    public String sessionId;
    public String requestId;

    public String imageUrl;
    public String iconUrl;
    public String label;

    public String title;
    public String subtitle;


    public int loadCount;
    public boolean loaded;

    public String playableId;
    public String platform;
    public String slotId;

    public String subId;

    public String placementName;

    /**
     * An int, so the key gets its decimal form; a unit that never had it set keys as
     * "<platform>_0".
     */
    public int nendSpotId;

    /**
     * These per-platform ids are read only by getAdKey, each for its matching platform.
     */
    public String chartboostLocation;
    public String appId;
    public String mintegralId;
    public String toutiaoId;
    public String baiduId;

    public AdUnit(AdType adType) {
        this.adType = adType;
    }

    // Builds the key that identifies this unit for its ad type and platform; equals compares these keys.
    public String getAdKey() {
        String adKey;
        // Keys carry no ad-type prefix, so a banner and an exit unit of the same platform produce
        // the same key and compare equal.
        if (adType == AdType.BANNER || adType == AdType.RECTANGLE) {
            adKey = this.platform;
        }
        else if (adType == AdType.EXIT) {
            adKey = this.platform;
        }
        else if (adType == AdType.INTERSTITIAL) {
            // platform must be non-null here, since equals is called on it.
            if (this.platform.equals(AdPlatform.ADMOB.getPlatformName()) || this.platform.equals(AdPlatform.FACEBOOK.getPlatformName())
                    || this.platform.equals(AdPlatform.INNER.getPlatformName()) || this.platform.equals(AdPlatform.VK.getPlatformName())) {
                // Example: slotId "abc" gives "<platform>_abc"; a null slotId gives
                // "<platform>_null" through string concatenation.
                adKey = this.platform + "_" + slotId;
            } else if (this.platform.equals(AdPlatform.UNITY.getPlatformName()) || this.platform.equals(AdPlatform.VUNGLE.getPlatformName())) {
                adKey = this.platform + "_" + this.subId;
            } else if (this.platform.equals(AdPlatform.AMAZON.getPlatformName())) {
                adKey = this.platform;
            } else if (this.platform.equals(AdPlatform.CHARTBOOST.getPlatformName())) {
                adKey = this.platform + "_" + chartboostLocation;
            } else if (this.platform.equals(AdPlatform.MAIO.getPlatformName()) || this.platform.equals(AdPlatform.APPLOVIN.getPlatformName())
                    || this.platform.equals(AdPlatform.ADCOLONY.getPlatformName())) {
                adKey = this.platform + "_" + zoneId;
            } else if (this.platform.equals(AdPlatform.NEND.getPlatformName())) {
                adKey = this.platform + "_" + nendSpotId;
            } else if (this.platform.equals(AdPlatform.PLAYABLEADS.getPlatformName()) || this.platform.equals(AdPlatform.PLAYABLEADS_INNER.getPlatformName())) {
                adKey = this.platform + "_" + playableId;
            } else if (this.platform.equals(AdPlatform.ADMOB_R.getPlatformName())) {
                // A fixed key with no id, so every ADMOB_R interstitial unit equals every other
                // one.
                adKey = "admob_reward_video";
            } else if (this.platform.equals(AdPlatform.FACEBOOK_R.getPlatformName())) {
                adKey = "facebook_rd_" + slotId;
            } else if (this.platform.equals(AdPlatform.IRONSOURCE.getPlatformName())) {
                // A null or empty subId is replaced by "0" and written back to the field, so
                // computing the key changes this unit; the key then ends in "_i_0".
                if (TextUtils.isEmpty(subId)) {
                    subId = "0";
                }

                // The "_i_" infix here and the "_r_" infix below keep interstitial and reward
                // IronSource keys apart, although both start with the IRONSOURCE name.
                adKey = AdPlatform.IRONSOURCE.getPlatformName() + "_i_" + subId;
            } else if (this.platform.equals(AdPlatform.IRONSOURCE_R.getPlatformName())) {
                if (TextUtils.isEmpty(subId)) {
                    subId = "0";
                }

                adKey = AdPlatform.IRONSOURCE.getPlatformName() + "_r_" + subId;
            } else if (this.platform.equals("mintegral")) {
                adKey = this.platform + "_" + mintegralId;
            } else if (this.platform.equals("toutiao") || this.platform.equals("toutiao_video")) {
                adKey = this.platform + "_" + toutiaoId;
            } else if (this.platform.equals("gdt") || this.platform.equals("sigmob")) {
                adKey = this.platform + "_" + subId;
            } else if (this.platform.equals("baidu")) {
                adKey = this.platform + "_" + baiduId;
            } else {
                adKey = this.platform;
            }
        } else if (adType == AdType.REWARDVIDEO) {
            if (this.platform.equals(AdPlatform.PLAYABLEADS.getPlatformName()) || this.platform.equals(AdPlatform.PLAYABLEADS_INNER.getPlatformName())) {
                // Unlike the interstitial branch, reward playable keys drop playableId, so all
                // such units share one key.
                adKey = this.platform;
            } else if (this.platform.equals(AdPlatform.CHARTBOOST.getPlatformName())) {
                adKey = this.platform + "_" + chartboostLocation;
            } else if (this.platform.equals(AdPlatform.VUNGLE.getPlatformName()) || this.platform.equals(AdPlatform.UNITY.getPlatformName())) {
                adKey = this.platform + "_" + this.subId;
            } else if (this.platform.equals(AdPlatform.IRONSOURCE.getPlatformName())) {
                if (TextUtils.isEmpty(subId)) {
                    subId = "0";
                }

                // this.platform equals the IRONSOURCE name in this branch, so the key matches the
                // form "<ironsource name>_r_<subId>".
                adKey = this.platform + "_r_" + subId;
            } else if (this.platform.equals(AdPlatform.VK.getPlatformName())) {
                adKey = this.platform + "_" + slotId;
            } else if (this.platform.equals(AdPlatform.NEND.getPlatformName())) {
                adKey = this.platform + "_" + nendSpotId;
            } else if (this.platform.equals(AdPlatform.MAIO.getPlatformName()) || this.platform.equals(AdPlatform.APPLOVIN.getPlatformName())
                    || this.platform.equals(AdPlatform.ADCOLONY.getPlatformName())) {
                adKey = this.platform + "_" + zoneId;
            } else if (this.platform.equals(AdPlatform.ADMOB.getPlatformName())) {
                adKey = "admob_reward_video";
            } else if (this.platform.equals(AdPlatform.ADMOB_NEW.getPlatformName())) {
                // The ADMOB_NEW key is built from the mintegralId field.
                adKey = "admob_new_" + mintegralId;
            } else if (this.platform.equals(AdPlatform.FACEBOOK.getPlatformName())) {
                adKey = "facebook_rd_" + slotId;
            } else if (this.platform.equals("mintegral")) {
                adKey = this.platform + "_" + mintegralId;
            } else if (this.platform.equals("oneway")) {
                adKey = this.platform;
            } else if (this.platform.equals("toutiao")) {
                adKey = this.platform + "_" + toutiaoId;
            } else if (this.platform.equals("gdt") || this.platform.equals("sigmob")) {
                adKey = this.platform + "_" + subId;
            } else if (this.platform.equals("baidu")) {
                adKey = this.platform + "_" + baiduId;
            } else {
                adKey = this.platform;
            }
        } else {
            // Any other ad type keys by platform alone.
            adKey = this.platform;
        }

        return adKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AdUnit) {
            // Both keys are recomputed on every call, and either unit's subId may be set to "0" in
            // the process.
            return getAdKey().equals(((AdUnit) obj).getAdKey());
        }

        return false;
    }

    @Override
    public int hashCode() {
        String adKey = getAdKey();
        // A null key, possible when a branch returns platform directly and platform is null,
        // hashes to 0.
        return adKey == null ? 0 : adKey.hashCode();
    }

    @Override
    public String toString() {
        return description;
    }
}
