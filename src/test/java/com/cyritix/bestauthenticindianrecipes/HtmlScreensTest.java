/*
 * Robolectric tests that run each check over all five archive screens, opened through open with an
 * optional page extra. They cover the bundled page and toolbar title, Up navigation, history kept
 * across recreation, back after the renderer dies, downloads and geolocation, main-page errors
 * with retry, the refresh item, and how shouldOverrideUrlLoading routes each link kind to another
 * app, a toast or another screen. Callbacks are taken from the WebView's shadow and called
 * directly; no real page ever loads.
 */
package com.cyritix.bestauthenticindianrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HtmlScreensTest {

    /**
     * These names are both the class names that open resolves in this package and the hosts of
     * andromo app links.
     */
    static final String[] SCREENS = {"Html23488", "Html23489", "Html23490", "Html23491", "Html36074"};
    /**
     * Must equal the extra key that IntentHelper.openAppLink puts a link's path under.
     */
    static final String NAVIGATION_PAGE = "com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a screen as the start screen does, with the extra NAVIGATION_PAGE when page is given. */
    @SuppressWarnings("unchecked")
    static Activity open(Application app, String screen, String page) throws Exception {
        // Builds the class name as package plus "." plus screen, the same way openAppLink builds
        // it from a link's host.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(HtmlScreensTest.class.getPackage().getName() + "." + screen);
        Intent intent = new Intent(app, type);
        if (page != null) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        // setup drives the activity through create, start and resume; idling then runs main-looper
        // posts such as AdLoader's load.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    /**
     * The client is read from the shadow so the tests can call its callbacks with chosen urls.
     */
    static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static String lastLoaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void eachScreenLoadsItsBundledPageUnderItsTitle() throws Exception {
        // The titles are positional with SCREENS; index 0 belongs to Html23488.
        String[] titles = {"Recipe Archive 1", "Recipe Archive 2", "Recipe Archive 3", "Recipe Archive 4", "Recipe Archive 5"};
        for (int i = 0; i < SCREENS.length; i++) {
            Activity activity = open(app, SCREENS[i], null);
            assertEquals("file:///android_asset/" + SCREENS[i] + "/index.html", lastLoaded(activity));
            // Opening the asset throws if the page is missing, which fails the test even when the
            // url matches.
            app.getAssets().open(SCREENS[i] + "/index.html").close();
            assertEquals(titles[i], ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

            // Up must start MainActivity as the parent and finish this screen.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());

            activity = open(app, SCREENS[i], "/sub/page.html");
            // The page extra is appended to the screen's asset folder, here giving the screen's
            // folder followed by /sub/page.html.
            assertEquals("file:///android_asset/" + SCREENS[i] + "/sub/page.html", lastLoaded(activity));
        }
    }

    @Test
    public void aRecreatedScreenKeepsItsHistoryAndViewState() throws Exception {
        for (String screen : SCREENS) {
            Activity opened = open(app, screen, "/sub/page.html");
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) opened.getClass(), opened.getIntent()).setup();
            shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/" + screen + "/sub/page.html");
            // After the two pushes, other.html is the current entry.
            shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/" + screen + "/other.html");
            Bundle saved = new Bundle();
            controller.saveInstanceState(saved);
            assertTrue(screen, saved.containsKey("android:viewHierarchyState"));

            controller.recreate();
            // The recreated view shows other.html rather than the extra's /sub/page.html, so the
            // saved history wins over the intent.
            assertEquals("file:///android_asset/" + screen + "/other.html", webView(controller.get()).getUrl());
        }
    }

    @Test
    public void backLeavesTheScreenAfterTheRendererIsGone() throws Exception {
        for (String screen : SCREENS) {
            Activity activity = open(app, screen, null);
            // Returning true marks the renderer loss as handled; the full back press that follows
            // must still finish the screen.
            assertTrue(client(activity).onRenderProcessGone(webView(activity), null));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen, activity.isFinishing());
        }
    }

    @Test
    public void aDownloadThatNoAppTakesByTypeOpensByUrlAndLocationIsDenied() throws Exception {
        // With activity checks on, a started intent that no activity resolves makes startActivity
        // throw.
        shadowOf(app).checkActivities(true);
        MainActivityTest.addViewer(app, "https");
        for (String screen : SCREENS) {
            Activity activity = open(app, screen, null);
            shadowOf(webView(activity)).getDownloadListener().onDownloadStart(
                    "https://example.com/r.pdf", "", "", "application/pdf", 10);
            // The started intent carries the url with no type, so the typed pdf intent is not the
            // one that got started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("https://example.com/r.pdf", started.getDataString());
            assertNull(started.getType());

            // The flag starts true, so the check fails both when the prompt is allowed and when
            // the callback is never invoked.
            final boolean[] allowed = {true};
            shadowOf(webView(activity)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                    new GeolocationPermissions.Callback() {
                        @Override
                        public void invoke(String origin, boolean allow, boolean retain) {
                            allowed[0] = allow;
                        }
                    });
            assertFalse(allowed[0]);
        }
    }

    @Test
    public void aFailedMainPageGoesBlankAndOffersRetry() throws Exception {
        for (String screen : SCREENS) {
            Activity activity = open(app, screen, null);
            WebView view = webView(activity);
            Dialog before = ShadowDialog.getLatestDialog();
            client(activity).onPageStarted(view, "https://example.com/", null);

            // An error for another url, here a logo, opens no dialog and leaves the loaded page as
            // it was.
            client(activity).onReceivedError(view, -2, "failed", "https://example.com/logo.png");
            assertEquals(before, ShadowDialog.getLatestDialog());
            assertEquals("file:///android_asset/" + screen + "/index.html", lastLoaded(activity));

            // An error for the started page itself blanks the view and shows a retry dialog whose
            // positive button reloads the failed url.
            client(activity).onReceivedError(view, -2, "failed", "https://example.com/");
            assertEquals("about:blank", lastLoaded(activity));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs whatever the click posted before the reloaded url is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://example.com/", lastLoaded(activity));
        }
    }

    @Test
    public void refreshReloadsTheCurrentPageWithASpinnerWhileLoading() throws Exception {
        for (String screen : SCREENS) {
            Activity activity = open(app, screen, null);
            WebView view = webView(activity);
            MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
            assertEquals("Refresh", refresh.getTitle());

            client(activity).onPageStarted(view, "https://example.com/a", null);
            // The expanded action view is the spinner: expanded from page start until page finish.
            assertTrue(refresh.isActionViewExpanded());
            client(activity).onPageFinished(view, "https://example.com/a");
            assertFalse(refresh.isActionViewExpanded());

            shadowOf(activity).clickMenuItem(R.id.refresh);
            assertEquals("https://example.com/a", lastLoaded(activity));
        }
    }

    private static void assertOpens(Activity activity, String url, String action, String data) {
        // The url doubles as the assertion message, so a failure names the link kind that broke.
        assertTrue(url, client(activity).shouldOverrideUrlLoading(webView(activity), url));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, action, started.getAction());
        assertEquals(url, data, started.getDataString());
    }

    @Test
    public void eachLinkKindOpensItsApp() throws Exception {
        for (String screen : SCREENS) {
            Activity activity = open(app, screen, null);
            WebView view = webView(activity);
            assertOpens(activity, "tel:5551234", Intent.ACTION_DIAL, "tel:5551234");
            // IntentHelper.createIntent strips the scheme and its colon: "sms" is 3 long, so
            // substring(4) leaves 5551234; for smsto, substring(6) gives the same.
            assertOpens(activity, "sms:5551234", Intent.ACTION_SENDTO, "smsto:5551234");
            assertOpens(activity, "smsto:5551234", Intent.ACTION_SENDTO, "smsto:5551234");
            assertOpens(activity, "mailto:cook@example.com", Intent.ACTION_VIEW, "mailto:cook@example.com");
            assertOpens(activity, "geo:19.07,72.87", Intent.ACTION_VIEW, "geo:19.07,72.87");
            assertOpens(activity, "market://details?id=a.b", Intent.ACTION_VIEW, "market://details?id=a.b");
            assertOpens(activity, "vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc");
            // about:blank replays the last link
            assertOpens(activity, "about:blank", Intent.ACTION_VIEW, "vnd.youtube:abc");

            // A web link stays in the WebView, so the client returns false and starts nothing.
            assertFalse(client(activity).shouldOverrideUrlLoading(view, "https://example.com/b"));
            assertTrue(client(activity).shouldOverrideUrlLoading(view, "about:blank"));
            // After a web link, about:blank reloads that page in the view instead of replaying an
            // earlier external link.
            assertEquals("https://example.com/b", lastLoaded(activity));
            assertTrue(client(activity).shouldOverrideUrlLoading(view, ""));
            // The empty url was consumed without starting anything.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The host picks Html23489 and the path arrives as the NAVIGATION_PAGE extra.
            assertTrue(client(activity).shouldOverrideUrlLoading(view, "andromo://Html23489/sub/page.html"));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Html23489.class.getName(), started.getComponent().getClassName());
            assertEquals("/sub/page.html", started.getStringExtra(NAVIGATION_PAGE));
        }
    }

    @Test
    public void aLinkThatNoAppTakesShowsItsToast() throws Exception {
        // With activity checks on and no matching app, each link must end in its own toast.
        shadowOf(app).checkActivities(true);
        // Each case pairs a link with its expected toast; an app link naming no screen of the app
        // gives "Failed to open" followed by the link.
        String[][] cases = {
                {"tel:5551234", app.getString(R.string.dialer_not_available)},
                {"sms:5551234", app.getString(R.string.no_app_found_to_open_url)},
                {"mailto:cook@example.com", app.getString(R.string.no_email_clients_configured)},
                {"geo:19.07,72.87", app.getString(R.string.no_app_found_to_open_map_location)},
                {"market://details?id=a.b", app.getString(R.string.no_app_found_to_open_market_link)},
                {"vnd.youtube:abc", app.getString(R.string.no_app_found_to_open_url)},
                {"andromo://Nothing/page.html", "Failed to open andromo://Nothing/page.html"},
        };
        for (String screen : SCREENS) {
            Activity activity = open(app, screen, null);
            for (String[] c : cases) {
                // Reset so the latest toast can only come from this case.
                ShadowToast.reset();
                assertTrue(c[0], client(activity).shouldOverrideUrlLoading(webView(activity), c[0]));
                assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }
}
