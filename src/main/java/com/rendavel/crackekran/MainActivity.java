/*
 * Full-screen activity that steps through a fixed set of images on each tap, with a short sound
 * and a 100 ms vibration each time. Ads are handed to the shared AdManager. The AdManager built in
 * onCreate is later reached through its static instance: after the last image, on back press and
 * on destroy.
 */
package com.rendavel.crackekran;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendavel.utils.AdManager;

public class MainActivity extends Activity {

	/**
	 * Static, so it is shared by every instance of this activity and is kept for as long as the
	 * class stays loaded.
	 */
	static int imageIndex = 0;

	MediaPlayer soundPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Title removal must be requested before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		// The constructor stores itself as the static instance that later getInstance calls
		// return; there is no banner view and test mode is off.
		new AdManager(this, null, false);

		final ImageView img = findViewById(R.id.imageView1);
		final int[] imageIds = new int[] { R.drawable.b3, R.drawable.b4,
				R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b2 };

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous player is released first, so rapid taps never leave several players
				// holding audio resources.
				stopPlaying();
				soundPlayer = MediaPlayer.create(MainActivity.this, R.raw.bb1);
				soundPlayer.start();

				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(100);

				// The index is raised before use, so taps show indices 1 to 5; reaching 5 resets
				// it to 0, and the next tap shows index 1 again.
				imageIndex++;
				img.setImageResource(imageIds[imageIndex]);

				// After the last image, start over and show an interstitial
				if (imageIndex == imageIds.length - 1) {
					imageIndex = 0;
					AdManager.getInstance().showFullScreen();
				}
			}
		});

	}

	/**
	 * The field is nulled after release, so a second call does nothing.
	 */
	protected void stopPlaying() {
		if (soundPlayer != null) {
			soundPlayer.stop();
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed() {
		// True means AdManager used the press to show an interstitial; the activity then closes
		// when that ad is dismissed.
		if (!AdManager.getInstance().onBackPressed()) {
			super.onBackPressed();
		}
	}

}
