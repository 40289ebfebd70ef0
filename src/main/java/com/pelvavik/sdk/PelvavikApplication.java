/*
 * Registers the running Application with MGSDKManager through initApplication once the platform
 * onCreate has run.
 */
package com.pelvavik.sdk;

import android.app.Application;

import com.talrator.sdk.MGSDKManager;

public class PelvavikApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MGSDKManager.getInstance(this).initApplication(this);
    }


}
