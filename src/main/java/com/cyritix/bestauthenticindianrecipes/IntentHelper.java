package com.cyritix.bestauthenticindianrecipes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * Opens links in other apps, app links in the app's own screens, and the app's store page.
 */
public final class IntentHelper {

    /**
     * The store that this build is for: Google Play unless one of these is set.
     */
    static boolean amazonMarket = false;
    static boolean otherMarket = false;

    /**
     * The other store's link to an app, before the app's id; empty when the app names no other
     * store.
     */
    static String otherMarketLink = "";

    /**
     * Opens a url, an intent: uri included, in another app; throws ActivityNotFoundException when
     * none takes it.
     */
    public static void openUrl(Context context, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            throw new ActivityNotFoundException(url);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The messaging app's intent for an sms or smsto link whose scheme is prefixToStrip.
     */
    public static Intent createIntent(Uri uri, String prefixToStrip) {
        String number = uri.toString().substring(prefixToStrip.length() + 1);
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
    }

    /**
     * Opens an app link, andromo://Screen/page, in the named screen at that page of its archive.
     * Returns false when the link names no screen of the app.
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        String screen = uri.getHost();
        if (screen == null || screen.equals("")) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + screen);
        try {
            activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String page = uri.getEncodedPath();
        if (page != null && !page.equals("")) {
            intent.putExtra("com.cyritix.bestauthenticindianrecipes.NAVIGATION_PAGE", page);
        }
        activity.startActivity(intent);
        return true;
    }

    public static boolean isAmazonMarket() {
        return amazonMarket;
    }

    public static boolean isOtherMarket() {
        return otherMarket;
    }

    /**
     * The app id of a store link such as details?id=...; empty when there is none.
     */
    public static String extractAppId(String link) {
        String id = Uri.parse(link).getQueryParameter("id");
        return id == null ? "" : id;
    }

    public static String getOtherMarketLink(Context context, String link) {
        return otherMarketLink.equals("") ? "" : otherMarketLink + extractAppId(link);
    }

    /**
     * Opens link, or fallbackLink when no app takes link; a toast tells when neither opens.
     */
    public static void openLinkWithFallback(Context context, String link, String fallbackLink) {
        try {
            openUrl(context, link);
        } catch (ActivityNotFoundException e) {
            try {
                openUrl(context, fallbackLink);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.no_app_found_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
