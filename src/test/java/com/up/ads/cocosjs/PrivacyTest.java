/*
 * Covers the privacy, customer id and A/B attribute calls of the JS proxy against a started or
 * unstarted host. Replies are read from the JS bridge log. Stored values are read through the SDK
 * getters and shared preferences, and tracking events from the tracking log tag.
 */
package com.up.ads.cocosjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.up.ads.UPAdsSdk;
import com.up.ads.event.EventTracker;
import com.up.ads.tool.AccessPrivacyInfoManager;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Test
    public void updatedStatusIsReadBackAsOneTwoOrZero() throws Exception {
        GameHost.start();
        JsProxy.updateAccessPrivacyInfoStatus(1);
        assertEquals(1, JsProxy.getAccessPrivacyInfoStatus());
        JsProxy.updateAccessPrivacyInfoStatus(2);
        assertEquals(2, JsProxy.getAccessPrivacyInfoStatus());
        JsProxy.updateAccessPrivacyInfoStatus(3);
        // A status of 3 reads back as 0.
        assertEquals(0, JsProxy.getAccessPrivacyInfoStatus());
    }

    @Test
    public void euCheckAndPrivacyNoticeFollowTheSimCountry() throws Exception {
        AppActivity activity = GameHost.start();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso("de");
        // The SIM country decides the EU check: "de" replies 'true', later "us" replies 'false';
        // each reply echoes first the number passed in.
        JsProxy.isEuropeanUnionUser("onEU", 1);
        // With no status set, the notice replies 2 for the "de" SIM and, below, 1 for the "us"
        // SIM.
        JsProxy.notifyAccessPrivacyInfoStatus("onPrivacy", 2);
        shadowOf(telephony).setSimCountryIso("us");
        JsProxy.isEuropeanUnionUser("onEU", 3);
        JsProxy.notifyAccessPrivacyInfoStatus("onPrivacy", 4);
        JsProxy.updateAccessPrivacyInfoStatus(2);
        // Once a status is set it is replied as is, whatever the SIM country.
        JsProxy.notifyAccessPrivacyInfoStatus("onPrivacy", 5);
        shadowOf(telephony).setSimCountryIso("de");
        JsProxy.updateAccessPrivacyInfoStatus(1);
        JsProxy.notifyAccessPrivacyInfoStatus("onPrivacy", 6);

        assertEquals(Arrays.asList("onEU('1', 'true');", "onPrivacy('2', '2');", "onEU('3', 'false');", "onPrivacy('4', '1');",
                "onPrivacy('5', '2');", "onPrivacy('6', '1');"), GameHost.evalTexts());
    }

    @Test
    public void customerIdIsCarriedByTrackingEvents() throws Exception {
        GameHost.start();
        JsProxy.initSDKByZone(1, "onInit");
        JsProxy.setCustomerIdForJs("player-42");
        // A tracked event should carry the customer id and engine type that TrackingHelper adds;
        // 22 is the engine type expected for this host.
        EventTracker.trackClick("House game");

        String event = ShadowLog.getLogsForTag("UPAdsTracking").get(0).msg;
        assertTrue(event, event.contains("__customer_id=player-42") && event.contains("__engine_type=22"));
    }

    @Test
    public void abTestAttributesAreStoredAsOneJsonObject() throws Exception {
        AppActivity activity = GameHost.start();
        JsProxy.initAbtConfigJsonForJs("old", false, 0, "none", "m", 1, "");
        JsProxy.initAbtConfigJsonForJs("player-42", true, 1, "TapTap", "f", 20, "vip");
        // Waiting for the work pool lets both writes land before the value is read.
        GameHost.waitForWorkThread();

        JSONObject json = new JSONObject(UPAdsSdk.getPreferences(activity).getString("abt_config", null));
        // Comparing the whole string checks that only the second call's values remain and that
        // booleans and numbers stay unquoted.
        assertEquals("{\"gameAccountId\":\"player-42\",\"completeTask\":true,\"isPaid\":1,\"promotionChannelName\":\"TapTap\","
                + "\"gender\":\"f\",\"age\":20,\"tags\":\"vip\"}", json.toString());
    }

    @Test
    public void withoutActivityNothingIsStoredAndOnlyTheNoticeReplies() throws Exception {
        GameHost.reset();
        // Clears any customer id left by an earlier test, so the null check below is meaningful.
        UPAdsSdk.setCustomerId(null);
        JsProxy.setCustomerIdForJs("player-42");
        JsProxy.updateAccessPrivacyInfoStatus(1);
        JsProxy.isEuropeanUnionUser("onEU", 1);
        JsProxy.notifyAccessPrivacyInfoStatus("onPrivacy", 2);

        assertNull(UPAdsSdk.getCustomerId());
        assertEquals(AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown,
                UPAdsSdk.getAccessPrivacyInfoStatus(RuntimeEnvironment.getApplication()));
        assertEquals(0, JsProxy.getAccessPrivacyInfoStatus());
        // Without an activity nothing is stored and the EU check sends no reply; only the notice
        // replies, with status 0.
        assertEquals(Arrays.asList("onPrivacy('2', '0');"), GameHost.evalTexts());
    }
}
