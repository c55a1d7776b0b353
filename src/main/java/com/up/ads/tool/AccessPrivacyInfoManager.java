/*
 * Status values are stored as their enum constant names under the key "privacy_status". UPAdsSdk's
 * wrappers call setStatus and getStatus.
 */
package com.up.ads.tool;

import android.content.Context;

import com.up.ads.UPAdsSdk;

/**
 * Keeps the user's privacy status in the SDK's SharedPreferences, so it survives a restart.
 */
public class AccessPrivacyInfoManager {
    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusUnkown, UPAccessPrivacyInfoStatusAccepted, UPAccessPrivacyInfoStatusDefined
    }

    public static void setStatus(Context context, UPAccessPrivacyInfoStatusEnum status) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // getStatus right after this already sees the new value.
        UPAdsSdk.getPreferences(context).edit().putString("privacy_status", status.name()).apply();
    }

    // Unknown until a status is set.
    public static UPAccessPrivacyInfoStatusEnum getStatus(Context context) {
        // A stored name must still match a constant: renaming one makes valueOf throw
        // IllegalArgumentException for values saved under the old name.
        return UPAccessPrivacyInfoStatusEnum.valueOf(UPAdsSdk.getPreferences(context).getString("privacy_status",
                UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.name()));
    }
}
