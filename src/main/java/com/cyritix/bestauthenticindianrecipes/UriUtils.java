package com.cyritix.bestauthenticindianrecipes;

import android.net.Uri;

/**
 * Sorts the links that the screens' WebViews hand over, and writes them as a person reads them.
 */
public final class UriUtils {

    /**
     * A link to one of this app's own screens.
     */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * A link that stays in the WebView.
     */
    public static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
    }

    /**
     * The part after the scheme, such as the number of a tel link.
     */
    public static String getSchemeSpecificPart(Uri uri) {
        return uri.getSchemeSpecificPart();
    }

    public static String getDisplayName(Uri uri) {
        return Uri.decode(uri.toString());
    }

    public static String formatForDisplay(String text) {
        return "\"" + text + "\"";
    }
}
