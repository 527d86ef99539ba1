// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): no network; a load is ready on the main
// looper's next turn, and show() puts up a plain full-screen placeholder naming the ad unit id.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialClicked(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean testing;
	private boolean ready;
	private boolean destroyed;
	private Dialog dialog;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	/**
	 * Loads here always succeed and never call onInterstitialFailed, unlike the SDK, which reports
	 * failed fetches through it.
	 */
	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed) {
					ready = true;
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * onInterstitialClicked is never called here, while the SDK calls it when the ad is tapped.
	 */
	public void show() {
		ready = false;
		TextView text = new TextView(activity);
		text.setText((testing ? "Test ad " : "Ad ") + adUnitId);
		text.setGravity(Gravity.CENTER);
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (!destroyed) {
					listener.onInterstitialDismissed(MoPubInterstitial.this);
				}
			}
		});
		dialog.show();
		listener.onInterstitialShown(this);
	}

	public void destroy() {
		destroyed = true;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
