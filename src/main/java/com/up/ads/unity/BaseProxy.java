/*
 * Holds static state shared by the engine proxies and routes their calls into the SDK.
 * bindSDKWithPolyProxyCallback stores the event callback and initializes the SDK.
 * isInterstitialReady and showInterstitial look up the placement's units through the stored
 * activity, and showing also needs hasFocus to be true, which only the two focus setters change.
 * The debug panels and the A/B config write need an activity; the config write falls back to the
 * resumed activity found by reflection.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.up.ads.UPAdsDebugActivity;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AdUnit;
import com.up.ads.adapter.interstitial.InterstitialAdapterFactory;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the game engine proxies share: the game's activity, its focus, and the SDK calls they make.
 */
public class BaseProxy {
    /**
     * Null until setActivity is called; until then every placement lookup below finds nothing.
     */
    private static Activity activity;
    private static PolyProxyCallback proxyCallback;
    /**
     * Starts false, so no interstitial is shown before a focus setter reports true.
     */
    private static boolean hasFocus;
    /**
     * Read by TrackingHelper for each event's engine type.
     */
    private static int gameEngineType;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    // The app's resumed activity, read from android.app.ActivityThread's records.
    protected static Activity getCurrentActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // The first record whose paused flag is false wins; if all records are paused the loop
            // ends and null is returned.
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    protected static void unityLogi(String tag, String message) {
        Log.i(tag, message);
    }

    protected static boolean isReportOnlineEnable() {
        // True only when an activity is set and its application carries the debuggable flag bit.
        return activity != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    protected static void reportIvokePluginMethodSend(String message) {
        Log.i("PolyProxy report", message);
    }

    protected static void setApplicationDefaultFoucus(boolean focus) {
        hasFocus = focus;
    }

    protected static void onApplicationFocus(boolean focus) {
        hasFocus = focus;
    }

    protected static void setGameEngineType(int type) {
        gameEngineType = type;
    }

    public static int getGameEngineType() {
        return gameEngineType;
    }

    /**
     * zoneId is only written to the log; the callback is stored before init so it is in place when
     * interstitials are later shown.
     */
    protected static void bindSDKWithPolyProxyCallback(Activity current, int zoneId, PolyProxyCallback callback) {
        unityLogi("PolyProxy ===>", "bindSDKWithPolyProxyCallback zone " + zoneId);
        proxyCallback = callback;
        UPAdsSdk.init(current);
    }

    private static AdUnit findLoadedInterstitial(String placeId) {
        // With no activity there is no lookup; a placement missing from the map gives a null list
        // and so no unit.
        List<AdUnit> units = activity == null ? null : UPAdsSdk.getPlacements(activity).get(placeId);
        if (units != null) {
            for (AdUnit unit : units) {
                // The first unit in list order that is both an interstitial and loaded is
                // returned, even if later ones also qualify.
                if (unit.adType == AdType.INTERSTITIAL && unit.loaded) {
                    return unit;
                }
            }
        }
        return null;
    }

    protected static boolean isInterstitialReady(String placeId) {
        return findLoadedInterstitial(placeId) != null;
    }

    // Shown only while the game has focus.
    protected static void showInterstitial(String placeId) {
        AdUnit unit = findLoadedInterstitial(placeId);
        if (unit != null && hasFocus) {
            // A fresh factory picks the adapter by the unit's platform, and the stored callback is
            // handed to it for the ad's events.
            new InterstitialAdapterFactory().createAdapter(activity, unit.platform).show(activity, unit, placeId, proxyCallback);
        }
    }

    protected static void showInterstitialDebugActivity() {
        showDebugActivity(AdType.INTERSTITIAL);
    }

    protected static void showVideoDebugActivity() {
        showDebugActivity(AdType.REWARDVIDEO);
    }

    private static void showDebugActivity(final AdType adType) {
        // Copied to a final local so the runnable opens the panel on the activity seen now, even
        // if the field changes before it runs.
        final Activity current = activity;
        if (current != null) {
            current.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad type travels as its enum name in the "adType" extra.
                    current.startActivity(new Intent(current, UPAdsDebugActivity.class).putExtra("adType", adType.name()));
                }
            });
        }
    }

    // Stores the player's attributes for A/B tests as one JSON object, replacing the previous one.
    protected static void initAbtConfigJson(String gameAccountId, boolean completeTask, int isPaid,
            String promotionChannelName, String gender, int age, String tags) {
        // Without a stored activity the resumed one is used; if neither exists nothing is written.
        Activity current = activity != null ? activity : getCurrentActivity();
        if (current == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("gameAccountId", gameAccountId);
            json.put("completeTask", completeTask);
            json.put("isPaid", isPaid);
            json.put("promotionChannelName", promotionChannelName);
            json.put("gender", gender);
            json.put("age", age);
            json.put("tags", tags);
            // apply() queues the write to storage without waiting for it to finish.
            UPAdsSdk.getPreferences(current).edit().putString("abt_config", json.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
