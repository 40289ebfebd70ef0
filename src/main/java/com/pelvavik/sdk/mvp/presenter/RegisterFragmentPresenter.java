/*
 * Links back to the login fragment, and a submit that checks both fields before sending them to
 * /v1.user/register through Session.signIn.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.view.View;

import com.pelvavik.sdk.mvp.Iface.IRegisterFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

public class RegisterFragmentPresenter extends BaseFragmentPresenter implements IRegisterFragmentPresenter {

    @Override
    protected void bindViews() {
        onClickShow("pelvavik_id_tv_login", Constants.FRAGMENT_LOGINUSER);
        onClick("pelvavik_id_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithFields("/v1.user/register");
            }
        });
    }
}
