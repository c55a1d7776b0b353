/*
 * Static entry point of the ad SDK. getPlacements parses the config asset once into a shared map,
 * which init, the debug screen and the more-apps screen all read. init then passes each unloaded
 * interstitial unit to the adapter that InterstitialAdapterFactory returns for its platform. The
 * privacy status is stored in the SDK's preferences through AccessPrivacyInfoManager, and
 * notifyAccessPrivacyInfoStatus falls back to a country check while no status is stored. Every
 * callback here runs synchronously on the calling thread.
 */
package com.up.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AdUnit;
import com.up.ads.adapter.interstitial.InterstitialAdapterFactory;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPAdsSdk {
    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEUUser);
    }

    public interface UPAccessPrivacyInfoStatusCallBack {
        void onAccessPrivacyInfoAccepted();

        void onAccessPrivacyInfoDefined();
    }

    /**
     * These are lower-case two-letter codes, matched after the detected country is lower-cased: a
     * SIM value "fr" and a locale value "FR" both match "fr".
     */
    private static final List<String> EU_COUNTRIES = Arrays.asList("at", "be", "bg", "hr", "cy", "cz", "dk", "ee",
            "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se");

    // The ad config: placement id -> its units, in the order of the config asset.
    private static final Map<String, List<AdUnit>> placements = new LinkedHashMap<>();
    /**
     * Static and null until setCustomerId is called. Nothing in this class persists it, so it is
     * gone when the process ends.
     */
    private static String customerId;

    /**
     * Reads the ad config asset once. Its sections are ad types, each mapping a placement id to an
     * array of units whose keys are AdUnit's field names. A unit equal to one already in its
     * placement is skipped.
     */
    public static synchronized Map<String, List<AdUnit>> getPlacements(Context context) {
        // An empty map means the config has not been read, so a failed read, or an asset with no
        // placements, is tried again on each later call. Because the method is synchronized, two
        // first calls cannot parse the asset at the same time.
        if (placements.isEmpty()) {
            try (InputStream in = context.getAssets().open("up_ads_config.json")) {
                JSONObject config = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                for (Iterator<String> types = config.keys(); types.hasNext(); ) {
                    String type = types.next();
                    JSONObject section = config.getJSONObject(type);
                    for (Iterator<String> ids = section.keys(); ids.hasNext(); ) {
                        String placement = ids.next();
                        JSONArray array = section.getJSONArray(placement);
                        List<AdUnit> units = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Section names are upper-cased with Locale.ROOT, so "interstitial"
                            // becomes INTERSTITIAL whatever the device locale is. A name that
                            // matches no constant throws, and reading stops.
                            AdUnit unit = new AdUnit(AdType.valueOf(type.toUpperCase(Locale.ROOT)));
                            JSONObject json = array.getJSONObject(i);
                            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                // getField finds public fields, including those inherited from
                                // AdInfo. An unknown key throws NoSuchFieldException, and a JSON
                                // value whose type cannot go into the field, such as a String for
                                // a boolean, makes set throw IllegalArgumentException. Both are
                                // caught below and end the read.
                                Field field = AdUnit.class.getField(key);
                                field.set(unit, json.get(key));
                            }
                            if (!units.contains(unit)) {
                                units.add(unit);
                            }
                        }
                        // If the same placement id appears in two type sections, only the later
                        // section's list is kept, because put replaces the earlier one.
                        placements.put(placement, units);
                    }
                }
            } catch (Exception e) {
                // Errors are only logged. The caller still gets whatever the map holds.
                LogHelper.logError("ad config: " + e);
            }
        }
        return placements;
    }

    // Loads every interstitial unit whose network's adapter is in the build.
    public static void init(Context context) {
        // init may be called again: units already marked loaded are skipped, so only those still
        // unloaded are retried.
        for (List<AdUnit> units : getPlacements(context).values()) {
            for (AdUnit unit : units) {
                if (unit.adType == AdType.INTERSTITIAL && !unit.loaded) {
                    // The unit's platform string is passed as it is. A null adapter means nothing
                    // handles that platform, and the unit stays unloaded.
                    AdAdapter adapter = new InterstitialAdapterFactory().createAdapter(context, unit.platform);
                    if (adapter != null) {
                        adapter.load(context, unit);
                    }
                }
            }
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        // Going through the application context means every caller, whatever Context it holds,
        // gets the same "up_ads_sdk" file.
        return context.getApplicationContext().getSharedPreferences("up_ads_sdk", Context.MODE_PRIVATE);
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static void updateAccessPrivacyInfoStatus(Context context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status) {
        AccessPrivacyInfoManager.setStatus(context, status);
    }

    public static AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        return AccessPrivacyInfoManager.getStatus(context);
    }

    // The device's country is the SIM's, else the default locale's.
    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        // getSystemService can return null here, which the next line allows for. With no SIM,
        // getSimCountryIso gives an empty string and the locale's country is used instead; if that
        // is empty too, the callback gets false.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // For example, a locale of de_DE with no SIM gives "DE", which is lower-cased to "de" and
        // matched, so the callback gets true.
        callBack.isEuropeanUnionUser(EU_COUNTRIES.contains(country.toLowerCase(Locale.ROOT)));
    }

    // An unknown status is reported as declined for an EU user and accepted for anyone else.
    public static void notifyAccessPrivacyInfoStatus(Context context, final UPAccessPrivacyInfoStatusCallBack callBack) {
        // Only a stored Accepted or Defined status answers directly. For any other status the
        // country result is reported but never saved, so each call repeats the check until
        // updateAccessPrivacyInfoStatus stores a status.
        switch (getAccessPrivacyInfoStatus(context)) {
            case UPAccessPrivacyInfoStatusAccepted:
                callBack.onAccessPrivacyInfoAccepted();
                break;
            case UPAccessPrivacyInfoStatusDefined:
                callBack.onAccessPrivacyInfoDefined();
                break;
            default:
                isEuropeanUnionUser(context, new UPEuropeanUnionUserCheckCallBack() {
                    @Override
                    public void isEuropeanUnionUser(boolean isEUUser) {
                        if (isEUUser) {
                            callBack.onAccessPrivacyInfoDefined();
                        } else {
                            callBack.onAccessPrivacyInfoAccepted();
                        }
                    }
                });
        }
    }
}
