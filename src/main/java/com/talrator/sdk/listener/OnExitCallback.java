/*
 * Callback pair reporting whether an exit request succeeded or failed.
 */
package com.talrator.sdk.listener;

public interface OnExitCallback {

    public void success();

    public void fail();
}
