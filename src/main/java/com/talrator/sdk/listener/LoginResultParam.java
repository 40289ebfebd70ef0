/*
 * Public-field holder for the values OnLoginCallback.onLoginSuccess receives.
 */
package com.talrator.sdk.listener;

public class LoginResultParam {


    public String username;
    public String token;
    public String sign;
    public long logintime;
}
