package com.pelvavik.sdk.mvp.Iface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A login screen fragment's presenter: it is handed the fragment's inflated view.
 */
public interface IFragmentPresenter {

    void onCreateView(Fragment fragment, View parentView, Bundle savedInstanceState);

    void onDestroy();
}
