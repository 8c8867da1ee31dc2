/*
 * Shows HTML pages bundled in the app's assets in a WebView inside a toolbar activity, with a
 * content ad below it. onCreate configures the WebView and installs two clients: a chrome client
 * that answers geolocation prompts and storage quota requests, and a page client that sends
 * non-web schemes such as tel, mailto, geo and market to other apps through intents while ordinary
 * links load in place. The page client keeps currentUrl and loading up to date; the refresh menu
 * item and the retry dialog read them. A geolocation prompt that needs runtime permission waits in
 * pendingLocationCallback and pendingLocationOrigin until onRequestPermissionsResult answers it
 * for request code 1. WebView history is saved and restored when the activity is recreated.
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
import android.support.v7.app.AlertDialog;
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

public class Html23489 extends AndromoActivity {
    
    /**
     * Assigned in onCreate and set to null when the render process is gone, which is why several
     * callers check it for null first.
     */
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so every expand or collapse of it is guarded.
     */
    MenuItem refreshItem;
    /**
     * The last page URL whose load started, except about:blank; refresh and the retry dialog
     * reload it.
     */
    private String currentUrl;
    /**
     * Both location permissions are requested together under request code 1, the code
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static ReachabilityChecker parentChecker = new ReachabilityChecker();


    /**
     * -1 means not yet read; onCreate fills it from AppConfig only in that case.
     */
    int windowColor = -1;
    /**
     * True between onResume and onPause; the retry dialog is shown only while it is true.
     */
    private boolean resumed;
    /**
     * When false, web links load inside the WebView and sms links go through launchExternalIntent.
     * When true, every non-web link is converted and opened outside the app.
     */
    private boolean externalOpenEnabled = false;
    /**
     * True from onPageStarted to onPageFinished, so a menu built in the middle of a load can still
     * start the refresh animation.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    /**
     * One flag drives all five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds the WebView's geolocation callback while a permission request or the rationale dialog
     * is pending; it is cleared after onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    // Calls a no-argument WebView method by name, ignoring failures.
    private void invokeWebViewMethod(String name) {
        // Has no effect once webView has been released after a render process loss.
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * The expanded action view serves as the loading indicator; onPageFinished collapses it again.
     */
    protected final void animateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html23489_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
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
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
            

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Only the first onCreate reads the configured color; a value already set is kept.
        if (windowColor == -1) {
            windowColor = AppConfig.getWindowColor(this);
        }
        
        setToolbarTitle(R.string.Html23489_activity_title);

        // The sync manager must exist before onPause, onResume and onPageFinished call getInstance
        // on it.
        CookieSyncManager.createInstance(this);
        
        webView = findViewById(R.id.webView1);
        
        webView.setWebChromeClient(new ChromeWebClient());
        // With the flag off, the WebView setting stays off and ChromeWebClient refuses every
        // prompt anyway.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true);
        // The database directory is built from the package name under the app's own data
        // directory.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // The mixed-content and third-party cookie APIs exist only from Lollipop on, so older
        // devices skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // The on-screen zoom buttons stay hidden even when zoom is on, so users zoom by pinching.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download is offered to any app that can view its MIME type; if no app can, the
                // URL is handed to IntentHelper.openUrl instead.
                Intent i = new Intent(Intent.ACTION_VIEW); 
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
	                startActivity(i);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
            }
        });
		

        String strNavigationPage = "";		
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
        	strNavigationPage = launchIntent.getStringExtra("com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE");
        }
        
        if (savedInstanceState == null && strNavigationPage != null && !strNavigationPage.equals("")) {
        	String url = "file:///android_asset/Html23489" + strNavigationPage;
        	webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Saved WebView history wins over a requested page; with neither, the default
            // content loads.
            webView.restoreState(savedInstanceState);

        } else {
                webView.loadUrl(getString(R.string.Html23489_webview_content));
        }

        // The ad is also requested again from onDelayedAdLoad.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdUnitIds.CONTENT_AD_UNIT_ID);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);

        // If onPageStarted fired before the menu existed, its animation call found no item, so the
        // animation starts here.
        if (loading) {
            animateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdUnitIds.CONTENT_AD_UNIT_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
            
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; the activity handles it only when there is no
        // page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // A failed load replaces the page with about:blank, so reload would only reload
                // the blank page; loading currentUrl retries the page that actually failed.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            // The item counts as handled even when the WebView is gone.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	// Only the location request made by ChromeWebClient is handled here, and only while a
    	// callback is waiting; all other results go to the superclass.
    	if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
    		boolean granted = true;
    		// Any denied entry means no, and so does an empty array, which is what an interrupted
    		// request returns. For example {GRANTED, DENIED} gives false.
    		if (grantResults.length > 0) {
    			for (int result : grantResults) {
    				if (result != PackageManager.PERMISSION_GRANTED) {
    					granted = false;
    				}
    			}
    		} else {
    			granted = false;
    		}
    		// The final false tells the WebView not to remember the answer, so later prompts come
    		// back to this code.
    		pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
    		pendingLocationCallback = null;
    		pendingLocationOrigin = null;
    	} else {
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
            
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the back/forward history that onCreate restores through restoreState.
            webView.saveState(outState);

        }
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
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
            
    final class ChromeWebClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimated it needs. For example an estimate of 5 MB
            // yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize *2);
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
            	// When both permissions are already granted, the origin is allowed at once without
            	// any dialog.
            	if (ContextCompat.checkSelfPermission(Html23489.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            		&& ContextCompat.checkSelfPermission(Html23489.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            		callback.invoke(origin, true, false);
            	} else {
            		// Stashed before asking, because the answer arrives later in
            		// onRequestPermissionsResult or in the dialog listeners.
            		pendingLocationCallback = callback;
            		pendingLocationOrigin = origin;
            		// If no rationale is due for either permission, the system request is made
            		// directly. Otherwise the explanation dialog comes first and OK leads to the
            		// same request.
            		if (!ActivityCompat.shouldShowRequestPermissionRationale(Html23489.this, Manifest.permission.ACCESS_FINE_LOCATION)
            			&& !ActivityCompat.shouldShowRequestPermissionRationale(Html23489.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            			ActivityCompat.requestPermissions(Html23489.this,
            						locationPermissions, 1);
            		} else {
            			String message = getString(R.string.location_permission_request);
            			final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            				@Override
            				public void onClick(DialogInterface dialog, int which) {
            					switch (which) {
            						case DialogInterface.BUTTON_POSITIVE:
            							ActivityCompat.requestPermissions(Html23489.this,
            										locationPermissions, 1);
            							break;
            						case DialogInterface.BUTTON_NEGATIVE:
            							// Cancel and dismissing the dialog both deny the origin
            							// without asking the system.
            							pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
            							break;
            					}
            				}
            			};
            			final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            				@Override
            				public void onCancel(DialogInterface dialog) {
            					pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
            				}
            			};
            			new AlertDialog.Builder(Html23489.this)
            						.setMessage(message)
            						.setPositiveButton(android.R.string.ok, listener)
            						.setNegativeButton(android.R.string.cancel, listener)
            						.setOnCancelListener(cancelListener)
            						.create()
            						.show();
            		}
            	}
            } else {
            	// With geolocation disabled, every origin is refused and nothing is remembered.
            	callback.invoke(origin, false, false);
            }
        }
    }
    

    final class PageWebViewClient extends WebViewClient {


        /**
         * The last target this client handled or let load, used when an about:blank navigation
         * replays it; it starts empty.
         */
        String lastUrl = "";

        private void showRetryDialog(WebView view, String errorUrl) {
            // Only failures of the page in currentUrl trigger the dialog; errors for other URLs,
            // such as a failed image on the page, are ignored.
            if (currentUrl != null && currentUrl.equals(errorUrl)) {
                // The error page is replaced by a blank page; onPageFinished then clears the
                // history, so back leaves the activity instead of revisiting the failure.
                view.loadUrl("about:blank");
                // The dialog is shown only while the activity is in the foreground and not
                // finishing.
                if (resumed && !isFinishing()) {
                    final WebView webView = view;

                    AlertDialog.Builder builder = new AlertDialog.Builder(Html23489.this);

                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            if (currentUrl != null) {
                                // currentUrl still holds the failed page, because onPageStarted
                                // does not record about:blank.
                                webView.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

        /**
         * Returns true when the link was dealt with here and the WebView must not load it, false
         * to let the WebView load it. The checks run in a fixed order: app links, tel, sms, the
         * other external schemes, external-open mode, the webkit asset root, about:blank, and
         * finally a plain load.
         */
        private boolean handleUrl(WebView view, Uri url) {
            String scheme = url.getScheme();
            String urlString = url.toString();
            
            // App links open in their app; if that fails only a toast appears, and the link is
            // still consumed.
            if (UriUtils.isAppLink(url)) {
                if (!IntentHelper.openAppLink(Html23489.this, url)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(url)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // The number comes from the scheme-specific part and opens in the dialer with
                // ACTION_DIAL, which does not place the call.
                String num = UriUtils.getSchemeSpecificPart(url);
                Uri uri = IntentFactory.createUri(num, 5432);
                launchIntent(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
                return true;
            }

            // In external-open mode sms links skip this branch and go through the generic
            // external-open path below.
            if (!externalOpenEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri uri = IntentFactory.createUri(url, 5432);
                launchExternalIntent(uri, scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                Uri uri = IntentFactory.createUri(url, 5418);
                launchIntent(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri uri = IntentFactory.createUri(url, 5418);
                launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri uri = IntentFactory.createUri(url, 5432);
                launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri uri = IntentFactory.createUri(url, 5383);
                launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                return true;
            } else if (externalOpenEnabled) {
                Uri intentUrl = null;
                String intentUrlString = null;
                try {

                    if (UriUtils.isWebUri(url)) {
                    		lastUrl = urlString;
                    		return false;
                    	}

                    intentUrl = IntentFactory.toExternalUri(url);
                    intentUrlString = intentUrl.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), intentUrlString);

                    } catch (ActivityNotFoundException e) {

                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUrlString;
                    return true;

                } catch (Exception e) {

                }

                // The toast names the converted URI when conversion succeeded and the original URI
                // otherwise; in every case the WebView does not load the link.
                if (UriUtils.isWebUri(url)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayName(url))), Toast.LENGTH_SHORT).show();
                } else if (intentUrl != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(intentUrl)), Toast.LENGTH_SHORT).show();
                    lastUrl = intentUrlString;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(url)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = urlString;
                return true;

            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                boolean handleLastUrl = false;
                url = Uri.parse(lastUrl);
                if (url != null) {
                    scheme = url.getScheme();
                    if ("andromo".equals(scheme)
                            || "tel".equals(scheme)
                            || "mailto".equals(scheme)
                            || "geo".equals(scheme)
                            || "market".equals(scheme)
                            || "vnd.youtube".equals(scheme)
                            || "sms".equals(scheme)
                            || "smsto".equals(scheme)) {
                        handleLastUrl = true;
                    }
                }
                if (handleLastUrl) {
                    handleUrl(view, url);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }
            // Any other URL is recorded and left for the WebView to load.
            lastUrl = urlString;
            return false;
        }

        /**
         * Records the URI before launching so that an about:blank replay can repeat it; any
         * failure while building or starting the intent shows a toast and returns false. The
         * caller ignores the result.
         */
        private boolean launchExternalIntent(Uri intentUrl, String scheme) {
            lastUrl = intentUrl.toString();
            try {
                
                Intent intent = IntentHelper.createIntent(intentUrl, scheme);
                startActivity(intent);
                return true;

            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            
            return false;
        }

        /**
         * Like launchExternalIntent, it records the URI first. An errorMessageId of 0 suppresses
         * the toast on failure.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessageId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;

            } catch (Exception e) {

                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state and the refresh animation that onPageStarted began.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Writes cookies to storage after each page finishes.
            CookieSyncManager.getInstance().sync();

			// If URL is about:blank, clear URL history.
			if (url.equals("about:blank")) {
		        view.clearHistory();
			}
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, so refresh and retry still point at the page before the
            // blank one.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            animateRefreshItem();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback that gives the failing URL as a string; both overloads feed the same
            // dialog check.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Release the WebView whose render process is gone
            if (webView != null) {
                // Returning true tells the system the crash was handled, so the app process keeps
                // running; with the field set to null, the null checks in invokeWebViewMethod,
                // onKeyDown, refresh and onSaveInstanceState skip the released view.
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                // Passes every request through unchanged.
                return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            // Newer overload; it passes the request's Uri straight to handleUrl.
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // An empty or null URL is consumed without loading, and lastUrl takes that value.
            if (urlString == null || urlString.equals("")) {
				lastUrl = urlString;
				return true;
			}
            Uri url = Uri.parse(urlString);
            return handleUrl(view, url);
        }
    }
}
