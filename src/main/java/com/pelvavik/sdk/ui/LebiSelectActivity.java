/*
 * Activity that shows its selection layout and delegates behavior to the presenter under the key
 * LebiPresenter. It extends BaseActivity for the loading and toast helpers. It repeats the window
 * sizing after super.onCreate, so its own attributes replace the ones the base class just set. The
 * presenter also receives onDestroy and back presses.
 */
package com.pelvavik.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ILeibiSelectPresenter;
import com.pelvavik.sdk.util.MResource;

public class LebiSelectActivity extends BaseActivity {

	private ILeibiSelectPresenter mISelectPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait values match the base class; landscape differs only in centering the window
		// instead of docking it right, e.g. 1920x1080 gives a centered 960x1080 window.
		int orientation=getResources().getConfiguration().orientation;
		if (orientation==Configuration.ORIENTATION_PORTRAIT) {   //判断是否是竖屏
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics=new DisplayMetrics();//主要是根据这个DisplayMetrics对象来获取屏幕的宽高信息
			windowManager.getDefaultDisplay().getMetrics(metrics);
			//底下这个地方设置dialog的宽高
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
		setContentView(MResource.getIdByName(this, "layout", "pelvavik_layout_activity_lebiselect"));//添加的布局
		mISelectPresenter = (ILeibiSelectPresenter) PresenterManager.
				getInstance(LebiSelectActivity.this).getPresenter("LebiPresenter");
		// The presenter is created after setContentView, so the layout is in place when onPCreate
		// runs.
		mISelectPresenter.onPCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		mISelectPresenter.onPDestroy();
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// The presenter is told first, then the default back handling finishes the activity.
		mISelectPresenter.onPBackPressed();
		super.onBackPressed();
    }
}
