/*
 * FragmentActivity counterpart of the base view: it implements IBaseView with a lazily built,
 * non-cancelable progress dialog and toasts. showLoading, hideLoading, showToast, showErr and
 * showProgress do nothing once isFinishing is true. Unlike the plain base activity, it leaves
 * window size to the theme, and onDestroy dismisses the dialog itself.
 */
package com.pelvavik.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.util.MResource;

public class BaseFragmentActivity extends FragmentActivity implements IBaseView{

	private Dialog mProgress;
	private TextView mTipView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// hideLoading skips a finishing activity, so a dialog still shown goes with the window.
		dismissProgress();
		super.onDestroy();
	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void showLoading() {
		// A finishing activity gets no new dialog, so nothing is shown on a window that is about
		// to go away.
		if (!this.isFinishing()) {
			if (mProgress == null) {
				createDialog(this);
			}
			// The tip text is a fixed string set on every call, so showLoading(String) gives no
			// way to change it.
			showProgress("加载中。。");
		}
	}

	@Override
	public void hideLoading() {
		if (!this.isFinishing()) {
			dismissProgress();
		}
	}

	@Override
	public void showToast(String msg) {
		if (!this.isFinishing()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showErr() {
		if (!this.isFinishing()) {
			Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void close() {
		finish();
	}

	/**
	 * The dialog is built the same way as in the other base activities: non-cancelable, with the
	 * tip view kept for showProgress.
	 */
	private void createDialog(Context context) {
		mProgress = new Dialog(context, MResource.getIdByName(context, "style", "pelvavik_style_customDialog"));
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "pelvavik_fragment_progress_dialog"), null);
		mProgress.setCancelable(false);
		mProgress.setCanceledOnTouchOutside(false);
		mTipView = view.findViewById(MResource.getIdByName(context, "id","pelvavik_id_progress_tv_tip"));
		mProgress.setContentView(view);
	}

	private void showProgress(String msg) {
		if (!this.isFinishing()) {
			mTipView.setText(msg);
			mProgress.show();
		}
	}

	/**
	 * There is no isShowing check here; Android's Dialog.dismiss on a dialog that is not showing
	 * does nothing.
	 */
	private void dismissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
		}
	}
}
