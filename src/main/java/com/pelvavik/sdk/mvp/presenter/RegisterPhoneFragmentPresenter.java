/*
 * The code button sends the phone number to /v1.user/send_code and toasts the outcome. Submit
 * checks the phone, code and password, then passes all three to Session.signIn at
 * /v1.user/phone_register, with the password also given separately. The fields are read again at
 * each click.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.content.Intent;
import android.view.View;

import com.pelvavik.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

import org.json.JSONObject;

public class RegisterPhoneFragmentPresenter extends BaseFragmentPresenter implements IRegisterPhoneFragmentPresenter {

    @Override
    protected void bindViews() {
        onClickShow("pelvavik_id_tv_login", Constants.FRAGMENT_LOGINUSER);
        onClick("pelvavik_id_btn_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = text("pelvavik_id_et_phone");
                if (isEmpty(phone, "手机号")) {
                    return;
                }
                ApiRequest.post("/v1.user/send_code", ApiRequest.params("phone", phone), new ApiRequest.Callback() {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        // Code 1 gets a fixed confirmation; anything else shows the server's msg,
                        // or the network error text for -999.
                        view().showToast(code == 1 ? "验证码已发送" : msg);
                    }
                });
            }
        });
        onClick("pelvavik_id_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = text("pelvavik_id_et_phone");
                String smsCode = text("pelvavik_id_et_code");
                String password = text("pelvavik_id_et_password");
                // The checks stop at the first empty field, so only one toast shows: a filled
                // phone with an empty code gives 验证码不能为空, and the password is not checked.
                if (isEmpty(phone, "手机号") || isEmpty(smsCode, "验证码") || isEmpty(password, "密码")) {
                    return;
                }
                Session.signIn(view(), "/v1.user/phone_register",
                        ApiRequest.params("phone", phone, "code", smsCode, "password", password), password);
            }
        });
    }

    /** This presenter starts no activity for a result, so there is nothing to take here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
