package com.pelvavik.sdk.mvp.presenter;

import android.view.View;

import com.pelvavik.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

public class LoginUserNameFragmentPresenter extends BaseFragmentPresenter implements ILoginUserNameFragmentPresenter {

    @Override
    protected void bindViews() {
        onClick("pelvavik_id_tv_register", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(Constants.FRAGMENT_REGISTER);
            }
        });
        onClick("pelvavik_id_tv_phone", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(Constants.FRAGMENT_REGISTERPHONE);
            }
        });
        onClick("pelvavik_id_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithFields("/v1.user/login");
            }
        });
    }
}
