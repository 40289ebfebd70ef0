/*
 * Pay screen presenter: onPCreate gets the view to drive, onPDestroy ends the wait.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.os.Bundle;

public interface IPayPresenter {

    void onPCreate(IIPayBaseView view, Bundle savedInstanceState);

    void onPDestroy();
}
