/*
 * Shows a full-screen exit ad with one image and reports the user's choice to an exit listener.
 * onCreate reads the intent extras and looks up the shared InnerExitAdData by the "name" extra to
 * get the listener, ad info and images. It then builds the views, calls onShown and logs a show
 * event; any exception along the way ends the activity. Clicks are routed by view id: the image
 * opens the ad's target URL and logs a click, "more" opens UPAppsAdsActivity, and yes or cancel
 * notify the listener and finish. The back key reports onExitCanceled just as cancel does, and
 * onDestroy reports onDestroyed whenever a listener exists.
 */
package com.up.ads.adapter.exit.inner.single;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.up.ads.adapter.common.AdInfo;
import com.up.ads.adapter.exit.inner.InnerExitListener;
import com.up.ads.adapter.exit.inner.UPAppsAdsActivity;
import com.up.ads.event.EventTracker;
import com.up.ads.tool.DeviceInfoHelper;
import com.up.ads.tool.Helper;
import com.up.ads.tool.LogHelper;
import com.up.ads.tool.TrackingHelper;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPInnerSingleExitAdActivity extends Activity implements View.OnClickListener {
    /**
     * Read from the extra with a default of false; it decides whether the more button is visible
     * or invisible.
     */
    private boolean showMore;
    private String affJson;
    private String placement;
    private String requestId;

    private ImageView imageView;
    private Button moreButton;
    private Button yesButton;
    private Button cancelButton;

    /**
     * Stays null when no data is stored under the given name; listener and adInfo then stay null
     * too, and the image lookup in setupViews throws, which is caught and finishes the activity.
     */
    private InnerExitAdData exitData;
    private InnerExitListener exitListener;
    private AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            String exitDataName = getIntent().getStringExtra("name");
            this.showMore = getIntent().getBooleanExtra("showMore", false);
            this.affJson = getIntent().getStringExtra("affJson");
            this.placement = getIntent().getStringExtra("placement");
            this.requestId = getIntent().getStringExtra("requestId");

            LogHelper.logInfo("退出大图广告，是否显示更多按钮：" + showMore);
            this.exitData = InnerExitAdData.get(exitDataName);
            if (exitData != null) {
                this.exitListener = exitData.getListener();
                this.adInfo = exitData.getAdInfo();
            }

            // setupViews catches its own errors and calls finish, so onShown fires only for a
            // screen that is shown.
            setupViews();
            if (exitListener != null && !isFinishing()) {
                exitListener.onShown();
            }

            // With one image the offer list has a single entry, for example
            // [{"__show_pkg":<zoneId>,"__show_order":1}].
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("__show_pkg", adInfo.zoneId);
            jsonObject.put("__show_order", 1);
            jsonArray.put(jsonObject);

            HashMap<String, String> eventVariables = new HashMap<>();
            // affJson is URL-encoded as UTF-8 and added only when present, while placement and
            // requestId are added even when null.
            if (affJson != null)
                eventVariables.put("__aff_info", URLEncoder.encode(affJson, "UTF-8"));
            eventVariables.put("__ad_id", placement);
            eventVariables.put("__show_offer", jsonArray.toString());
            eventVariables.put("__req_id", requestId);

            TrackingHelper.build().setKey("_NEW_INNER_SHOW").addParams(eventVariables).log();
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage());
            TrackingHelper.build().error("UPInnerSingleExitAdActivity onCreate: " + e.getMessage());
            finish();
        }
    }

    /**
     * Runs again on every configuration change, which inflates a fresh layout and reassigns the
     * view fields and their click listener.
     */
    private void setupViews() {
        try {
            setContentView(Helper.getResId(this, "layout", "ad_activity_exit_single"));

            imageView = findViewById(Helper.getResId(this, "id", "ad_inner_exit_single_image"));
            moreButton = findViewById(Helper.getResId(this, "id", "ad_inner_exit_single_button_more"));
            yesButton = findViewById(Helper.getResId(this, "id", "ad_inner_exit_single_button_yes"));
            cancelButton = findViewById(Helper.getResId(this, "id", "ad_inner_exit_single_button_cancel"));

            imageView.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            yesButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            // An orientation of "l" selects the landscape image; any other value gets the portrait
            // one.
            if (DeviceInfoHelper.getOrientation(this).equals("l")) {
                imageView.setImageBitmap(exitData.getLandscapeImage());
            } else {
                imageView.setImageBitmap(exitData.getPortraitImage());
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // buttons do not move.
            if (showMore)
                moreButton.setVisibility(View.VISIBLE);
            else
                moreButton.setVisibility(View.INVISIBLE);
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage());
            TrackingHelper.build().error("UPInnerSingleExitAdActivity layout: " + e.getMessage());
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating here makes the layout and the chosen image follow the new orientation.
        this.setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitListener != null) {
            // Runs after yes, cancel, back or a failed onCreate alike, so it is the one callback
            // every screen ends with.
            exitListener.onDestroyed();
        }
    }

    @Override
    public void onBackPressed() {
        if (exitListener != null) {
            // The listener hears the cancel before super finishes the activity.
            exitListener.onExitCanceled();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on each click through Helper.getResId, since no R
        // constants are used.
        if (v.getId() == Helper.getResId(this, "id", "ad_inner_exit_single_image")) {
            EventTracker.trackClick(adInfo.description);
            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(adInfo.targetUrl));
            startActivity(intent);
            if (exitListener != null) {
                exitListener.onAdClicked();
            }
            // Failures while building or logging the click event are swallowed, so they do not
            // undo the click or the listener callback above.
            try {
                HashMap<String, String> clickMap = new HashMap<>();
                if (affJson != null)
                    clickMap.put("__aff_info", URLEncoder.encode(affJson, "UTF-8"));
                clickMap.put("__ad_id", placement);
                clickMap.put("__click_pkg", adInfo.zoneId);
                clickMap.put("__req_id", requestId);

                TrackingHelper.build().setKey("_NEW_INNER_CLICK").addParams(clickMap).log();
            } catch (Throwable e) {
            }
        } else if (v.getId() == Helper.getResId(this, "id", "ad_inner_exit_single_button_more")) {
            startActivity(new Intent(this, UPAppsAdsActivity.class));

            if (exitListener != null) {
                exitListener.onMoreClicked();
            }
        } else if (v.getId() == Helper.getResId(this, "id", "ad_inner_exit_single_button_yes")) {
            if (exitListener != null) {
                // The listener is told before finish, and onDestroyed follows later from
                // onDestroy.
                exitListener.onExitConfirmed();
            }

            finish();
        } else if (v.getId() == Helper.getResId(this, "id", "ad_inner_exit_single_button_cancel")) {
            if (exitListener != null) {
                exitListener.onExitCanceled();
            }
            finish();
        }
    }
}
