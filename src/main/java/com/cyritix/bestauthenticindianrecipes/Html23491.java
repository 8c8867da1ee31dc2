/*
 * Hosts a WebView screen that shows bundled HTML asset pages or a configured start URL, with a
 * toolbar refresh action and a content ad below. onCreate configures the WebView and attaches a
 * chrome client for storage quota and location prompts and a page client that routes links by
 * scheme. It then picks the start page from a navigation extra, saved state or the default content
 * string. The page client updates currentUrl and pageLoading, which the refresh item and menu
 * read, and keeps lastUrl so a blank page can repeat the previous navigation. Location prompts
 * wait on a stored callback until a permission result or dialog answers them.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html23491 extends AndromoActivity {
    /**
     * Both location permissions are requested together with request code 1, which
     * onRequestPermissionsResult matches to finish a pending location prompt.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * -1 marks the color as not yet loaded; onCreate reads it from AppConfig only while it still
     * holds -1.
     */
    int windowColor = -1;
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so the refresh helpers check for null because page
     * callbacks can fire before the menu exists.
     */
    MenuItem refreshMenuItem;
    private static ReachabilityChecker parentChecker = new ReachabilityChecker();
    /**
     * True between onResume and onPause; handleLoadError shows its retry dialog only while this
     * holds and the activity is not finishing.
     */
    private boolean resumed;
    /**
     * When true, handleUrlOverride keeps web URIs in the WebView and converts and opens other
     * links outside it, and sms links skip their own branch.
     */
    private boolean externalAppMode = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu built during a load can start
     * the refresh animation at once.
     */
    private boolean pageLoading = false;
    /**
     * Last started URL other than about:blank; refresh reloads it, and load errors are reported
     * only for it.
     */
    private String currentUrl;
    /**
     * When false, every page location request is denied at once and the WebView geolocation
     * setting stays off.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending location prompt, held from onGeolocationPermissionsShowPrompt until the permission
     * result answers it; callback and origin are set and cleared as a pair.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    protected boolean isParentReachable() {
        // Reachability goes through the static checker shared by all instances, with the key
        // material.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html23491_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Expanding the refresh item's action view shows the loading animation, and onPageFinished
     * collapses it again; nothing happens before the menu exists.
     */
    protected final void startRefreshAnimation() {
        if(this.refreshMenuItem == null)
            return;
        android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check means the color is read from AppConfig only once per instance.
        if (windowColor == -1)
            windowColor = AppConfig.getWindowColor(this);

        setToolbarTitle(R.string.Html23491_activity_title);

        // The sync manager must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new Html23491.GeoChromeClient());
        
        // Geolocation must be switched on in the settings before a page's location request can
        // reach the chrome client's prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new Html23491.PageWebViewClient());
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases go under the app's private databases directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and the third-party cookie setting exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Plugin state is set only above API 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) 
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Zoom follows zoomEnabled, but with display of controls off the gestures work without
        // on-screen buttons.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to an app that can view the URL with its MIME type; if none is
        // installed, IntentHelper opens the URL instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        String startPage = "";

        Intent intent = getIntent();
        if(intent != null)
            startPage = intent.getStringExtra("com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE");

        if(savedInstanceState == null && startPage != null && !startPage.equals("")) {
            String newURL = "file:///android_asset/Html23491" + startPage;
            webView.loadUrl(newURL);
        } else {
            // Saved WebView state wins over the default content.
            if(savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Html23491_webview_content));
            }
        }

        // The content ad is requested here and again from onDelayedAdLoad into the same container.
        LinearLayout containerLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, containerLayout, AdUnitIds.CONTENT_AD_UNIT_ID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // The item is kept so page callbacks can start and stop its animation; if a page is
        // already loading when the menu is built, the animation starts now.
        this.refreshMenuItem = menu.findItem(R.id.refresh);

        if(this.pageLoading)
            startRefreshAnimation();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Repeats the content ad request when the base activity signals a delayed ad load.
        LinearLayout containerLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, containerLayout, AdUnitIds.CONTENT_AD_UNIT_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and reaches the activity only when it cannot go
        // back; webView may be null after a render process crash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        // Refresh loads currentUrl rather than reloading the shown page, so after an error has
        // swapped in about:blank the failed page is requested again; reload is the fallback before
        // any page has started.
        if(itemId==R.id.refresh){
            if(webView != null)
                if(this.currentUrl != null)
                    webView.loadUrl(this.currentUrl);
                else
                    webView.reload();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView's pause and resume are called by name through reflection, so a missing
        // method or a failing call is ignored.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class
                        .getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                // No such method, nothing we can do.
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; anything else goes to the
        // base class.
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean granted = true;
            // Location counts as granted only if the array is non-empty and every entry is
            // granted, so results of granted and denied give false, and an empty array also gives
            // false.
            if (grantResults.length > 0) {
                for (int g : grantResults) {
                    if (g != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else {
                granted = false;
            }
            // The last argument false asks the WebView not to remember the decision; clearing the
            // pair afterwards stops a later result from answering the same prompt twice.
            this.geoCallback.invoke(this.geoOrigin, granted, false);
            this.geoCallback = null;
            this.geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // Saving the WebView's history into the same bundle lets onCreate restore it instead of
        // loading a start page.
        if(webView != null)
            webView.saveState(b);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Chrome client that grows storage quotas and answers page location prompts from the app's
     * permission state.
     */
    final class GeoChromeClient extends WebChromeClient {
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimated size, so an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both fine and coarse location must already be granted for the origin to be
                // allowed without asking.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Html23491.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Html23491.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Callback and origin are stored before asking, since the answer arrives later
                    // in onRequestPermissionsResult or a dialog listener.
                    Html23491.this.geoCallback = callback;
                    Html23491.this.geoOrigin = origin;
                    // If a rationale is due for either permission, an explanation dialog comes
                    // first: OK requests the permissions, while Cancel or dismissing the dialog
                    // denies the origin.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html23491.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Html23491.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html23491.this, Html23491.LOCATION_PERMISSIONS, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Html23491.this.geoCallback.invoke(Html23491.this.geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                Html23491.this.geoCallback.invoke(Html23491.this.geoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Html23491.this).setMessage(message)
                            .setPositiveButton(android.R.string.ok, clickListener)
                            .setNegativeButton(android.R.string.cancel, clickListener)
                            .setOnCancelListener(cancelListener)
                            .create().show();
                    } else {
                        // No rationale is needed, so the request is made directly with code 1.
                        ActivityCompat.requestPermissions(Html23491.this, Html23491.LOCATION_PERMISSIONS, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Page client that routes links by scheme, tracks loading state and replaces a failed page
     * with a blank one plus a retry dialog.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL loaded or launched; when about:blank is requested, this navigation is repeated
         * instead.
         */
        String lastUrl = "";

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are consumed by returning true, so the WebView does not load
            // them.
            if (url != null && !url.equals("")) {
                return this.handleUrlOverride(view, Uri.parse(url));
            } else {
                lastUrl = url;
                return true;
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, so currentUrl keeps pointing at the failed page that
            // refresh and retry target.
            if (!url.equals("about:blank"))
                currentUrl = url;
            pageLoading = true;
            startRefreshAnimation();
        }

        public void onPageFinished(WebView view, String url) {
        	pageLoading = false;
        	if (refreshMenuItem != null)
        		android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            CookieSyncManager.getInstance().sync();
            // Once the blank page that handleLoadError loads has finished, the WebView history is
            // cleared.
            if (url.equals("about:blank"))
                view.clearHistory();
        }

        public void onLoadResource(WebView view, String url) {
        }

        /**
         * API 24 variant; both overloads share handleUrlOverride.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return this.handleUrlOverride(view, request.getUrl());
        }

        /**
         * After the renderer dies the WebView is destroyed and the field nulled, and returning
         * true reports the crash as handled; code that checks webView for null then skips it.
         */
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Html23491.this.webView != null) {
                Html23491.this.webView.destroy();
                Html23491.this.webView = null;
            }
            return true;
        }

        /**
         * Returns true when the link is launched elsewhere or redirected, false to let the WebView
         * load it. Order matters: app links, then tel, sms, mailto, geo, market and vnd.youtube
         * each launch an intent, then external mode, then the asset base and about:blank cases;
         * anything else loads normally and becomes lastUrl.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // A failed app link shows a toast but is still consumed so the WebView does not try to
            // load it.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Html23491.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if("tel".equals(scheme)) {
                // tel links dial only the scheme-specific part of the URI.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.createUri(UriUtils.getSchemeSpecificPart(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalAppMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.createUri(uri, 5432), scheme);
                return true;
            } else if("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if(externalAppMode) {
                String newUrl = null;
                Uri newUri = null;
                try {
                    // Web URIs still load inside the WebView even in external mode.
                    if(UriUtils.isWebUri(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    newUri = IntentFactory.toExternalUri(uri);
                    newUrl = newUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), newUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = newUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isWebUri(uri))
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                    else if(newUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(newUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = newUrl;
                        return true;
                    }
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();

                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url))
                return false;
            else if ("about:blank".equalsIgnoreCase(url)) { // Re-handle or reload the last URL instead of the blank page
                // If lastUrl used one of the schemes listed below, it is routed through
                // handleUrlOverride again; otherwise it is loaded into the WebView. For example a
                // tel lastUrl launches the dialer again, while an http lastUrl is reloaded.
                boolean handleLastUrl = false;
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if ((!"andromo".equals(lastScheme)) && !"tel".equals(lastScheme) && !"mailto".equals(lastScheme) && !"geo".equals(lastScheme) && !"market".equals(lastScheme) && !"vnd.youtube".equals(lastScheme) && !"sms".equals(lastScheme) && !"smsto".equals(lastScheme))
                        handleLastUrl = false;
                    else
                        handleLastUrl = true;
                }
                if (handleLastUrl)
                    handleUrlOverride(view, lastUri);
                else
                    view.loadUrl(lastUrl);
                // Returning true stops the blank page itself from loading.
                return true;
            } else {
                lastUrl = url;
                return false;
            }
        }

        /**
         * Records the URI as lastUrl before launching so a following about:blank can repeat it; a
         * failed launch shows a toast and returns false.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Builds a plain intent from the action and data and records the data as lastUrl; on
         * failure msgId picks the toast, and 0 shows none.
         */
        private boolean launchIntent(String action, Uri data,  int msgId) {
            lastUrl = data.toString();
            try {
                Intent intent = new Intent(action, data);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (msgId != 0)
                    Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        private void handleLoadError(final WebView view, String failedUrl) {
            // Errors for subresources or other URLs are ignored; only a failure of the page in
            // currentUrl replaces the view.
            if (currentUrl == null || !currentUrl.equals(failedUrl))
                return;
            // Replace the failed page with a blank one and offer a retry
            view.loadUrl("about:blank");
            // Retry reloads currentUrl, which onPageStarted left unchanged when about:blank
            // loaded.
            if (resumed && !isFinishing()) {
                android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(Html23491.this);
                b.setTitle("No Internet connection");
                b.setMessage("Please check your connection and try again.");
                b.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (currentUrl != null)
                            view.loadUrl(currentUrl);
                    }
                });
                b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
            }
        }

        /**
         * Both error overloads pass the failing URL as a string so handleLoadError can compare it
         * with currentUrl.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
