/*
 * Fragment that inflates the username registration layout and hands it to the presenter keyed
 * RegisterFragmentPresenter. In onDestroy the fragment's own teardown runs first and the presenter
 * is told afterwards, the reverse order of the login fragments.
 */
package com.pelvavik.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IRegisterFragmentPresenter;
import com.pelvavik.sdk.util.MResource;

public class RegisterFragment extends Fragment{

	private IRegisterFragmentPresenter mPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false; the fragment manager attaches the returned view.
		View parentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "pelvavik_layout_fragment_username_register"), container,false);
		mPresenter = (IRegisterFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("RegisterFragmentPresenter");
		mPresenter.onCreateView(this,parentView,savedInstanceState);
		return parentView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		mPresenter.onDestroy();
	}
}
