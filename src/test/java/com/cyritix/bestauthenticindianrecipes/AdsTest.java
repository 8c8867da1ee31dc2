/*
 * Robolectric tests for the content banner, the moment showAdThen runs its action for each AdState
 * value, and the playback receiver's handling of a Paused broadcast. The interstitial tests build
 * MainActivity and idle the main looper so AdLoader's posted load runs and an ad is ready. The
 * banner is read as a TextView, a shown interstitial is the latest dialog, and interstitial.fail()
 * drives the error path.
 */
package com.cyritix.bestauthenticindianrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aScreenShowsItsBannerOnceTheNetworkIsReady() throws Exception {
        // open idles the main looper, so a banner that was delayed until the network was ready has
        // been added by now.
        Activity activity = HtmlScreensTest.open(RuntimeEnvironment.getApplication(), "Html23489", null);
        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        // Exactly one child, because loadAd removes all views before adding the banner.
        assertEquals(1, ads.getChildCount());
        assertEquals("Ad: " + AdUnitIds.CONTENT_AD_UNIT_ID, ((TextView) ads.getChildAt(0)).getText().toString());
    }

    /**
     * Each action appends "shown " or "hidden "; the tests clear it with setLength(0) between
     * cases within a test.
     */
    private final StringBuilder runs = new StringBuilder();

    /** Runs showAdThen with an ad loaded; the action writes down whether the ad was showing. */
    private InterstitialHelper showAdThen(int state) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the load that AdLoader posted when the helper was created, so isReady is true
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        final InterstitialHelper helper = activity.interstitialHelper;
        helper.state = state;
        assertTrue(helper.isReady());
        assertTrue(helper.showAdThen(new Runnable() {
            @Override
            public void run() {
                runs.append(helper.isShowing() ? "shown " : "hidden ");
            }
        }));
        assertTrue(helper.isShowing());
        return helper;
    }

    private void dismiss() {
        // Dismissing the dialog and then idling delivers the dismissal to the helper.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theActionRunsOnceAtTheMomentTheStateNames() {
        // BEFORE_SHOW runs the action before the ad is showing, and the dismiss adds nothing more,
        // so the action runs exactly once.
        showAdThen(AdState.BEFORE_SHOW);
        dismiss();
        assertEquals("hidden ", runs.toString());

        runs.setLength(0);
        showAdThen(AdState.AFTER_SHOW);
        dismiss();
        assertEquals("shown ", runs.toString());

        runs.setLength(0);
        // ON_DISMISS runs nothing while the ad is up and the action only once it is dismissed.
        showAdThen(AdState.ON_DISMISS);
        assertEquals("", runs.toString());
        dismiss();
        assertEquals("hidden ", runs.toString());
    }

    @Test
    public void onDismissOrErrorRunsTheActionOnAnErrorAndOnDismissDoesNot() {
        // A failure reaches onAdError through onFailed; ON_DISMISS_OR_ERROR runs the action on it,
        // while ON_DISMISS does not.
        showAdThen(AdState.ON_DISMISS_OR_ERROR).interstitial.fail();
        assertEquals("hidden ", runs.toString());

        runs.setLength(0);
        showAdThen(AdState.ON_DISMISS).interstitial.fail();
        assertEquals("", runs.toString());
    }

    @Test
    public void withNoAdReadyTheActionRunsAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final InterstitialHelper helper = activity.interstitialHelper;
        // With no ad loaded, showAdThen returns false, runs the action synchronously, and opens no
        // dialog.
        helper.interstitial.fail();
        assertFalse(helper.isReady());
        assertFalse(helper.showAdThen(new Runnable() {
            @Override
            public void run() {
                runs.append("ran");
            }
        }));
        assertEquals("ran", runs.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPausedBroadcastCapturesOnlyWhileAwaitingItem() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent paused = new Intent("").putExtra("", PlaybackEvents.PlaybackState.Paused.name());
        // While awaitingItem is set, Paused clears both awaitingItem and currentItem; on the
        // second send awaitingItem is already false, so the item is kept.
        InterstitialHelperBase.awaitingItem = true;
        InterstitialHelperBase.currentItem = new AudioItem();

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.awaitingItem);
        assertNull(InterstitialHelperBase.currentItem);

        AudioItem item = new AudioItem();
        InterstitialHelperBase.currentItem = item;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.awaitingItem);
        assertEquals(item, InterstitialHelperBase.currentItem);
    }
}
