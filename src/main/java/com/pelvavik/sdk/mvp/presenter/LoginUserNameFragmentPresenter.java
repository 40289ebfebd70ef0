/*
 * Links from the username login fragment to the register and phone-register fragments, and a
 * submit that checks both fields before sending them to /v1.user/login.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.view.View;

import com.pelvavik.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

public class LoginUserNameFragmentPresenter extends BaseFragmentPresenter implements ILoginUserNameFragmentPresenter {

    @Override
    protected void bindViews() {
        onClickShow("pelvavik_id_tv_register", Constants.FRAGMENT_REGISTER);
        onClickShow("pelvavik_id_tv_phone", Constants.FRAGMENT_REGISTERPHONE);
        onClick("pelvavik_id_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithFields("/v1.user/login");
            }
        });
    }
}
