/*
 * Receives a payment outcome: a result code, or an error code with message.
 */
package com.talrator.sdk.listener;

public interface OnPayCallback {

    public void paySuccess(int resultCode);

    public void payError(int errorCode, String error);
}
