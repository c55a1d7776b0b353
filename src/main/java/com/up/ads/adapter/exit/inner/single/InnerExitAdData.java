/*
 * A static registry passes fully built exit-ad data to a screen by name. put stores an instance,
 * and get returns it, or null when nothing is stored under that name. Each instance is immutable:
 * its fields are set once in the constructor.
 */
package com.up.ads.adapter.exit.inner.single;

import android.graphics.Bitmap;

import com.up.ads.adapter.common.AdInfo;
import com.up.ads.adapter.exit.inner.InnerExitListener;

import java.util.HashMap;
import java.util.Map;

/**
 * What one exit ad screen shows and whom it reports to, registered under the name that the
 * screen's "name" extra gives.
 */
public class InnerExitAdData {
    /**
     * Shared by every screen and never emptied. put with an existing name replaces the old entry,
     * and entries stay until the process ends.
     */
    private static final Map<String, InnerExitAdData> registered = new HashMap<>();

    private final InnerExitListener listener;
    private final AdInfo adInfo;
    private final Bitmap landscapeImage;
    private final Bitmap portraitImage;

    public InnerExitAdData(InnerExitListener listener, AdInfo adInfo, Bitmap landscapeImage, Bitmap portraitImage) {
        this.listener = listener;
        this.adInfo = adInfo;
        this.landscapeImage = landscapeImage;
        this.portraitImage = portraitImage;
    }

    /**
     * put and get both synchronize on the class, so data registered on one thread is seen by get
     * on another.
     */
    public static synchronized void put(String name, InnerExitAdData data) {
        registered.put(name, data);
    }

    public static synchronized InnerExitAdData get(String name) {
        return registered.get(name);
    }

    public InnerExitListener getListener() {
        return listener;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Bitmap getLandscapeImage() {
        return landscapeImage;
    }

    public Bitmap getPortraitImage() {
        return portraitImage;
    }
}
