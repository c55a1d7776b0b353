/*
 * Writes info and error lines under one fixed log tag; a null message is logged as the text
 * "null".
 */
package com.up.ads.tool;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "UPAdsSdk";

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
