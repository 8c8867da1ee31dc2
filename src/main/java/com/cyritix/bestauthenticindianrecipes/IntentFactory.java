package com.cyritix.bestauthenticindianrecipes;

import android.content.Intent;
import android.net.Uri;

/**
 * Makes the uris that the screens hand to other apps. The int argument of createUri is the
 * callers' own, passed through untouched.
 */
public final class IntentFactory {

    /**
     * The tel: uri that ACTION_DIAL takes for a number.
     */
    public static Uri createUri(String number, int flags) {
        return Uri.fromParts("tel", number, null);
    }

    /**
     * The uri that the intent for the link's scheme takes: the link itself.
     */
    public static Uri createUri(Uri uri, int flags) {
        return uri;
    }

    /**
     * The link as an intent: uri that views it.
     */
    public static Uri toExternalUri(Uri uri) {
        return Uri.parse(new Intent(Intent.ACTION_VIEW, uri).toUri(Intent.URI_INTENT_SCHEME));
    }
}
