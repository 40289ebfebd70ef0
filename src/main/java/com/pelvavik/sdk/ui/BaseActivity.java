/*
 * Base activity that sizes its window as a floating panel according to orientation and implements
 * the IBaseView calls that presenters make: a non-cancelable progress dialog, short toasts,
 * context access and close. The dialog and its tip view are built together on the first
 * showLoading and reused after that. showProgress therefore relies on showLoading having created
 * them. hideLoading before any showLoading does nothing, because dismissProgress checks for null.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.util.MResource;

public class BaseActivity extends Activity implements IBaseView{

	private Dialog mProgress;
	private TextView mTipView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only portrait and landscape change the window; any other orientation value keeps the
		// attributes from the theme.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp = getWindow().getAttributes();


			// Portrait takes 80% of each screen dimension; for example, a 1080x1920 screen gives
			// an 864x1536 window.
			lp.height = (int) (metrics.heightPixels * 0.8);
			lp.width = (int) (metrics.widthPixels * 0.8);

			lp.alpha = 1.0f;
			// A dim amount of 0 leaves the content behind the window undimmed.
			lp.dimAmount = 0.0f;
			getWindow().setAttributes(lp);

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager windowManager = getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Landscape uses the full height and half the width, docked to the right edge; for
			// example, 1920x1080 gives a 960x1080 window.
			lp.height = metrics.heightPixels;
			lp.width = (int) (metrics.widthPixels * 0.5);
			lp.alpha = 1.0f;
			lp.dimAmount = 0.0f;
			lp.gravity = Gravity.RIGHT;
			getWindow().setAttributes(lp);
		}
	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void showLoading() {
		// The dialog is created once, and later calls only reset the tip text and show it again.
		if (mProgress == null) {
			createDialog(this);
		}
		showProgress("加载中。。");
	}

	@Override
	public void hideLoading() {
		dismissProgress();
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showErr() {
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void close() {
		finish();
	}


	private void createDialog(Context context) {
		// Style, layout and view ids are resolved by name at runtime through MResource instead of
		// through R constants.
		mProgress = new Dialog(context, MResource.getIdByName(context, "style", "pelvavik_style_customDialog"));
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "pelvavik_fragment_progress_dialog"), null);
		// Neither the back key nor an outside touch can dismiss the dialog, so it stays until
		// hideLoading dismisses it.
		mProgress.setCancelable(false);
		mProgress.setCanceledOnTouchOutside(false);
		mTipView = view.findViewById(MResource.getIdByName(context, "id","pelvavik_id_progress_tv_tip"));
		mProgress.setContentView(view);
	}

	private void showProgress(String msg) {
		mTipView.setText(msg);
		mProgress.show();
	}

	private void dismissProgress() {
		// The isShowing check makes repeated hideLoading calls no-ops.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}





}
