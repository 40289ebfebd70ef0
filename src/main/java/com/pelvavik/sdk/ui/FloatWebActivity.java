/*
 * Floating activity that hosts a web layout. onCreate sizes the window by orientation, sets the
 * layout, then hands control to the presenter registered under WebViewPresenter. Resume, back-key
 * and destroy events are forwarded to that presenter. It is only assigned in onCreate, so each
 * later callback assumes onCreate completed.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IWebActivity;
import com.pelvavik.sdk.util.MResource;

public class FloatWebActivity extends Activity{

	IWebActivity mWebActivityPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int orientation=getResources().getConfiguration().orientation;
		if (orientation==Configuration.ORIENTATION_PORTRAIT) {
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics=new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp =getWindow(). getAttributes();


			// Portrait height is a fixed 111 dp converted to pixels rather than a fraction of the
			// screen, while the width stays at 80% of the screen width.
			lp.height = convertDipToPx(FloatWebActivity.this, 111);

			lp.width = (int) (metrics.widthPixels * 0.8);
			lp.alpha=1.0f;
			lp.dimAmount = 0.0f;
			getWindow().setAttributes(lp);

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.height = metrics.heightPixels;
			lp.width = (int) (metrics.widthPixels * 0.5);
			lp.alpha = 1.0f;
			lp.dimAmount = 0.0f;
			// In landscape the window is centered when the mTitle extra contains a particular
			// fixed text and docked right otherwise; a missing intent or extra also means right.
			if (super.getIntent()!=null && super.getIntent().getStringExtra("mTitle")!=null && super.getIntent().getStringExtra("mTitle").contains("微信")){
				lp.gravity=Gravity.CENTER;
			}else{
				lp.gravity=Gravity.RIGHT;
			}
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);                    //键盘弹出时整个布局可以上移
			getWindow().setAttributes(lp);
		}
		// The layout id is resolved against the Application context rather than the activity.
		setContentView(MResource.getIdByName(getApplication(), "layout", "pelvavik_layout_activity_web"));
		// The presenter is fetched after setContentView, so the layout already exists when
		// onPCreate receives the activity.
		mWebActivityPresenter = (IWebActivity) PresenterManager.
							getInstance(FloatWebActivity.this).getPresenter("WebViewPresenter");
		mWebActivityPresenter.onPCreate(this, savedInstanceState);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; auto-repeats fall straight through to the
		// default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&event.getRepeatCount() == 0) {
			// When the presenter returns true, the key is consumed. Otherwise the activity
			// finishes and the default handling still runs.
			if (mWebActivityPresenter.onPKeyDown(keyCode, event)) {
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		mWebActivityPresenter.onPDestroy();
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebActivityPresenter.onPResume();
	}



	/**
	 * Converts dp to pixels with the current display density; for example, 111 dp at density 3.0
	 * gives 333 px, and the cast truncates any fraction.
	 */
	private int convertDipToPx(Context context, float size){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
	}

}
