/*
 * Three Robolectric tests call the JS-facing statics of MAndroidTool and SDKTalkingData on a
 * freshly started AppActivity and check what those calls leave behind: a file in the app's
 * external files folder, the intents the activity started, and log lines under the analytics tag.
 * The two share tests differ only in whether the media store and mounted storage are set up first,
 * which decides between an image share and a text share. In both, the next started intent is a
 * chooser that carries the actual send intent in EXTRA_INTENT.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tendcloud.tenddata.TalkingDataGA;
import com.up.ads.cocosjs.GameHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAnalyticsTest {
    /**
     * Native graphics is needed so that decodeFile returns a bitmap with real pixel data for the
     * QR reader to scan.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWithStorageWritesTheQrCodeAndSharesItAsAnImage() throws Exception {
        AppActivity activity = GameHost.start();
        // Both setup steps are needed for the image path; the second test skips them and gets the
        // text share.
        MediaProvider.register();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MAndroidTool.Share();

        // Share is expected to have written picture/share.png under the app's external files
        // folder; decodeFile gives null if it did not, and the next calls then fail.
        Bitmap qrCode = BitmapFactory.decodeFile(new File(activity.getExternalFilesDir(null), "picture/share.png").getPath());
        // 480 × 480 gives 230400 ARGB ints with a row stride of 480, so getPixels throws if the
        // written image is smaller than 480 × 480.
        int[] pixels = new int[480 * 480];
        qrCode.getPixels(pixels, 0, 480, 0, 0, 480, 480);
        assertEquals("鸡你太美!", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(480, 480, pixels)))).getText());
        // getNextStartedActivity removes the chooser from the queue, and the send intent is
        // unwrapped from it.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("image/*", shared.getType());
        // The prefix shows the image went through the media store registered above, not through a
        // file URI.
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    @Test
    public void shareWithoutStorageSharesText() throws Exception {
        AppActivity activity = GameHost.start();
        // Storage is left in Robolectric's default, unmounted state, so Share takes the text
        // route.
        MAndroidTool.Share();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        // Only the link inside the text is checked, not the full wording.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.baidu.com/"));
    }

    @Test
    public void analyticsRecordsTapsWithTheDeviceAccountAndItsLevel() throws Exception {
        AppActivity activity = GameHost.start();
        // The order matters: the account is set before its level, and the tap comes last so that
        // the event line carries the account.
        SDKTalkingData.Init();
        SDKTalkingData.SetAccount();
        SDKTalkingData.SetAccountData("12");
        SDKTalkingData.BtnTap("start");

        // The device id is stored in preferences on first use, so reading it after the calls gives
        // the same id that the event logged.
        String deviceId = TalkingDataGA.getDeviceId(activity);
        // Index 1 expects exactly one earlier line under the tag ahead of the tap. {start=1} is
        // the event map's toString, and level=12 is the string "12" after it has been turned into
        // a number.
        assertEquals("event Tap {start=1} account " + deviceId + " type=ANONYMOUS level=12",
                ShadowLog.getLogsForTag(TalkingDataGA.TAG).get(1).msg);
    }
}
