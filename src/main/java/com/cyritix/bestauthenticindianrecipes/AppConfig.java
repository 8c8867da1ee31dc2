package com.cyritix.bestauthenticindianrecipes;

import android.content.Context;
import android.util.TypedValue;

/**
 * Settings that the app reads from its theme.
 */
public final class AppConfig {

    /**
     * The window background colour of the app's theme.
     */
    public static int getWindowColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }
}
