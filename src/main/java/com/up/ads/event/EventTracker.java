/*
 * trackClick, which InnerInterstitialAdapter calls on a tap, logs key "_CLICK" through
 * TrackingHelper's builder, with the description under "__description".
 */
package com.up.ads.event;

import com.up.ads.tool.TrackingHelper;

import java.util.HashMap;

public class EventTracker {
    // Tracks a click on the ad that the description names.
    public static void trackClick(String description) {
        HashMap<String, String> params = new HashMap<>();
        params.put("__description", description);
        TrackingHelper.build().setKey("_CLICK").addParams(params).log();
    }
}
