/*
 * Drives the single-image exit screen under Robolectric. Before each test an exit ad is registered
 * under the name "exit" with a listener that appends each callback to heard. Each test opens the
 * screen with that name, clicks its views by resource name, and then compares the recorded
 * callback order and the activities the screen starts.
 */
package com.up.ads.adapter.exit.inner.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AdUnit;
import com.up.ads.adapter.exit.inner.InnerExitListener;
import com.up.ads.adapter.exit.inner.UPAppsAdsActivity;
import com.up.ads.tool.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * Callback names in the order they fire, shared by all the listener methods.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The 40x20 bitmap is wider than tall and the 20x40 one taller than wide; tests check which
     * exact instance the image view shows.
     */
    private final Bitmap landscape = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    private final Bitmap portrait = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);

    @Before
    public void registerExitAd() {
        AdUnit ad = new AdUnit(AdType.EXIT);
        ad.zoneId = "com.example.house";
        ad.description = "House game";
        ad.targetUrl = "https://example.com/house";
        // Registering under "exit" lets the screen's "name" extra find this data; the fields set
        // above supply the list text and the URL that clicks open.
        InnerExitAdData.put("exit", new InnerExitAdData(new InnerExitListener() {
            public void onShown() { heard.add("shown"); }
            public void onAdClicked() { heard.add("adClicked"); }
            public void onMoreClicked() { heard.add("moreClicked"); }
            public void onExitConfirmed() { heard.add("exitConfirmed"); }
            public void onExitCanceled() { heard.add("exitCanceled"); }
            public void onDestroyed() { heard.add("destroyed"); }
        }, ad, landscape, portrait));
    }

    private ActivityController<UPInnerSingleExitAdActivity> open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UPInnerSingleExitAdActivity.class)
                .putExtra("name", name).putExtra("showMore", true).putExtra("placement", "exit_main");
        // setup() takes the activity through create, start and resume, so the listener has already
        // heard "shown" when it returns.
        return Robolectric.buildActivity(UPInnerSingleExitAdActivity.class, intent).setup();
    }

    private void click(UPInnerSingleExitAdActivity screen, String id) {
        // Looks the view id up by its resource name, then clicks that view.
        screen.findViewById(Helper.getResId(screen, "id", id)).performClick();
    }

    @Test
    public void exitAndCancelAndBackAreReportedAndFinish() {
        UPInnerSingleExitAdActivity screen = open("exit").get();
        click(screen, "ad_inner_exit_single_button_yes");
        assertTrue(screen.isFinishing());
        // Each branch needs a fresh screen because the previous one is already finishing.
        screen = open("exit").get();
        click(screen, "ad_inner_exit_single_button_cancel");
        assertTrue(screen.isFinishing());
        screen = open("exit").get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Every opening first reports shown; back is reported as exitCanceled, the same as the
        // cancel button.
        assertEquals(Arrays.asList("shown", "exitConfirmed", "shown", "exitCanceled", "shown", "exitCanceled"), heard);
    }

    @Test
    public void moreOpensTheMoreAppsListOfInnerAds() {
        UPInnerSingleExitAdActivity screen = open("exit").get();
        click(screen, "ad_inner_exit_single_button_more");
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(UPAppsAdsActivity.class.getName(), more.getComponent().getClassName());
        // Unlike yes and cancel, more leaves the exit screen open.
        assertFalse(screen.isFinishing());
        assertEquals(Arrays.asList("shown", "moreClicked"), heard);

        // The started intent is replayed to build the list screen.
        UPAppsAdsActivity apps = Robolectric.buildActivity(UPAppsAdsActivity.class, more).setup().get();
        // The list is the first child of the content view; it holds one row, the registered ad,
        // whose text is its description.
        ListView list = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        assertEquals("House game", list.getItemAtPosition(0).toString());
        // Tapping row 0 is expected to open the ad's target URL.
        list.performItemClick(null, 0, 0);
        assertEquals("https://example.com/house", shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void imageOpensTheTargetUrlAndPortraitShowsThePortraitImage() {
        UPInnerSingleExitAdActivity screen = open("exit").get();
        ImageView image = (ImageView) screen.findViewById(Helper.getResId(screen, "id", "ad_inner_exit_single_image"));
        // Without qualifiers the test device is in portrait, so the taller bitmap is shown.
        assertSame(portrait, ((BitmapDrawable) image.getDrawable()).getBitmap());
        image.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/house", opened.getDataString());
        assertEquals(Arrays.asList("shown", "adClicked"), heard);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeImage() {
        UPInnerSingleExitAdActivity screen = open("exit").get();
        ImageView image = (ImageView) screen.findViewById(Helper.getResId(screen, "id", "ad_inner_exit_single_image"));
        assertSame(landscape, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void aMissingNameFinishesTheScreen() {
        // A null name finishes the screen before any callback, so heard stays empty.
        assertTrue(open(null).get().isFinishing());
        assertEquals(Arrays.asList(), heard);
    }
}
