/*
 * Shows web content in a WebView inside a toolbar activity, loading a restored back/forward state,
 * an asset page named by the start intent, or a default URL from resources. onCreate configures
 * the WebView and attaches two inner clients: ChromeEventClient answers storage-quota and
 * geolocation prompts, and WebPageClient routes each navigation, either letting the WebView load
 * it or handing it to another app through an intent. The clients share state with the activity:
 * currentUrl and pageLoading drive the refresh menu item and error retries, resumed gates the
 * error dialog, and geoCallback with geoOrigin carry a pending geolocation prompt across the
 * runtime-permission request to onRequestPermissionsResult. Lifecycle callbacks pause and resume
 * the WebView and cookie syncing.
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
import android.support.v7.app.AlertDialog;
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

public class Html23488 extends AndromoActivity {

	/**
	 * Expands the refresh item's action view as a loading indicator; it does nothing until
	 * onCreateOptionsMenu sets refreshItem, which is why that method calls it again when a load is
	 * already under way.
	 */
	protected final void startRefreshing() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html23488_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Static, so one checker is shared by every instance of this activity.
	 */
	private static AndromoActivity.ReachabilityChecker parentChecker = new AndromoActivity.ReachabilityChecker();

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	WebView webView;
	/**
	 * -1 marks the color as not yet read; onCreate fills it from AppConfig.
	 */
	int windowColor = -1;
	/**
	 * When true, handleUrl hands non-web URIs to other apps through the openExternally branch;
	 * while false, sms and smsto links go through openIntentForUri instead.
	 */
	private boolean openExternally = false;
	/**
	 * The most recent non-blank URL whose load started; refresh, handleLoadError and its Retry
	 * button all reload it.
	 */
	private String currentUrl;
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting and the prompt handling; while false every
	 * geolocation prompt is denied.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * A geolocation prompt held while the runtime permission request is outstanding, answered and
	 * cleared in onRequestPermissionsResult.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.windowColor == -1) {
			this.windowColor = AppConfig.getWindowColor(this);
		}

		setToolbarTitle(R.string.Html23488_activity_title);

		// The sync manager must exist before onPause, onResume and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);

		ChromeEventClient webChromeClient = new ChromeEventClient();
		webView.setWebChromeClient(webChromeClient);

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		WebPageClient webClient = new WebPageClient();
		webView.setWebViewClient(webClient);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Keeps WebView databases under the app's private data directory for this package.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);

		// Mixed-content mode and third-party cookie acceptance only exist from Lollipop onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView,
					true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(
					WebSettings.PluginState.ON);
		}

		// zoomEnabled drives all four zoom-related settings together; the on-screen zoom buttons
		// stay hidden either way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is offered to any app that views the URL with its MIME type; if none exists
		// the URL is opened through IntentHelper instead.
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
					// We didn't have an Activity which may handle it
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		// The extra can be missing, leaving null, so both null and empty mean no page was
		// requested.
		String pageToLoadTo = "";
		Intent startIntent = getIntent();
		if (startIntent != null) {
			pageToLoadTo = startIntent.getStringExtra("com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE");
		}

		// A saved WebView state wins over the page extra and the default content.
		if (savedInstanceState != null || pageToLoadTo == null || pageToLoadTo.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Html23488_webview_content));
			}
		} else {
			String pageToLoad = "file:///android_asset/Html23488".concat(pageToLoadTo);
			webView.loadUrl(pageToLoad);
		}

		// The same ad load is repeated in onDelayedAdLoad.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout),
				AdUnitIds.CONTENT_AD_UNIT_ID);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Kept so startRefreshing and onPageFinished can expand and collapse the indicator.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshing();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout),
				AdUnitIds.CONTENT_AD_UNIT_ID);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first steps back through WebView history; webView can be null after the
		// render process is gone, so it is checked.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// currentUrl is reloaded rather than the shown page, so a page replaced by
					// about:blank after an error is fetched again; reload() covers the case where
					// nothing has started yet.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it; a missing method or
	 * failed call is swallowed, so the call then does nothing.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null) {
			return;
		}
		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		} catch (NoSuchMethodException x) {
		} catch (IllegalAccessException x) {
		} catch (InvocationTargetException x) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager manager = CookieSyncManager.getInstance();
		manager.stopSync();
		// Cleared so handleLoadError shows no dialog while the activity is paused.
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Request code 1 matches the requestPermissions calls in ChromeEventClient.
			case 1 : {
				if (this.geoCallback != null && this.geoOrigin != null) {
					// Location is allowed only when at least one result came back and every result
					// is granted; an empty array counts as denied.
					boolean allowed = grantResults.length > 0;
					for (int result : grantResults) {
						if (result != PackageManager.PERMISSION_GRANTED) {
							allowed = false;
							break;
						}
					}
					// The pending prompt is answered once and cleared; false as the last argument
					// means the choice is not retained.
					this.geoCallback.invoke(this.geoOrigin, allowed, false);
					this.geoCallback = null;
					this.geoOrigin = null;
					return;
				}
				// With no pending prompt, the result goes to the parent class.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
			break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager manager = CookieSyncManager.getInstance();
		manager.startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The WebView's back/forward list is saved here and restored in onCreate.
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

	private boolean resumed;

	/**
	 * Grows database quotas on demand and settles geolocation prompts against the app's runtime
	 * location permissions.
	 */
	final class ChromeEventClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB becomes a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (ActivityCompat.checkSelfPermission(Html23488.this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
						&& ActivityCompat.checkSelfPermission(Html23488.this,
						Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					// Both permissions are already granted, so the page is allowed at once.
					callback.invoke(origin, true, false);
				} else {
					// Stored so onRequestPermissionsResult or the dialog listeners can answer the
					// page later.
					geoCallback = callback;
					geoOrigin = origin;
					// Requests directly unless the system asks for a rationale for either
					// permission; in that case a dialog explains first, and OK requests while
					// Cancel or dismissing denies.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Html23488.this,
							Manifest.permission.ACCESS_FINE_LOCATION)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(Html23488.this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Html23488.this, locationPermissions, 1);
					} else {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(
												Html23488.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						final AlertDialog.Builder builder = new AlertDialog.Builder(Html23488.this);
						builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(cancelListener)
								.create().show();
					}
				}
			} else {
				// Geolocation is disabled, so every origin is refused.
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Decides for each navigation whether the WebView loads it, and tracks load progress and
	 * errors; lastUrl holds the last URL it handled or handed off, used to recover from
	 * about:blank.
	 */
	final class WebPageClient extends WebViewClient {
		String lastUrl = "";

		/**
		 * Acts only when the failing URL is the main page in currentUrl, so failures of other URLs
		 * are ignored; the page is blanked, and the Retry dialog appears only while resumed and
		 * not finishing.
		 */
		private void handleLoadError(final WebView view, String url) {
			if (currentUrl != null && currentUrl.equals(url)) {
				// onPageStarted skips about:blank, so currentUrl still names the failed page for
				// Retry.
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html23488.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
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

		/**
		 * Records the URI, then lets IntentHelper build an intent from it and prefixToStrip; any
		 * exception shows a toast and returns false.
		 */
		private boolean openIntentForUri(Uri uri, String prefixToStrip) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, prefixToStrip);
				startActivity(intent);
				return true;
			} catch (Exception ignored) {
				Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
						.show();
			}
			return false;
		}

		/**
		 * Returns true when the navigation is consumed by handing it to another app or replacing
		 * it, false to let the WebView load it. Checks run in order: app links, dedicated schemes,
		 * the openExternally branch, then the asset and about:blank cases.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Html23488.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				String number = UriUtils.getSchemeSpecificPart(uri);
				Uri dialUri = IntentFactory.createUri(number, 5432);
				launchIntent(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
				return true;
			}

			// Only taken while openExternally is false; otherwise sms links fall to the
			// openExternally branch below.
			if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.createUri(uri, 5432);
				openIntentForUri(smsUri, scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				Uri mailtoUri = IntentFactory.createUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, mailtoUri, R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				Uri mapsUri = IntentFactory.createUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, mapsUri, R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				Uri marketUri = IntentFactory.createUri(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				Uri youTubeUri = IntentFactory.createUri(uri, 5383);
				launchIntent(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
				return true;
			}

			// Web URIs stay in the WebView; anything else is converted and opened externally, and
			// on failure a toast names the most specific form available.
			if (openExternally) {
				Uri intentUri = null;
				String intentUrl = null;
				try {
					if (UriUtils.isWebUri(uri)) {
						lastUrl = url;
						return false;
					}
					intentUri = IntentFactory.toExternalUri(uri);
					intentUrl = intentUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), intentUrl);
					} catch (ActivityNotFoundException ignored) {
						Toast.makeText(getApplicationContext(),
								R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
								.show();
					}
					lastUrl = intentUrl;
					return true;
				} catch (Exception ignored) {
					// Fall through to the failure messages below
				}
				// Reached only when an exception escaped the try block above.
				if (UriUtils.isWebUri(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriUtils.formatForDisplay(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
					lastUrl = url;
					return true;
				}
				if (intentUri != null) {
					Toast.makeText(getApplicationContext(), getString(
							R.string.failed_to_open_url, UriUtils.getDisplayName(intentUri)), Toast.LENGTH_SHORT).show();
					lastUrl = intentUrl;
					return true;
				}
				Toast.makeText(getApplicationContext(), getString(
						R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = url;
				return true;
			}

			if ("file:///android_asset/webkit/".equals(url)) {
				// Let the WebView load this asset URL itself
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// A blank-page navigation replays lastUrl: for example a lastUrl of "tel:123" is
				// sent through handleUrl again and opens the dialer, while an http URL is simply
				// reloaded.
				Uri lastUri = Uri.parse(lastUrl);
				boolean handleLastUrl = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					handleLastUrl = "andromo".equals(lastScheme)
							|| "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme)
							|| "smsto".equals(lastScheme);
				}
				if (handleLastUrl) {
					handleUrl(view, lastUri);
				} else {
					// Reload the last URL instead of showing a blank page
					view.loadUrl(lastUrl);
				}
				return true;
			}

			// Ordinary URLs are recorded and left to the WebView.
			lastUrl = url;

			return false;
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys and drops the WebView when its renderer dies; returning true keeps the app
			// running, and the null checks elsewhere guard later use.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Path used from API 24; it shares handleUrl with the string overload.
			return handleUrl(view, request.getUrl());
		}

		/**
		 * Records the URI before trying; an errorMessageId of 0 suppresses the failure toast.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ignored) {
				if (errorMessageId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading and stored as lastUrl.
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}
			lastUrl = url;
			return true;
		}

		public void onLoadResource(WebView view, String url) {
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so currentUrl keeps the page that failed, for refresh and
			// Retry.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshing();
		}

		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			// Pushes cookies to persistent storage after every page.
			CookieSyncManager.getInstance().sync();
			// Clearing the back/forward list when the blank page finishes leaves onKeyDown's
			// canGoBack check with no earlier entries.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		/**
		 * Older error callback; both overloads funnel into handleLoadError with the failing URL.
		 */
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			handleLoadError(view, request.getUrl().toString());
		}
	}

	/**
	 * Null until onCreateOptionsMenu inflates the menu.
	 */
	MenuItem refreshItem;

	/**
	 * Both permissions are requested together under request code 1.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};


}
