/*
 * Receives a login outcome: a result holder on success, or a code and message on failure.
 */
package com.talrator.sdk.listener;

public interface OnLoginCallback {

    public void onLoginSuccess(LoginResultParam lp);



    public void onLoginFailure(int errorCode, String error);
}
