/*
 * Maps a platform string to an adapter; init treats a null result as no adapter.
 */
package com.up.ads.adapter.common;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;

public abstract class AdapterFactory {
    public abstract AdAdapter createAdapter(Context context, String platform);
}
