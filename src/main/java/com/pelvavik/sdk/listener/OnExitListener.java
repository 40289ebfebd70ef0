/*
 * Answers of the exit dialog: onSuccess on confirming, onError on cancel.
 */
package com.pelvavik.sdk.listener;

public interface OnExitListener {

    void onSuccess();

    void onError();
}
