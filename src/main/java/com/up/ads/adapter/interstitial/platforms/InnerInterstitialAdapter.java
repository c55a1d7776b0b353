/*
 * A single shared instance serves every house-ad unit. load decodes the unit's asset image into a
 * cache keyed by imageUrl and sets loaded. show then builds a dialog on the UI thread and reports
 * show, click and close events to the listener. Close calls load again, so the unit is ready for
 * the next show.
 */
package com.up.ads.adapter.interstitial.platforms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.common.AdUnit;
import com.up.ads.event.EventTracker;
import com.up.ads.tool.LogHelper;
import com.up.ads.unity.PolyProxyCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * House ads: the unit's imageUrl names an asset, shown in a dialog that opens targetUrl when tapped.
 */
public class InnerInterstitialAdapter extends AdAdapter {
    private static final InnerInterstitialAdapter instance = new InnerInterstitialAdapter();

    /**
     * Keyed by imageUrl, so units that name the same asset share one bitmap. Filled by load and
     * read by show on the UI thread.
     */
    private final Map<String, Bitmap> images = new HashMap<>();

    public static InnerInterstitialAdapter getInstance(Context context) {
        return instance;
    }

    @Override
    public void load(Context context, AdUnit unit) {
        // The path is relative to the app's assets. On a missing asset or a read error, the
        // failure is logged and loaded keeps its earlier value.
        try (InputStream in = context.getAssets().open(unit.imageUrl)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode. In that case nothing is cached
            // and the unit is not marked loaded.
            if (image != null) {
                images.put(unit.imageUrl, image);
                unit.loaded = true;
            }
        } catch (Exception e) {
            LogHelper.logError("inner interstitial " + unit.imageUrl + ": " + e);
        }
    }

    @Override
    public void show(final Activity activity, final AdUnit unit, final String placement, final PolyProxyCallback listener) {
        // Cleared as soon as show is called, so until Close reloads it, anything that checks
        // loaded, such as init or the debug screen, treats the unit as not loaded.
        unit.loaded = false;
        // show may be called off the UI thread, but Android views and dialogs must be built on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(images.get(unit.imageUrl));
                // setCancelable(false) blocks dismissal by the back button and by outside taps.
                // Close is therefore the only way out, and it always sends interstitial_did_close
                // and reloads the image.
                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(imageView).setCancelable(false)
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.invokeUnitySendMessage("interstitial_did_close", unit.platform, placement);
                                // Reads the asset again and replaces the cached bitmap under the
                                // same imageUrl, setting loaded back to true when it decodes.
                                load(activity, unit);
                            }
                        }).create();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap leaves the dialog open, so the click is tracked and reported while
                        // the close event still comes only from the Close button.
                        EventTracker.trackClick(unit.description);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(unit.targetUrl)));
                        listener.invokeUnitySendMessage("interstitial_did_click", unit.platform, placement);
                    }
                });
                dialog.show();
                // Sent after dialog.show() returns on the UI thread, so the game learns of the
                // show only once the dialog is up.
                listener.invokeUnitySendMessage("interstitial_did_show", unit.platform, placement);
            }
        });
    }
}
