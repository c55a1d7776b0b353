/*
 * Builds the more-apps list from every placement of the shared ad config, keeping only units whose
 * platform is INNER's lower-case name.
 */
package com.up.ads.adapter.exit.inner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.adapter.common.AdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * More apps: the inner (house) ads of the ad config, a row each; a tap opens the ad's targetUrl.
 */
public class UPAppsAdsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<AdUnit> ads = new ArrayList<>();
        for (List<AdUnit> units : UPAdsSdk.getPlacements(this).values()) {
            for (AdUnit unit : units) {
                // The same unit can sit in several placements. contains compares with
                // AdUnit.equals, so it is listed once, at its first position.
                if (AdPlatform.INNER.getPlatformName().equals(unit.platform) && !ads.contains(unit)) {
                    ads.add(unit);
                }
            }
        }
        ListView list = new ListView(this);
        // simple_list_item_1 shows each item's toString(), so a row's text is whatever
        // AdUnit.toString returns.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ads));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ads is never changed after the adapter gets it, so the tapped position indexes
                // it directly and the row maps to the right unit.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).targetUrl)));
            }
        });
        setContentView(list);
    }
}
