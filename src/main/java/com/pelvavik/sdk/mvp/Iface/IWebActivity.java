package com.pelvavik.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IWebActivity {

    void onPCreate(Activity activity, Bundle savedInstanceState);

    /** true when the key was consumed, e.g. by going back in the page history. */
    boolean onPKeyDown(int keyCode, KeyEvent event);

    void onPResume();

    void onPDestroy();
}
