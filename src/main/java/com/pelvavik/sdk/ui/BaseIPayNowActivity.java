/*
 * Base activity for IIPayBaseView screens, with the same lazily created progress dialog and toast
 * helpers as the plain base activity but without window resizing. mProgress is protected so
 * subclasses can reach the dialog directly, while mTipView stays private and is only set by
 * createDialog.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.mvp.Iface.IIPayBaseView;
import com.pelvavik.sdk.util.MResource;

public class BaseIPayNowActivity extends Activity implements IIPayBaseView{

	protected Dialog mProgress;
	private TextView mTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void showLoading() {
		// The first call builds the dialog; later calls reuse it and only reset the tip text.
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
	public void showProgressDialog() {
	
		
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
		mProgress = new Dialog(context, MResource.getIdByName(context, "style", "pelvavik_style_customDialog"));
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "pelvavik_fragment_progress_dialog"), null);
		mProgress.setCancelable(false);
		mProgress.setCanceledOnTouchOutside(false);
		mTipView = view.findViewById(MResource.getIdByName(context, "id","pelvavik_id_progress_tv_tip"));
		mProgress.setContentView(view);
	}

	/**
	 * This relies on createDialog having already set both fields, which showLoading ensures before
	 * calling here.
	 */
	private void showProgress(String msg) {
		mTipView.setText(msg);
		mProgress.show();
	}

	private void dismissProgress() {
		// The isShowing check makes hideLoading a no-op when nothing is on screen.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}





}
