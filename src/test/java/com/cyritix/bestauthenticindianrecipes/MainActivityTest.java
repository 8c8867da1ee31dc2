/*
 * Robolectric tests that start MainActivity, check the six entries of its list, and tap entries to
 * see which activity or link each one launches. Each tap first closes the interstitial dialog and
 * then drains the main looper, so the entry's action runs before the test reads the started
 * intent. addViewer registers a fake app in the shadow package manager so that links of one scheme
 * resolve. The static IntentHelper.amazonMarket flag is shared by all tests and is reset after
 * each one.
 */
package com.cyritix.bestauthenticindianrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() {
        // The flag is static, so a true value set by the Amazon test would otherwise carry into
        // the tests that run after it.
        IntentHelper.amazonMarket = false;
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so that work is done before the
        // test looks at the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps an entry and closes the interstitial ad that it shows first. */
    private void tap(MainActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // getChildAt only finds rows that setup has already laid out; the position is also passed
        // as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        // getLatestDialog is the interstitial that the click opened; dismissing it lets the tapped
        // entry's action go on, and the idle runs whatever the dismissal posted.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets an app take ACTION_VIEW links of a scheme. */
    static void addViewer(Application app, String scheme) {
        // The package name comes from the scheme, so "market" gives viewer.market and each scheme
        // gets its own viewer.
        ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents passed to startActivity only match filters that carry the default
        // category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void listsTheArchivesAndTheStoreLinkAndOpensAnArchive() throws Exception {
        MainActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals("Best Authentic Indian Recipes", activity.getTitle().toString());
        // Five archive entries plus the store entry, which is last at index 5.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Recipe Archive 1", list.getAdapter().getItem(0));
        assertEquals("Rate this app", list.getAdapter().getItem(5));

        tap(activity, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Html23489.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void storeEntryOpensTheMarketLinkAndLogsIt() {
        addViewer(app, "market");
        MainActivity activity = start();
        tap(activity, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.cyritix.bestauthenticindianrecipes", started.getDataString());
        // Index 1 is the second message logged under the Analytics tag.
        assertEquals("Market: market://details?id=com.cyritix.bestauthenticindianrecipes",
                ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }

    @Test
    public void storeEntryFallsBackToTheWebPageWithNoStoreApp() {
        // With activity checks on, starting an intent that no activity resolves throws. Only http
        // has a viewer, so the market link fails and the web link is used.
        shadowOf(app).checkActivities(true);
        addViewer(app, "http");
        MainActivity activity = start();
        tap(activity, 5);
        assertEquals("http://play.google.com/store/apps/details?id=com.cyritix.bestauthenticindianrecipes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void amazonWithNoAppIdShowsTheToastAndOpensNothing() {
        IntentHelper.amazonMarket = true;
        final Resources resources = app.getResources();
        // Returning itself as the application context keeps the overridden resources in use when
        // the code under test asks for the application context.
        Context noAppId = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the sublink string is replaced; every other string id still reads
                        // the real resources.
                        return id == R.string.Market42307_sublink ? "details" : super.getString(id);
                    }
                };
            }
        };
        new Market42307().runIntent(noAppId);
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
