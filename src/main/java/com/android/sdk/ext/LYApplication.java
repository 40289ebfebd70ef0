package com.android.sdk.ext;

import android.content.Context;
import android.content.res.Configuration;

import com.android.sdk.port.IAppLifecycleListener;
import com.pelvavik.sdk.PelvavikApplication;
import com.talrator.sdk.MGSDKManager;

/**
 * Forwards the host application's lifecycle to PelvavikApplication. Its onCreate, reached through
 * proxyOnCreate, calls initApplication a second time, this time with the application itself.
 */
public class LYApplication extends PelvavikApplication implements IAppLifecycleListener {

    @Override
    public void proxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs only after the base context is attached.
        MGSDKManager.getInstance(this).initApplication(base);
    }

    @Override
    public void proxyOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void proxyOnCreate() {
        super.onCreate();
    }

    @Override
    public void proxyOnLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void proxyOnTerminate() {
        super.onTerminate();
    }
}
