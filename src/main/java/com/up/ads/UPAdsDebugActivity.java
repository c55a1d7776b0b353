/*
 * Builds a plain list screen from the shared ad config. It filters UPAdsSdk.getPlacements down to
 * one ad type and shows one text row per matching unit.
 */
package com.up.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AdUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Debug panel: the configured units of the ad type that the "adType" extra names, a row each with
 * placement, description, key and whether it is loaded.
 */
public class UPAdsDebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be an exact AdType constant name such as "BANNER", because valueOf is
        // case-sensitive.
        AdType adType = AdType.valueOf(getIntent().getStringExtra("adType"));
        setTitle(adType.name());
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, List<AdUnit>> placement : UPAdsSdk.getPlacements(this).entrySet()) {
            for (AdUnit unit : placement.getValue()) {
                if (unit.adType == adType) {
                    // Each row reads the unit's loaded flag once, at creation, so a unit that
                    // finishes loading later only shows as loaded after the activity is created
                    // again.
                    rows.add(placement.getKey() + " | " + unit.description + " | " + unit.getAdKey() + " | loaded: " + unit.loaded);
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
