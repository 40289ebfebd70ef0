/*
 * Abstract launch screen: the subclass supplies only onSplashStop, and the image view is built in
 * code, filling the window with a centre crop.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.pelvavik.sdk.util.MResource;

/**
 * Shows the splash image for SPLASH_MILLIS, then calls onSplashStop.
 */
public abstract class SDKSplashActivity extends Activity {

	private static final long SPLASH_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
		splash.setImageResource(MResource.getIdByName(this, "drawable", "pelvavik_splash"));
		setContentView(splash);
		// A handler on the main looper calls onSplashStop once, on the UI thread, 2000 ms after
		// onCreate.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}

	public abstract void onSplashStop();
}
