/*
 * Pay outcome: the success code, or an error or cancel code with a message.
 */
package com.pelvavik.sdk.listener;

public interface OnPayResultListenter {

    void onSuccess(int code);

    void onError(int code, String msg);
}
