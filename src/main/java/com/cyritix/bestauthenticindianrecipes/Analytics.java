package com.cyritix.bestauthenticindianrecipes;

import android.util.Log;

/**
 * Records the app's analytics events in the log; no analytics service is contacted.
 */
public final class Analytics {

    public static void logEvent(String category, String value) {
        Log.i("Analytics", category + ": " + value);
    }
}
