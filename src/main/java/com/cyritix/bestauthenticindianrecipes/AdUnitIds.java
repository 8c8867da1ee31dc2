package com.cyritix.bestauthenticindianrecipes;

/**
 * The ad units of the app.
 */
public final class AdUnitIds {
    public static final String CONTENT_AD_UNIT_ID = "content";
}
