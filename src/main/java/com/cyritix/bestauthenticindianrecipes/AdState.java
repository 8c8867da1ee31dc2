package com.cyritix.bestauthenticindianrecipes;

/**
 * The moments at which InterstitialHelperBase.showAdThen runs its action.
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_DISMISS = 2;
    public static final int ON_DISMISS_OR_ERROR = 3;
}
