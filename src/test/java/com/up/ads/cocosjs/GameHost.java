/*
 * Test helpers for the cocos2dx host. reset clears the static state that links the JS proxy to an
 * activity, and start resets and then launches AppActivity. waitForWorkThread lets background and
 * main-thread work finish, and evalTexts reads the JS strings that were sent to the bridge.
 */
package com.up.ads.cocosjs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.up.ads.tool.Helper;
import com.up.ads.unity.BaseProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part for tests: a game that has not started yet, its start, and what reached JS.
 */
public class GameHost {
    // Robolectric keeps static fields between tests; a test starts from a game not yet started.
    public static void reset() throws Exception {
        // These fields are private, so they are cleared by reflection through setStatic.
        setStatic(JsProxy.class, "hasInited", false);
        setStatic(JsProxy.class, "jsCallback", null);
        setStatic(JsProxy.class, "isJsCallbackValid", false);
        setStatic(Cocos2dxActivity.class, "sContext", null);
        BaseProxy.setActivity(null);
        AppActivity.mContext = null;
    }

    public static AppActivity start() throws Exception {
        reset();
        // setup() runs onCreate, which stores the new activity in AppActivity.mContext.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    public static void waitForWorkThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Helper.runInWorkThreadPool(done::countDown);
        // The await result is ignored, so a timeout after 10 s does not fail the test here; the
        // idle call then runs what the work posted to the main looper.
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> evalTexts() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            texts.add(item.msg);
        }
        return texts;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
