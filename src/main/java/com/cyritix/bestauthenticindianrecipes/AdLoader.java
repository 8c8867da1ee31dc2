package com.cyritix.bestauthenticindianrecipes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;

/**
 * Loads the screens' banners and the interstitial helper's next ad through the ad network.
 */
public final class AdLoader {

    static InterstitialHelperBase interstitialHelper;
    private static final List<AndromoActivity> delayedScreens = new ArrayList<AndromoActivity>();

    /**
     * Starts the ad network. Once it is ready, each screen that asked for a banner before gets
     * onDelayedAdLoad, and the interstitial helper loads its ad.
     */
    static void start() {
        delayedScreens.clear();
        AdNetwork.initialize(new Runnable() {
            @Override
            public void run() {
                for (AndromoActivity screen : delayedScreens) {
                    screen.onDelayedAdLoad();
                }
                delayedScreens.clear();
                scheduleLoad();
            }
        });
    }

    /**
     * Puts the banner of the ad unit into layout, or, before the network is ready, has the
     * screen's onDelayedAdLoad called once it is.
     */
    public static void loadAd(Activity activity, LinearLayout layout, String adUnitId) {
        if (!AdNetwork.isReady()) {
            delayedScreens.add((AndromoActivity) activity);
            return;
        }
        layout.removeAllViews();
        layout.addView(new AdNetwork.Banner(activity, adUnitId));
    }

    public static void scheduleLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialHelper != null && AdNetwork.isReady()) {
                    interstitialHelper.loadAd();
                }
            }
        });
    }
}
