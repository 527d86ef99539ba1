// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): a banner that shows a plain placeholder
// naming its ad unit id, and fetches nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {

	private String adUnitId;
	private boolean testing;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	/**
	 * No listener is told of the load here, unlike the SDK's banner callbacks.
	 */
	public void loadAd() {
		removeAllViews();
		TextView text = new TextView(getContext());
		text.setText((testing ? "Test ad " : "Ad ") + adUnitId);
		addView(text);
	}

	public void destroy() {
		removeAllViews();
	}
}
