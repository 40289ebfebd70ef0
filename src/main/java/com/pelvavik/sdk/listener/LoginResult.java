/*
 * The username and token that OnLoginListener.onSuccess receives.
 */
package com.pelvavik.sdk.listener;

public class LoginResult {

    public String username;
    public String token;

    public LoginResult(String username, String token) {
        this.username = username;
        this.token = token;
    }
}
