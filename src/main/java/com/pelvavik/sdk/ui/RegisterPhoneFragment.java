/*
 * Fragment for phone registration: it inflates its layout, gives it to the presenter keyed
 * RegisterPhoneFragmentPresenter, and forwards onActivityResult and onDestroy to that presenter.
 * It also sets itself as the touch listener of its root view and consumes every touch that reaches
 * it.
 */
package com.pelvavik.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.sdk.util.MgLog;

public class RegisterPhoneFragment extends Fragment implements View.OnTouchListener {

	private IRegisterPhoneFragmentPresenter mPhonePresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "pelvavik_layout_fragment_phone_register"), container,false);
		// Unlike the other fragments, this one passes the inflated view's context to
		// PresenterManager instead of getActivity().
		mPhonePresenter = (IRegisterPhoneFragmentPresenter) PresenterManager.getInstance(parentView.getContext()).getPresenter("RegisterPhoneFragmentPresenter");
		mPhonePresenter.onCreateView(this,parentView,savedInstanceState);
		return parentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The listener is attached once the root view exists, after onCreateView has returned it.
		view.setOnTouchListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is told after the fragment's own teardown, and a log line then records the
		// destroy.
		mPhonePresenter.onDestroy();
		MgLog.msg("RegisterPhoneFragment onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for requests started from this fragment reach the presenter after the default
		// handling.
		mPhonePresenter.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root view, so touches on empty
		// areas do not pass through to views beneath the fragment.
		return true;
	}
}
