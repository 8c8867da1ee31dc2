/*
 * Wraps the ad network's interstitial so the base class's showAdThen can check, load and show it
 * on the activity given at construction, and forwards the network's dismiss and failure callbacks
 * to the base's onAdDismissed and onAdError. Construction also makes this helper the one that
 * AdLoader loads for and posts a load, so the newest helper created replaces any earlier one
 * there.
 */
package com.cyritix.bestauthenticindianrecipes;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import adnetwork.AdNetwork;

/**
 * The app's interstitial helper, over the ad network's interstitial, for one screen. Creating it
 * registers the playback-state receiver in place of the one registered before.
 */
public class InterstitialHelper extends InterstitialHelperBase implements AdNetwork.Listener {

    /**
     * When showAdThen runs its action, one of AdState's moments.
     */
    int state = AdState.ON_DISMISS_OR_ERROR;

    private final Activity activity;
    final AdNetwork.Interstitial interstitial = new AdNetwork.Interstitial(this);

    InterstitialHelper(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
        // Without this unregister, each new helper would leave the previous receiver registered
        // alongside the new one.
        if (serviceReceiver != null) {
            broadcastManager.unregisterReceiver(serviceReceiver);
        }
        serviceReceiver = new AudioServiceReceiver();
        broadcastManager.registerReceiver(serviceReceiver, new IntentFilter(""));
        // The posted load is skipped while the network is not ready; AdLoader.start's ready
        // callback schedules it again then.
        AdLoader.interstitialHelper = this;
        AdLoader.scheduleLoad();
    }

    @Override
    protected boolean tryShow() {
        // With no ad loaded this returns false without calling show; otherwise the result is
        // whatever the interstitial's show reports.
        return isReady() && showAd(activity);
    }

    @Override
    protected boolean showAd(Activity activity) {
        return interstitial.show(activity);
    }

    @Override
    protected void loadAd() {
        interstitial.load();
    }

    @Override
    protected boolean isReady() {
        return interstitial.isLoaded();
    }

    @Override
    protected boolean isShowing() {
        return interstitial.isShowing();
    }

    @Override
    protected int getState() {
        // Defaults to ON_DISMISS_OR_ERROR; the tests set the field directly.
        return state;
    }

    @Override
    public void onDismissed() {
        onAdDismissed();
    }

    @Override
    public void onFailed() {
        onAdError();
    }
}
