/*
 * Reads the orientation from the current resources configuration on each call, so the result
 * follows rotations.
 */
package com.up.ads.tool;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceInfoHelper {
    // "l" for landscape, "p" for anything else.
    public static String getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
    }
}
