/*
 * Collects an event key and string parameters, then prints them as one log line. The customer id
 * and engine type are read only when log() runs, so they reflect the values at that moment rather
 * than when the builder was made.
 */
package com.up.ads.tool;

import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.unity.BaseProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes tracking events to the log: build().setKey(..).addParams(..).log(). Each event carries
 * the customer id and the game engine type.
 */
public class TrackingHelper {
    private static final String TAG = "UPAdsTracking";

    private String key;
    private final Map<String, String> params = new HashMap<>();

    public static TrackingHelper build() {
        return new TrackingHelper();
    }

    public TrackingHelper setKey(String key) {
        this.key = key;
        return this;
    }

    public TrackingHelper addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public void log() {
        // These puts come after addParams, so a caller's own "__customer_id" or "__engine_type"
        // entry is overwritten.
        params.put("__customer_id", UPAdsSdk.getCustomerId());
        params.put("__engine_type", String.valueOf(BaseProxy.getGameEngineType()));
        Log.i(TAG, key + " " + params);
    }

    public void error(String message) {
        key = "_ERROR";
        params.put("__error", message);
        log();
    }
}
