package com.talrator.sdk.listener;

public interface OnPayCallback {

    public void paySuccess(int orderNo);

    public void payError(int errorCode, String error);
}
