package com.pelvavik.sdk.ui;

import android.os.Bundle;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IPayPresenter;
import com.pelvavik.sdk.util.Constants;

/**
 * The pay screen: shows loading while the payment runs; PayPresenter hands on the result.
 */
public class PayActivity extends BaseIPayNowActivity {

	private IPayPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = (IPayPresenter) PresenterManager.getInstance(this).getPresenter(Constants.PRESENTER_PAY);
		mPresenter.onPCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		mPresenter.onPDestroy();
		super.onDestroy();
	}
}
