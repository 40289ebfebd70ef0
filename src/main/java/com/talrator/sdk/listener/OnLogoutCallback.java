package com.talrator.sdk.listener;

/**
 * 注销回调接口。
 */
public interface OnLogoutCallback {

    /**
     * 注销回调。
     */
    public void onSuccess();

}
