/*
 * Plain public fields, filled by reflection through getField when the ad config is read.
 */
package com.up.ads.adapter.common;

/**
 * What a screen shows of an ad. AdUnit extends it, so any configured unit can be shown.
 */
public class AdInfo {
    public String description;
    public String targetUrl;
    public String zoneId;
}
