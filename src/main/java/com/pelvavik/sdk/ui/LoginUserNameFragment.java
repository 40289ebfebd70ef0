/*
 * Fragment that inflates the username login layout and passes it to the presenter keyed
 * LoginUserNameFragmentPresenter, which owns the screen's behavior. onDestroy forwards to that
 * presenter before the fragment's own teardown, and assumes onCreateView set the presenter.
 */
package com.pelvavik.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.pelvavik.sdk.util.MResource;

public class LoginUserNameFragment extends Fragment{

	private ILoginUserNameFragmentPresenter mPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false; the fragment manager adds the returned view to container.
		View parentView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "pelvavik_layout_fragment_usernamelogin_login"), container,false);
		mPresenter = (ILoginUserNameFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("LoginUserNameFragmentPresenter");
		mPresenter.onCreateView(this,parentView,savedInstanceState);
		return parentView;
	}


	@Override
	public void onDestroy() {
		mPresenter.onDestroy();
		super.onDestroy();
	}

}
