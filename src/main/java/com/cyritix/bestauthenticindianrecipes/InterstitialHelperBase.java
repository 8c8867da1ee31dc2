/*
 * Shows an interstitial ad and runs an action at a point set by getState: before the ad, after it,
 * on dismissal, or on error. showAdThen stores the action, and subclasses report ad events through
 * onAdDismissed and onAdError. Each of these paths schedules the next ad load. The class also
 * holds static fields used by an audio broadcast receiver.
 */
package com.cyritix.bestauthenticindianrecipes;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	boolean active = true;

	private Runnable pendingAction;

	/**
	 * Returns whether the ad was ready. In BEFORE_SHOW the action runs first. If the ad is not
	 * ready, or the state is AFTER_SHOW, the action runs now, and runPendingAction makes sure it
	 * runs at most once.
	 */
	public final boolean showAdThen(Runnable adAction)
	{
		pendingAction = adAction;
		if (getState() == AdState.BEFORE_SHOW)
		{
			runPendingAction();
			AdLoader.scheduleLoad();
		}

		boolean ready = tryShow();

		if (!ready || getState() == AdState.AFTER_SHOW)
		{
			runPendingAction();
			AdLoader.scheduleLoad();
		}

		return ready;
	}

	protected abstract boolean tryShow();

	protected abstract boolean showAd(Activity activity);

	protected abstract void loadAd();

	protected abstract boolean isReady();

	protected abstract boolean isShowing();

	protected abstract int getState();

	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			// Cleared before running, so later triggers within the same showAdThen call do nothing
			// and an action that the pending one stores stays.
			Runnable action = pendingAction;
			pendingAction = null;
			action.run();
		}
	}

	/**
	 * Runs the stored action only in the two dismiss states, then schedules a new load.
	 */
	protected final void onAdDismissed()
	{
		if (getState() == AdState.ON_DISMISS || getState() == AdState.ON_DISMISS_OR_ERROR)
		{
			runPendingAction();
		}

		AdLoader.scheduleLoad();
	}

	protected final void onAdError()
	{
		if (getState() == AdState.ON_DISMISS_OR_ERROR)
		{
			runPendingAction();
		}

		AdLoader.scheduleLoad();
	}

	static AudioServiceReceiver serviceReceiver;
	static Context appContext;
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	static boolean awaitingItem;
	static AudioItem currentItem;

	public String getPlacementKey()
	{
		return "developer_forgot_about_this_one";
	}

	/**
	 * On a Paused event, it stores the item from the intent if one is awaited and then clears that
	 * flag.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null || !"".equals(intent.getAction()))
			{
				return;
			}

			String state = intent.getStringExtra("");
			switch (PlaybackEvents.PlaybackState.valueOf(state))
			{
				case Paused: {
					if (awaitingItem) {
						currentItem = intent.getParcelableExtra("");
						awaitingItem = false;
					}
					break;
				}
			}
		}
	}
}
