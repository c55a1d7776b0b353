/*
 * One test walks through the SDK the way the game would. It calls the ad SDK's and the game's
 * JS-facing statics by name, accepts the dialog that appears after the interstitial is shown, then
 * builds the single exit-ad screen and presses its yes button. Nothing is asserted; at the end the
 * test drains and prints every intent the host activity started, every text the bridge received,
 * and the analytics log lines. Each call is followed by idling the main looper, and
 * GameHost.waitForWorkThread is awaited where later steps depend on work done off the main thread.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.up.ads.adapter.common.AdUnit;
import com.up.ads.adapter.exit.inner.InnerExitListener;
import com.up.ads.adapter.exit.inner.single.InnerExitAdData;
import com.up.ads.adapter.exit.inner.single.UPInnerSingleExitAdActivity;
import com.up.ads.cocosjs.GameHost;
import com.up.ads.tool.Helper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the host and starts AppActivity; the game's JS part is played here by
 * calling the JS-facing statics the way jsb.reflection.callStaticMethod does, and every text that
 * reached Cocos2dxJavascriptJavaBridge.evalString is printed.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        AppActivity activity = GameHost.start();
        // The host's media store and storage, so that Share can attach its QR code image.
        MediaProvider.register();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Arguments arrive boxed, and method.invoke unboxes them: 0 can fill an int parameter and
        // true a boolean one, but a value of the wrong type throws IllegalArgumentException.
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "initSDKByZone", 0, "onInit");
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "setInvokeDelegate", "onAds");
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "setCustomerIdForJs", "player-1");
        // Matching is by name and argument count only, so these seven values must fit the first
        // declared method that has seven parameters.
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "initAbtConfigJsonForJs", "player-1", true, 0, "TapTap", "f", 20, "new");
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "isInterstitialReadyForJs", "inter_main", "onReady");
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "showInterstitialForJs", "inter_main");
        // Waits for the work thread first, so that anything it posts has run before the latest
        // dialog is read.
        GameHost.waitForWorkThread();
        // The cast expects the newest dialog to be an AlertDialog. If there is none, the click
        // below fails with a NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "showInterstitialDebugActivityForJs");
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "updateAccessPrivacyInfoStatus", 1);
        // callStaticMethod returns whatever invoke gives, so void methods print null.
        System.out.println("getAccessPrivacyInfoStatus -> " + callStaticMethod("com.up.ads.cocosjs.JsProxy", "getAccessPrivacyInfoStatus"));
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "isEuropeanUnionUser", "onEU", 1);
        callStaticMethod("com.up.ads.cocosjs.JsProxy", "notifyAccessPrivacyInfoStatus", "onPrivacy", 2);
        callStaticMethod("org.cocos2dx.javascript.MAndroidTool", "Share");
        callStaticMethod("org.cocos2dx.javascript.SDKTalkingData", "Init");
        callStaticMethod("org.cocos2dx.javascript.SDKTalkingData", "SetAccount");
        callStaticMethod("org.cocos2dx.javascript.SDKTalkingData", "SetAccountData", "12");
        callStaticMethod("org.cocos2dx.javascript.SDKTalkingData", "BtnTap", "start");
        // A second wait lets the share and analytics work finish before anything is printed.
        GameHost.waitForWorkThread();

        // The exit ad screen: register its data under a name, then start it with that name.
        AdUnit ad = new AdUnit(null);
        // The fields are set directly on an AdUnit built with null.
        ad.description = "House game";
        ad.targetUrl = "https://example.com/house";
        // The one 32 × 32 bitmap serves as both image arguments of InnerExitAdData.
        Bitmap image = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // The key "exit" must equal the "name" extra below, because the activity looks its data up
        // by that name.
        InnerExitAdData.put("exit", new InnerExitAdData(new InnerExitListener() {
            public void onShown() { System.out.println("exit screen: shown"); }
            public void onAdClicked() { }
            public void onMoreClicked() { }
            public void onExitConfirmed() { System.out.println("exit screen: exit confirmed"); }
            public void onExitCanceled() { }
            public void onDestroyed() { }
        }, ad, image, image));
        // setup() takes the activity through create, start and resume before the yes button,
        // looked up by its resource name, is clicked.
        Robolectric.buildActivity(UPInnerSingleExitAdActivity.class, new Intent(activity, UPInnerSingleExitAdActivity.class)
                .putExtra("name", "exit").putExtra("showMore", true).putExtra("placement", "exit_main")).setup().get()
                .findViewById(Helper.getResId(activity, "id", "ad_inner_exit_single_button_yes")).performClick();

        // getNextStartedActivity removes each intent and returns null once the queue is empty, so
        // this loop empties it.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Only a chooser carries EXTRA_INTENT; for any other intent this is null and only the
            // intent itself is printed.
            Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started: " + started + (shared == null ? "" : " around " + shared + " " + shared.getExtras()));
        }
        for (String text : GameHost.evalTexts()) {
            System.out.println("evalString: " + text);
        }
        // The literal equals TalkingDataGA.TAG.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
            System.out.println("TalkingDataGA: " + item.msg);
        }
    }

    // What the engine's jsb.reflection.callStaticMethod does: finds the static method by name.
    private static Object callStaticMethod(String className, String methodName, Object... args) throws Exception {
        // getDeclaredMethods also lists private methods, which is why setAccessible is needed;
        // inherited methods are not searched, and the listing order is not fixed.
        for (Method method : Class.forName(className).getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                // A null receiver works only for static methods. Exceptions from the called method
                // arrive wrapped in InvocationTargetException.
                Object result = method.invoke(null, args);
                // Idling runs the tasks the call posted to the main looper, so their effects are
                // in place before the next call.
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        // Thrown when no declared method has both this name and this argument count.
        throw new NoSuchMethodException(methodName);
    }
}
