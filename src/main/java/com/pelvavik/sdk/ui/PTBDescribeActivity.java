/*
 * Activity that sizes itself as a floating window, sets its description layout and delegates to
 * the presenter keyed GetPtbDescribePresenter, which is also told about onDestroy. Like the other
 * BaseActivity subclasses, it repeats the window sizing after super.onCreate, so these attributes
 * replace the base ones.
 */
package com.pelvavik.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ILebiDescribePresenter;
import com.pelvavik.sdk.util.MResource;

public class PTBDescribeActivity extends BaseActivity {

	ILebiDescribePresenter mPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Portrait matches the base class at 80% by 80%. Landscape uses full height and half width
		// but centered, e.g. 1920x1080 gives 960x1080 in the middle.
		int orientation=getResources().getConfiguration().orientation;
		if (orientation==Configuration.ORIENTATION_PORTRAIT) {
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics=new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp =getWindow(). getAttributes();

			lp.height = (int) (metrics.heightPixels * 0.8);
			lp.width = (int) (metrics.widthPixels * 0.8);

			lp.alpha=1.0f;
			lp.dimAmount = 0.0f;
			getWindow().setAttributes(lp);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics=new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp =getWindow(). getAttributes();
			lp.height = metrics.heightPixels;
			lp.width = (int) (metrics.widthPixels * 0.5);

			lp.alpha = 1.0f;
			lp.dimAmount = 0.0f;
			lp.gravity= Gravity.CENTER;
			getWindow().setAttributes(lp);
		}
		setContentView(MResource.getIdByName(this, "layout", "pelvavik_layout_activity_lebidescribe"));
		// The presenter is fetched after setContentView, so the layout exists when onPCreate runs.
		mPresenter = (ILebiDescribePresenter) PresenterManager.getInstance(this).getPresenter("GetPtbDescribePresenter");
		mPresenter.onPCreate(this, savedInstanceState);


	}


	@Override
	protected void onDestroy() {
		// The presenter is torn down before the activity's own onDestroy.
		mPresenter.onPDestroy();
		super.onDestroy();
	}
}
