package com.pelvavik.sdk.mvp.presenter;

import com.pelvavik.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

public class LoginUserNameFragmentPresenter extends BaseFragmentPresenter implements ILoginUserNameFragmentPresenter {

    @Override
    protected void bindViews() {
        onClick("pelvavik_id_tv_register", v -> show(Constants.FRAGMENT_REGISTER));
        onClick("pelvavik_id_tv_phone", v -> show(Constants.FRAGMENT_REGISTERPHONE));
        onClick("pelvavik_id_btn_submit", v -> signInWithFields("/v1.user/login"));
    }
}
