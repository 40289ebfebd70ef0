/*
 * Create and destroy hooks of the platform coin description screen's presenter.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;

public interface ILebiDescribePresenter {

    void onPCreate(Activity activity, Bundle savedInstanceState);

    void onPDestroy();
}
