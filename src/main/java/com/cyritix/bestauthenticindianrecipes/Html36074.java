/*
 * Shows HTML content in a WebView: a bundled asset page named by an intent extra, a restored
 * state, or a configured start URL. PageWebViewClient sends each navigation through handleUrl,
 * which hands phone, SMS, mail, map, store, video and app links to other apps and keeps web pages
 * in the view. Two fields tie the steps together: currentUrl holds the last real page and is used
 * for Retry, Refresh and error filtering, and lastUrl holds the last handled target so that a jump
 * to the blank page can repeat it. GeolocationChromeClient stores a pending location callback that
 * onRequestPermissionsResult later answers and clears.
 */
package com.cyritix.bestauthenticindianrecipes;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html36074 extends AndromoActivity {

    /**
     * Set in onCreate and set to null when the render process dies, so every later use checks for
     * null first.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so both refresh-indicator calls check it first.
     */
    MenuItem refreshItem;
	/**
	 * The last page that started loading, skipping the blank page. Retry and Refresh reload it,
	 * and load errors for any other URL are ignored.
	 */
	private String currentUrl;
	/**
	 * True from onResume to onPause. The connection-error dialog is shown only while this is true.
	 */
	private boolean resumed;
	/**
	 * -1 means no color has been read yet. onCreate fills it from AppConfig only in that case.
	 */
	int windowColor = -1;
    /**
     * When true, handleUrl skips the SMS branch and sends every non-web link to an outside app
     * after converting it.
     */
    private boolean openExternally = false;
    /**
     * True from onPageStarted until onPageFinished, so a menu built during a load can still show
     * the loading indicator.
     */
    private boolean pageLoading = false;
    /**
     * While this is false, the WebView geolocation setting stays off and every location prompt is
     * denied.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

	private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * The callback and origin of a location prompt that is waiting for a runtime permission
     * result. Both are cleared once that result arrives.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    /**
     * Routes navigations and tracks page load state. It also replaces a failed main page with the
     * blank page and offers a retry dialog.
     */
    final class PageWebViewClient extends WebViewClient
    {
        /**
         * The last target that handleUrl or a launch helper handled. It starts empty and is read
         * when the view is sent to the blank page.
         */
        String lastUrl = "";

        /**
         * Only a failure of currentUrl counts, so errors from images or scripts on the page are
         * ignored. The blank page is always loaded, but the dialog appears only while the activity
         * is resumed and not finishing.
         */
        private void showConnectionError(final WebView view, String failingUrl) {
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }

            // onPageStarted does not copy the blank page into currentUrl, so Retry still reloads
            // the page that failed. onPageFinished also clears the history for this page.
            view.loadUrl("about:blank");
            if (!resumed || isFinishing()) {
                return;
            }
            android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Html36074.this);
            dialogBuilder.setTitle("No Internet connection");
            dialogBuilder.setMessage("Please check your connection and try again.");

            dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }

        /**
         * A null or empty URL is consumed here, returning true so the view loads nothing, and it
         * is stored in lastUrl.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Request-based variant for API 24 and up; it applies the same routing to the request URL.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Returns true when the navigation is handled here and false when the WebView should load
         * it. The checks run in order: app links first, then fixed schemes, then the
         * openExternally branch, then in-view loading. A scheme that matches earlier never reaches
         * the later branches.
         */
        private boolean handleUrl(WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String url = uri.toString();

			// App links open through IntentHelper. If that fails, a toast names the link, and the
			// navigation is consumed either way.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Html36074.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}
            else if ("tel".equals(scheme))
            {
                // Only the scheme-specific part, the number, is passed to IntentFactory.createUri
                // before the dial intent starts.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.createUri(UriUtils.getSchemeSpecificPart(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                launchIntent(IntentFactory.createUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openExternally)
            {
                Uri launchUri = null;
                String launchUrl = null;
                try
                {
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    launchUri = IntentFactory.toExternalUri(uri);
                    launchUrl = launchUri.toString();

                    try
                    {
                        IntentHelper.openUrl(view.getContext(), launchUrl);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = launchUrl;
                    return true;
                }
                catch (Exception e2)
                {
					if(UriUtils.isWebUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
					}
					else if (launchUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(launchUri)), Toast.LENGTH_SHORT).show();
						lastUrl = launchUrl;
						return true;
					}
					else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
					}

					lastUrl = url;
					return true;
                }
            }
            else
            {
                // The asset webkit root loads in the view as it is, without updating lastUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }
                else if ("about:blank".equalsIgnoreCase(url)) {
                    // if with an intent link, then what was the real url of the failed nav?
                    boolean handleLastUrl = false;
                    Uri lastUri = Uri.parse(lastUrl);
                    if (lastUri != null)
                    {
                        String lastScheme = lastUri.getScheme();
                        if ("andromo".equals(lastScheme)
                                || "tel".equals(lastScheme)
                                || "mailto".equals(lastScheme)
                                || "geo".equals(lastScheme)
                                || "market".equals(lastScheme)
                                || "vnd.youtube".equals(lastScheme)
                                || "sms".equals(lastScheme)
                                || "smsto".equals(lastScheme)) {
                            handleLastUrl = true;
                        }
                    }

                    if (handleLastUrl) {
                        handleUrl(view, lastUri);
                    }
                    else {
                        view.loadUrl(lastUrl);
                    }

                    return true;
                }

                // Any other URL loads in the view and becomes lastUrl.
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is set before the launch, so even a failed launch is remembered. Any exception
         * shows the toast when errorMessageId is not 0 and returns false, but the callers in
         * handleUrl ignore the result and still consume the navigation.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int errorMessageId)
        {
            lastUrl = uri.toString();

            try
            {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        /**
         * Used for SMS links. IntentHelper.createIntent builds the intent from the URI and scheme,
         * and any failure shows the generic no-app toast.
         */
        private boolean launchIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try
            {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * The blank page does not replace currentUrl, so the address of a failed page survives the
         * error handling.
         */
        @Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshIndicator();
        }

        @Override
		public void onLoadResource(WebView view, String url) {

        }

        /**
         * Stops the refresh indicator and syncs cookies. For the blank page it clears the back
         * list, so Back fails in handleBackPressed and falls to the default key handling.
         */
        @Override
		public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Destroys the view and drops the field so that later callbacks skip it. Returning true
         * tells the system the app has handled the crash.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * Older error callback; it goes through the same main-page check as the newer one below.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    final class GeolocationChromeClient extends WebChromeClient
    {
        /**
         * Grants twice the size the page asked for. For example, an estimate of 5 MB gives a 10 MB
         * quota.
         */
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        /**
         * Denies at once when geolocation is off and allows at once when both location permissions
         * are already granted. Otherwise it stores the callback and asks for permission, showing a
         * rationale dialog first if the system advises one. Request code 1 must match the check in
         * onRequestPermissionsResult.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            if (android.support.v4.content.ContextCompat.checkSelfPermission(Html36074.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(Html36074.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                callback.invoke(origin, true, false);
                return;
            }

            geolocationCallback = callback;
            geolocationOrigin = origin;
            if (ActivityCompat.shouldShowRequestPermissionRationale(Html36074.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(Html36074.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = getString(R.string.location_permission_request);

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK starts the permission request with code 1, and Cancel denies the
                        // stored origin.
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Html36074.this, locationPermissions, 1);
                                break;

                            case Dialog.BUTTON_NEGATIVE:
                                geolocationCallback.invoke(geolocationOrigin, false, false);
                                break;
                        }
                    }
                };

                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        geolocationCallback.invoke(geolocationOrigin, false, false);
                    }
                };

                android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Html36074.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .setOnCancelListener(cancelListener)
                        .create();

                dialog.show();
            }
            else {
                ActivityCompat.requestPermissions(Html36074.this, locationPermissions, 1);
            }
        }
    }

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();

	@Override
	protected boolean isParentReachable() {
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);		
    }

	@Override
    protected String getActivityTypeForAnalytics()
    {
        return "HTML Archive";
    }

    @Override
	protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Html36074_activity_title);
    }

	@Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

	@Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

	@Override
    protected boolean isDetailActivity()
    {
        return false;
    }

	@Override
    protected void setContentView()
    {
        setContentView(R.layout.webview_main);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the window color only the first time, when the field still holds -1.
        if (this.windowColor == -1) {
            this.windowColor = AppConfig.getWindowColor(this);
        }

        setToolbarTitle(R.string.Html36074_activity_title);

        // Creates the sync manager that onPause, onResume and onPageFinished later reach through
        // getInstance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
               
        webView.setWebChromeClient(new GeolocationChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web database files go in the app's own data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies need API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All four zoom settings follow zoomEnabled. The on-screen zoom buttons are always hidden,
        // so zooming is by pinch only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to an app that views its URL and MIME type. If no such app exists,
        // the URL goes to IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);

                try
                {
                    startActivity(i);
                }
                catch (ActivityNotFoundException e)
                {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // On a fresh start, a non-empty extra is added straight onto the asset prefix with no
        // separator, so the extra must begin with its own slash. A saved state wins over the
        // extra. With neither, the configured start URL loads.
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE");
        }

        if (savedInstanceState == null && page != null && !page.equals("")) {
            String resourceUrl = "file:///android_asset/Html36074" + page;
            webView.loadUrl(resourceUrl);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Html36074_webview_content));
        }        
    }	
    
    /**
     * The menu can be built after a load has begun, so the indicator is expanded here if
     * pageLoading is still true.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
    }	
    
    public void onBackPressed() {
        super.onBackPressed();
    }    
    
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Back steps through WebView history while possible; otherwise the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handled = handleBackPressed();
                break;
        }

        return handled ? true : super.onKeyDown(keyCode, event);
    }

    private boolean handleBackPressed()
    {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    protected final void startRefreshIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * Calls a public no-argument WebView method by name. Lookup and call failures are ignored, so
     * a missing method simply does nothing.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            }
            catch (NoSuchMethodException e) {
            }
            catch (IllegalAccessException e) {
            }
            catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Pauses the view and cookie sync. Clearing resumed stops connection-error dialogs until the
     * next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    	invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
    }

    /**
     * Reloads currentUrl, so a refresh from the error blank page retries the real page. reload()
     * is used only before any page has started.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == R.id.refresh){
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

    /**
     * Stores the WebView history in the bundle; onCreate reads it back with restoreState.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Only request code 1 with a pending callback is handled here. Any denied result denies the
     * origin. If every result is granted, access is allowed only when the result array is not
     * empty, so an interrupted request with no results is denied. Both paths clear the pending
     * state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != 1 || geolocationCallback == null || geolocationOrigin == null) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    geolocationCallback.invoke(geolocationOrigin, false, false);
                    geolocationCallback = null;
                    geolocationOrigin = null;

                    return;
                }
            }

            geolocationCallback.invoke(geolocationOrigin, grantResults.length > 0, false);
            geolocationCallback = null;
            geolocationOrigin = null;
    }
}
