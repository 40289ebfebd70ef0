/*
 * Login outcome: a LoginResult on success, otherwise an error code and message.
 */
package com.pelvavik.sdk.listener;

public interface OnLoginListener {

    void onSuccess(LoginResult result);

    void onError(int code, String msg);
}
