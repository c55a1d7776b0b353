/*
 * Logs init and event calls under TAG with the current account attached; the device id is a UUID
 * kept in preferences.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the TalkingData game analytics SDK, which no registry serves: events are written
 * to the log under the tag TAG, with the current account.
 */
public class TalkingDataGA {
    public static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channelId + " device=" + getDeviceId(context));
    }

    // One id per install, kept in SharedPreferences.
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tdga", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static void onEvent(String eventId, Map<String, ?> values) {
        Log.i(TAG, "event " + eventId + " " + values + " account " + TDGAAccount.current);
    }
}
