package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;

/**
 * What a presenter may ask of its screen.
 */
public interface IBaseView {

    void showLoading(String msg);

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showErr();

    Context getContext();

    void close();
}
