/*
 * Robolectric tests that launch MainActivity against the MoPub stubs and check its full-screen
 * layout, its tap and back behaviour, and its ad handling. Each test starts from launch(), which
 * gives a resumed activity whose first interstitial is already showing as a Dialog. Ads are
 * watched through ShadowDialog's latest dialog and the placeholder text the stubs put in it. Loads
 * only finish when the main looper is idled, so tests idle it wherever an ad must become ready.
 */
package com.rendavel.crackekran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.rendavel.utils.AdManager;
import com.rendavel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	ImageView img;

	@Before
	public void launch() {
		// imageIndex is static, so it survives between tests in the same JVM and must be reset to
		// the first image before each launch.
		MainActivity.imageIndex = 0;
		// Without a media info provider ShadowMediaPlayer cannot prepare a data source; here every
		// source gets a 200 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		img = activity.findViewById(R.id.imageView1);
	}

	static String adText() {
		// The interstitial stub sets a single TextView as the dialog's content view, so the first
		// child of the content frame holds the ad text.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void launchIsFullScreenAndShowsFirstImageAndFirstAd() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, img.getLayoutParams().height);
		assertEquals(R.drawable.b3, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Ad " + Utils.fullAdUnitID, adText());
	}

	@Test
	public void tapsPlayVibrateAndCycleImagesThenShowReadyAd() {
		Dialog first = ShadowDialog.getLatestDialog();
		first.dismiss();
		// Taps run b4 to b2 and then wrap to b4, so the launch image b3 never comes back; the
		// eleventh tap (i = 10) lands on next[0] again.
		int[] next = { R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b2 };
		for (int i = 0; i < 11; i++) {
			MediaPlayer previous = activity.soundPlayer;
			img.performClick();
			assertEquals(next[i % 5], shadowOf(img.getDrawable()).getCreatedFromResId());
			assertTrue(activity.soundPlayer.isPlaying());
			// Each tap must have released the player from the tap before, which leaves that player
			// in END.
			if (previous != null) {
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
			}
			if (i == 4) {
				// none was ready at the fifth tap, and the one preloaded after the dismissal waits
				shadowOf(Looper.getMainLooper()).idle();
				assertSame(first, ShadowDialog.getLatestDialog());
			}
		}
		// The shadow keeps only the length of the last vibration, which must be 100 ms.
		assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// After eleven taps the index is 1, which matches b4 being shown.
		assertEquals(1, MainActivity.imageIndex);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backShowsReadyAdAndFinishesOnItsDismissal() {
		// Dismissing the launch ad and then idling lets the next load post its ready callback, so
		// back finds an ad ready.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// With an ad ready, back shows it instead of finishing.
		activity.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		// The activity finishes only once the ad's dismissal reaches the listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithNoAdReadyCloses() {
		// The launch ad is still up and no other ad has loaded, so back finishes without showing
		// one.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedLoadIsRetriedAndDestroyEndsTheAd() {
		// The stub never reports failures, so the callback is called directly; idling then
		// completes the retried load.
		AdManager.getInstance().onInterstitialFailed(null, MoPubErrorCode.NO_FILL);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog shown = ShadowDialog.getLatestDialog();
		AdManager.getInstance().showFullScreen();
		// A different dialog shows that the retry produced a fresh ready ad.
		assertNotSame(shown, ShadowDialog.getLatestDialog());
		// The stub's destroy() dismisses its dialog, so a hidden dialog shows that onDestroy
		// reached the interstitial.
		controller.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerLoadsItsAdUnitAndIsDestroyed() {
		MoPubView banner = new MoPubView(activity);
		AdManager ads = new AdManager(activity, banner, true);
		// The constructor loads the banner at once, and the "Test ad " prefix shows that testing
		// was turned on and the banner unit was used.
		assertEquals("Test ad " + Utils.bannerAdUnitID, ((TextView) banner.getChildAt(0)).getText().toString());
		ads.onDestroy();
		// MoPubView.destroy() clears its children, so none are left.
		assertEquals(0, banner.getChildCount());
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp-xhdpi")
	public void largeScreenIsTabletAndGetsTabletAdUnit() {
		assertEquals("Ad " + Utils.fullTabletAdUnitID, adText());
		// A null context gives false rather than throwing.
		assertFalse(Utils.isTablet(null));
	}
}
