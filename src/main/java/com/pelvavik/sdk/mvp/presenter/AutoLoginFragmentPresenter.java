/*
 * bindViews reads the saved username and password once, shows the name, and points the switch link
 * at the username login fragment; submit sends both to /v1.user/login through Session.signIn.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IAutoLoginFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

/**
 * Offers the saved account: log in with it, or switch to another account.
 */
public class AutoLoginFragmentPresenter extends BaseFragmentPresenter implements IAutoLoginFragmentPresenter {

    @Override
    protected void bindViews() {
        // Read at bind time, so the click uses the values saved then, not any saved later.
        final String username = Session.savedUsername(mParentView.getContext());
        final String password = Session.savedPassword(mParentView.getContext());
        ((TextView) find("pelvavik_id_tv_username")).setText(username);
        onClickShow("pelvavik_id_tv_switch", Constants.FRAGMENT_LOGINUSER);
        onClick("pelvavik_id_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.signIn(view(), "/v1.user/login", ApiRequest.params("username", username, "password", password), password);
            }
        });
    }
}
