/*
 * Pay-way selection presenter hooks; back is forwarded so it can cancel the payment.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;

public interface ILeibiSelectPresenter {

    void onPCreate(Activity activity, Bundle savedInstanceState);

    void onPBackPressed();

    void onPDestroy();
}
