/*
 * Told after the float view's logout button has ended the session.
 */
package com.pelvavik.sdk.listener;

public interface OnLogoutListener {

    void onSuccess();
}
