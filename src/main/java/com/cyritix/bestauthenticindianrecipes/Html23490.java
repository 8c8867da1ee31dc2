/*
 * Shows one screen built around a WebView that starts from a bundled asset page named by an intent
 * extra, from saved state, or from a default URL in resources. AppWebViewClient decides for each
 * link whether the WebView loads it or an app is launched through an intent. It keeps lastUrl so
 * that a later about:blank request can replay or reload the previous target, and it turns a failed
 * main-page load into a retry dialog. AppWebChromeClient answers geolocation prompts. When runtime
 * location permission is missing, it stores the prompt's callback and origin in fields that
 * onRequestPermissionsResult later consumes. The lifecycle methods pause and resume the WebView
 * and cookie syncing, and they toggle pageVisible, which gates the error dialog.
 */
package com.cyritix.bestauthenticindianrecipes;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html23490 extends AndromoActivity {
    /**
     * Both location permissions are requested together, and onRequestPermissionsResult counts the
     * request as granted only when every returned entry is granted.
     */
    static private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Static, so all instances share it; it is read only by isParentReachable.
     */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();

    WebView webView;
    /**
     * -1 means the color has not been read yet; onCreate fills it from AppConfig only while it is
     * still -1.
     */
    int windowColor = -1;
    /**
     * Starts false and is never assigned in this class, so handleUrlOverride takes its
     * non-external branch and sends sms links through openIntentForUrl.
     */
    private boolean externalSchemeMode = false;
    /**
     * onPageStarted sets this and onPageFinished clears it. onCreateOptionsMenu reads it so that a
     * menu created during a load still shows the loading indicator.
     */
    private boolean pageLoading = false;
    /**
     * Holds the last non-blank URL whose load started. The error dialog compares failures against
     * it, and Retry and the refresh item reload it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the connection-error dialog is shown only while it is
     * true.
     */
    private boolean pageVisible;
    /**
     * Starts false and is never set true in this class, so onCreate skips enabling geolocation and
     * prompts are denied at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds the pending geolocation answer while the permission request or rationale dialog is
     * open. onRequestPermissionsResult resets this and the origin to null after answering.
     */
    private GeolocationPermissions.Callback geoPermissionCallback = null;
    private String geoPermissionOrigin = null;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshMenuItem;

    final class AppWebChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimate, so an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation turned off, the origin is denied at once and no permission is asked
            // for.
            if (geolocationEnabled) {
                // Each non-granted check overwrites result, so a single missing permission makes
                // the combined result non-granted.
                int result = PackageManager.PERMISSION_GRANTED;
                int permissionCheck = ContextCompat.checkSelfPermission(Html23490.this, Manifest.permission.ACCESS_FINE_LOCATION);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    result = permissionCheck;
                }
                permissionCheck = ContextCompat.checkSelfPermission(Html23490.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    result = permissionCheck;
                }
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Stored because the answer arrives later, from the dialog listeners or from
                    // onRequestPermissionsResult, after this method has returned.
                    geoPermissionCallback = callback;
                    geoPermissionOrigin = origin;
                    // The rationale dialog comes first when the system reports the user denied
                    // before; otherwise the system request is made directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html23490.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Html23490.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String prompt = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK starts the system request under
                                        // PERMISSIONS_REQUEST_LOCATION, and
                                        // onRequestPermissionsResult answers the stored callback.
                                        ActivityCompat.requestPermissions(Html23490.this, locationPermissions, PERMISSIONS_REQUEST_LOCATION);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the origin. The final false asks the
                                        // WebView not to remember the decision, so the page can
                                        // prompt again later.
                                        geoPermissionCallback.invoke(geoPermissionOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing by back or an outside tap also denies, so the page's
                                // location request does not hang unanswered.
                                geoPermissionCallback.invoke(geoPermissionOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Html23490.this)
                                .setMessage(prompt)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    }
                    else {
                        ActivityCompat.requestPermissions(Html23490.this, locationPermissions, PERMISSIONS_REQUEST_LOCATION);
                    }
                }
                else {
                    // Both permissions are already held, so the origin is allowed for this request
                    // only.
                    callback.invoke(origin, true, false);
                }
            }
            else {
                callback.invoke(origin, false, false);
            }
        }
    }

    final class AppWebViewClient extends WebViewClient {
        /**
         * Holds the last URL that was handed to an app or allowed to load. The about:blank branch
         * of handleUrlOverride replays or reloads it.
         */
        String lastUrl = "";

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state by collapsing the action view that startLoadingIndicator
            // expanded.
            pageLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            // Flushes cookies to storage after every finished page.
            CookieSyncManager.getInstance().sync();
            // about:blank comes from showConnectionErrorDialog. Clearing history here keeps the
            // Back handling in onKeyDown from stepping back through it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The blank error page is skipped so that currentUrl keeps the real page for Retry and
            // refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startLoadingIndicator();
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload for newer API levels; both overloads end in
            // handleUrlOverride.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String sUrl) {
            // A null or empty URL is consumed by returning true, so the WebView loads nothing, and
            // lastUrl records that value.
            if (sUrl != null && !sUrl.equals("")) {
                Uri uri = Uri.parse(sUrl);
                return handleUrlOverride(view, uri);
            }
            else {
                lastUrl = sUrl;
                return true;
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request URL can belong to a subresource, so showConnectionErrorDialog acts only
            // when it equals currentUrl.
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback takes the same path, using the failing URL it is given.
            showConnectionErrorDialog(view, failingUrl);
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true keeps the app running after the renderer is lost. The field is
            // nulled, which the lifecycle, Back-key, refresh and save paths check for.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * Returns true when the URL has been handled here and the WebView must not load it, and
         * false to let the WebView load it. App links are tested first, then the fixed schemes,
         * then the mode-specific rules.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String sUrl = uri.toString();
            boolean externalUriBuilt = false;
            Uri intentUri;

            // An app link is opened through IntentHelper. If that fails, a toast names the target;
            // either way the WebView skips the URL.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Html23490.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // Only the scheme-specific part goes to IntentFactory. ACTION_DIAL opens the
                // dialer prefilled and does not place the call.
                intentUri = IntentFactory.createUri(UriUtils.getSchemeSpecificPart(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, intentUri, R.string.dialer_not_available);
                return true;
            }
            // sms and smsto are handled here only outside external-scheme mode.
            if (!externalSchemeMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                intentUri = IntentFactory.createUri(uri, 5432);
                openIntentForUrl(intentUri, scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                intentUri = IntentFactory.createUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                intentUri = IntentFactory.createUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                intentUri = IntentFactory.createUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                intentUri = IntentFactory.createUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_url);
                return true;
            }
            // In external-scheme mode web URIs stay in the WebView and every other scheme goes to
            // IntentHelper.openUrl. Both branches of the try return, so the message code
            // below runs only when something in the try throws.
            if (externalSchemeMode) {
                // Declared outside the try so that the code after the catch can tell how far the
                // conversion got before the exception.
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    if(UriUtils.isWebUri(uri)) {
                        lastUrl = sUrl;
                        return false;
                    }
                    else {
                        externalUri = IntentFactory.toExternalUri(uri);
                        externalUrl = externalUri.toString();
                        try {
                            IntentHelper.openUrl(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = externalUrl;
                        return true;
                    }
                }
                catch (Exception e) {}

                String sMsg = null;
                if (UriUtils.isWebUri(uri)) {
                    sMsg = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayName(uri)));
                }
                else {
                    // A non-null externalUri means the fallback URI was built but opening it
                    // failed. lastUrl then records the fallback URI instead of the original.
                    if (externalUri != null) {
                        sMsg = getString(R.string.failed_to_open_url, UriUtils.getDisplayName(externalUri));
                        externalUriBuilt = true;
                    }
                    else {
                        sMsg = getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri));
                    }
                }
                // Both branches show the same toast and return true; they differ only in whether
                // lastUrl gets the converted URL or the original.
                if (externalUriBuilt) {
                    Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                }
                else {
                    Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_SHORT).show();
                    lastUrl = sUrl;
                    return true;
                }
            }
            else {
                // The asset directory URL itself loads in the WebView and leaves lastUrl
                // unchanged.
                if ("file:///android_asset/webkit/".equals(sUrl)) {
                    return false;
                }
                else
                if ("about:blank".equalsIgnoreCase(sUrl)) {
                    // A blank page after an intent link: replay that link, otherwise reload the last page
                    Uri lastUri = Uri.parse(lastUrl);
                    // For example, if lastUrl holds a tel: URI, an about:blank request sends that
                    // URI through this method again and opens the dialer instead of loading a
                    // page.
                    boolean isIntent = false;
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        isIntent = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                                || "geo".equals(lastScheme) || "market".equals(lastScheme)
                                || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                    }
                    if (isIntent) {
                        handleUrlOverride(view, lastUri);
                    }
                    else {
                        // Otherwise the previous page is reloaded. Returning true below keeps
                        // about:blank itself from being shown.
                        view.loadUrl(lastUrl);
                    }
                    return true;
                }
                else {
                    // An ordinary link is recorded in lastUrl and then loaded by the WebView.
                    lastUrl = sUrl;
                    return false;
                }
            }
        }

        private void showConnectionErrorDialog(WebView view, String failingUrl) {
            boolean showAlert = currentUrl != null && currentUrl.equals(failingUrl);
            if (showAlert) {
                // The blank page replaces the WebView's error page. onPageStarted does not copy
                // about:blank into currentUrl, so Retry still has the original URL.
                view.loadUrl("about:blank");
                // The blank page still loads while paused or finishing, but the dialog is skipped.
                if (pageVisible && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Html23490.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl is read when the button is clicked, so Retry uses
                            // whatever page was started most recently.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        private boolean openIntentForUrl(Uri uri, String scheme) {
            // lastUrl is set before the attempt, so it records the URI even when no app can open
            // it.
            lastUrl = uri.toString();
            try {
                // Any exception from building or starting the intent shows a toast and makes the
                // method return false.
                Intent intent = IntentHelper.createIntent(uri, scheme);
                Html23490.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        private boolean launchIntent(String action, Uri uri, int toastMessage) {
            // A toastMessage of 0 would suppress the toast; every caller here passes a string
            // resource.
            boolean bCouldLaunch = true;
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                bCouldLaunch = false;
                if (toastMessage != 0) {
                    Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
                }
            }
            return bCouldLaunch;
        }
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing method or a
     * failed call is silently ignored, and a null webView is skipped.
     */
    private void invokeWebViewMethod(String methodName) {
            if (webView != null) {
                try {
                    Method method = WebView.class.getMethod(methodName);
                    method.invoke(webView);
                } catch (NoSuchMethodException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cookie syncing stops while the screen is in the background and restarts in onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        pageVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        pageVisible = true;
    }

    protected final void startLoadingIndicator() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    /**
     * Type and title reported for analytics.
     */
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html23490_activity_title);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (windowColor == -1) {
            windowColor = AppConfig.getWindowColor(this);
        }
        setToolbarTitle(R.string.Html23490_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in the page callbacks and
        // lifecycle methods, since getInstance fails before the instance exists.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new AppWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new AppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database storage goes under the app's private data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and higher, compatibility mode lets some insecure content load inside
            // HTTPS pages, and third-party cookies are accepted for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All zoom-related settings follow zoomEnabled. The on-screen zoom buttons stay hidden
        // even when pinch zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // The download is handed to an app for its MIME type. When none exists, the URL goes to
        // IntentHelper.openUrl.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // Start page priority: the extra on a fresh start, saved state when the activity is
        // recreated, and the default resource URL otherwise.
        String page = "";
        Intent passedIntent = getIntent();
        if (passedIntent != null) {
            // getStringExtra gives null when the extra is absent, which the check below treats
            // like an empty page.
            page = passedIntent.getStringExtra("com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE");
        }

        if (savedInstanceState == null && page != null && !page.equals("")) {
            String address = "file:///android_asset/Html23490" + page;
            webView.loadUrl(address);
        } else if (savedInstanceState != null) {
            // Restore the state of the Webview
            webView.restoreState(savedInstanceState);
        }
        else {
            String url = getString(R.string.Html23490_webview_content);
            webView.loadUrl(url);
        }

        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdUnitIds.CONTENT_AD_UNIT_ID);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdUnitIds.CONTENT_AD_UNIT_ID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is kept for the loading indicator. If a load started before the menu existed,
        // the indicator is expanded now.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Refresh loads currentUrl when it is known, which also leaves the blank error page.
        // Without it, the WebView reloads whatever it shows.
        if (itemId == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                }
                else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing "material" as it stands.
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; the activity handles Back only when there is
        // no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The history saved here is read back by restoreState in onCreate when savedInstanceState is
     * non-null.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Save the state of the WebView
            webView.saveState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the location request started by the chrome client, and only while a prompt
        // is still waiting for its answer.
        if (requestCode == PERMISSIONS_REQUEST_LOCATION && geoPermissionCallback != null && geoPermissionOrigin != null) {
            boolean locationGranted = false;
            // An empty result array, such as from an interrupted request, counts as denied.
            if(grantResults.length > 0) {
                locationGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        locationGranted = false;
                        break;
                    }
                }
            }
            geoPermissionCallback.invoke(geoPermissionOrigin, locationGranted, false);
            // Cleared after use so a later permission result cannot answer a prompt that was
            // already answered.
            geoPermissionCallback = null;
            geoPermissionOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
