/*
 * Splash base that turns the parent's splash-stop event into a subclass onFinish.
 */
package com.talrator.sdk.pelvavik;

import com.pelvavik.sdk.ui.SDKSplashActivity;

public abstract class MogeSplashActivity extends SDKSplashActivity {

	@Override
	public void onSplashStop() {
		onFinish();
	}

	public abstract void onFinish();
}
