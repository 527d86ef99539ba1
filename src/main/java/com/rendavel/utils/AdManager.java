/*
 * Wraps one interstitial and an optional banner behind a static instance, which each new
 * construction overwrites. The constructor picks the tablet or phone ad unit and starts loading,
 * and the first successful load is shown at once. Failures and ordinary dismissals start a new
 * load, so an ad can be ready again. Back press shows a ready ad and sets the exiting flag, which
 * makes the dismissal callback finish the activity instead of reloading.
 */
package com.rendavel.utils;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class AdManager implements MoPubInterstitial.InterstitialAdListener {

	/**
	 * Null until the first constructor call.
	 */
	private static AdManager instance;

	private MoPubView moPubView;
	private MoPubInterstitial mInterstitial;

	private boolean testMode;
	private boolean isExiting;
	/**
	 * Limits automatic display to the first loaded interstitial; later loads wait for
	 * showFullScreen or a back press.
	 */
	private boolean firstOpen;

	private Activity activity;

	/**
	 * @return the instance
	 */
	public static AdManager getInstance() {
		return instance;
	}

	public AdManager(Activity activity, View moPubView, Boolean testMode) {
		instance = this;
		this.activity = activity;
		this.testMode = testMode;
		isExiting = false;
		firstOpen = true;

		if(Utils.isTablet(activity))
			mInterstitial = new MoPubInterstitial(activity,
				Utils.fullTabletAdUnitID);
		else
			mInterstitial = new MoPubInterstitial(activity,
					Utils.fullAdUnitID);
		
		mInterstitial.setInterstitialAdListener(this);
		mInterstitial.setTesting(this.testMode);
		mInterstitial.load();

		// A non-null view must be a MoPubView, or the cast throws ClassCastException.
		if (moPubView != null) {
			this.moPubView = (MoPubView) moPubView;
			this.moPubView.setAdUnitId(Utils.bannerAdUnitID);
			this.moPubView.setTesting(this.testMode);
			this.moPubView.loadAd();
		}
	}
	
	public void showFullScreen(){
		// Does nothing when no ad has finished loading.
		if (mInterstitial.isReady()) {
			mInterstitial.show();
		}
	}

	public void onDestroy() {
		mInterstitial.destroy();
		if (moPubView != null)
			moPubView.destroy();
	}

	public boolean onBackPressed() {
		if (mInterstitial.isReady()) {
			isExiting = true;
			mInterstitial.show();
			return true;
		}
		return false;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		if (interstitial.isReady() && firstOpen) {
			firstOpen = false;
			mInterstitial.show();
		}
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		// Retries at once, with no delay and no limit on attempts.
		mInterstitial.load();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		// Set only by onBackPressed, so only the ad shown on back press closes the activity.
		if (isExiting) {
			activity.finish();
		} else {
			mInterstitial.load();
		}
	}

}
