package com.pelvavik.sdk.mvp.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.IFragmentPresenter;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.util.MResource;

/**
 * Base of the login screen's fragment presenters: view look-up by id name, input checks, and the
 * switch to another fragment of the login screen.
 */
abstract class BaseFragmentPresenter implements IFragmentPresenter {

    protected Fragment mFragment;
    protected View mParentView;

    @Override
    public void onCreateView(Fragment fragment, View parentView, Bundle savedInstanceState) {
        mFragment = fragment;
        mParentView = parentView;
        bindViews();
    }

    protected abstract void bindViews();

    @Override
    public void onDestroy() {
    }

    protected View find(String idName) {
        return MResource.findView(mParentView, idName);
    }

    protected String text(String idName) {
        return ((TextView) find(idName)).getText().toString().trim();
    }

    protected void onClick(String idName, View.OnClickListener listener) {
        find(idName).setOnClickListener(listener);
    }

    protected IBaseView view() {
        return (IBaseView) mFragment.getActivity();
    }

    /** A click on idName switches the login screen to fragmentName. */
    protected void onClickShow(String idName, final String fragmentName) {
        onClick(idName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SDKMainActivity) mFragment.getActivity()).showFragment(fragmentName);
            }
        });
    }

    /** Sends the username and password fields to the account call at path, once both are filled. */
    protected void signInWithFields(String path) {
        String username = text("pelvavik_id_et_username");
        String password = text("pelvavik_id_et_password");
        if (isEmpty(username, "账号") || isEmpty(password, "密码")) {
            return;
        }
        Session.signIn(view(), path, ApiRequest.params("username", username, "password", password), password);
    }

    /** Shows "<name>不能为空" for an empty value. */
    protected boolean isEmpty(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            view().showToast(name + "不能为空");
            return true;
        }
        return false;
    }
}
