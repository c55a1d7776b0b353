/*
 * Exercises the JS-facing proxy against a Robolectric AppActivity. Each test resets or starts the
 * host through GameHost, calls the proxy, and waits for the work pool and main looper. It then
 * compares the strings logged under the JS bridge tag, which take the form callback('args');.
 */
package com.up.ads.cocosjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.up.ads.UPAdsDebugActivity;
import com.up.ads.unity.PolyProxyCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsProxyTest {
    @Test
    public void initRepliesFalseWithoutActivityAndTrueOnceAppActivityRuns() throws Exception {
        GameHost.reset();
        // Called before any activity exists, so the expected reply is 'false'.
        JsProxy.initSDKByZone(1, "onInit");
        Robolectric.buildActivity(AppActivity.class).setup();
        JsProxy.initSDKByZone(1, "onInit");
        // A repeated init still replies 'true', but the binding log line counted below is expected
        // only once.
        JsProxy.initSDKByZone(1, "onInit");
        GameHost.waitForWorkThread();

        assertEquals(Arrays.asList("onInit('false');", "onInit('true');", "onInit('true');"), GameHost.evalTexts());
        int binds = 0;
        // Counts log lines under the tag bindSDKWithPolyProxyCallback writes; only lines starting
        // with its name count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PolyProxy ===>")) {
            binds += item.msg.startsWith("bindSDKWithPolyProxyCallback") ? 1 : 0;
        }
        assertEquals(1, binds);
    }

    @Test
    public void interstitialReadyShowClickAndCloseReachTheDelegate() throws Exception {
        AppActivity activity = GameHost.start();
        JsProxy.initSDKByZone(1, "onInit");
        JsProxy.setInvokeDelegate("onAds");
        JsProxy.isInterstitialReadyForJs("inter_main", "onReady");
        // An unknown placement replies 'false' instead of raising an error.
        JsProxy.isInterstitialReadyForJs("nowhere", "onReady");
        JsProxy.showInterstitialForJs("inter_main");
        GameHost.waitForWorkThread();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) shadowOf(dialog).getView();
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // Clicking the image should start a view intent for the ad's URL and report a click event.
        image.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/house", opened.getDataString());
        // The positive button closes the dialog, which reports the close event.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.waitForWorkThread();
        JsProxy.isInterstitialReadyForJs("inter_main", "onReady");
        GameHost.waitForWorkThread();

        // Events reach the delegate as 'callname:X,cpadsid:Y,message:Z', here with placement
        // inter_main and message inner; the placement is still ready after closing.
        assertEquals(Arrays.asList("onInit('true');", "onReady('inter_main', 'true');", "onReady('nowhere', 'false');",
                "onAds('callname:interstitial_did_show,cpadsid:inter_main,message:inner');",
                "onAds('callname:interstitial_did_click,cpadsid:inter_main,message:inner');",
                "onAds('callname:interstitial_did_close,cpadsid:inter_main,message:inner');",
                "onReady('inter_main', 'true');"), GameHost.evalTexts());
    }

    @Test
    public void noInterstitialIsShownWhileTheGameIsPaused() throws Exception {
        GameHost.reset();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        JsProxy.initSDKByZone(1, "onInit");
        JsProxy.setInvokeDelegate("onAds");
        // Pausing before the show call must leave no dialog and no delegate event; only the init
        // reply is logged.
        controller.pause();
        JsProxy.showInterstitialForJs("inter_main");
        GameHost.waitForWorkThread();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("onInit('true');"), GameHost.evalTexts());
    }

    @Test
    public void delegateTextIsDroppedUntilADelegateIsSetAndThenEscaped() throws Exception {
        GameHost.start();
        // The proxy's callback is private and static, so the test reads it by reflection to send
        // an event directly.
        Field field = JsProxy.class.getDeclaredField("polyProxyCallback");
        field.setAccessible(true);
        PolyProxyCallback callback = (PolyProxyCallback) field.get(null);
        // Sent before any delegate name is set, so this event is dropped.
        callback.invokeUnitySendMessage("onLoad", "dropped", "p1");
        JsProxy.setInvokeDelegate("onAds");
        // Worked example: it's becomes it\'s, a backslash is doubled and the newline becomes \n,
        // so the text fits in a single-quoted JS string; the null ad id is written as empty.
        callback.invokeUnitySendMessage("onLoad", "it's a\\b\n", null);
        GameHost.waitForWorkThread();

        assertEquals(Arrays.asList("onAds('callname:onLoad,cpadsid:,message:it\\'s a\\\\b\\n');"), GameHost.evalTexts());
    }

    @Test
    public void debugPanelsListTheUnitsOfTheirType() throws Exception {
        AppActivity activity = GameHost.start();
        JsProxy.initSDKByZone(1, "onInit");
        JsProxy.showInterstitialDebugActivityForJs();
        // Two panels are started, interstitial first and then reward.
        JsProxy.showRewardDebugActivity();
        GameHost.waitForWorkThread();

        // The last started comes first.
        assertEquals(Arrays.asList("reward_main | Unity reward video | unity_rewardedVideo | loaded: false"),
                debugRows(shadowOf(activity).getNextStartedActivity()));
        // Both interstitial units of inter_main are listed in this order, each row giving
        // placement, description, key and loaded flag.
        assertEquals(Arrays.asList("inter_main | House game | inner_house_1 | loaded: true",
                "inter_main | Admob interstitial | admob_admob_inter_1 | loaded: false"), debugRows(shadowOf(activity).getNextStartedActivity()));
    }

    private static List<String> debugRows(Intent intent) {
        // Fails fast if the intent targets another activity.
        assertEquals(UPAdsDebugActivity.class.getName(), intent.getComponent().getClassName());
        UPAdsDebugActivity panel = Robolectric.buildActivity(UPAdsDebugActivity.class, intent).setup().get();
        // The panel's list is the first child of its content view, and each adapter item is
        // already the row's text.
        ListAdapter rows = ((ListView) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            texts.add((String) rows.getItem(i));
        }
        return texts;
    }
}
