/*
 * Stand-in for the aggregator host's SDKPaybase (the host program that loads ThirdPayRealize_LY is
 * not part of this project). It keeps only the members that ThirdPayRealize_LY uses: the role and
 * pay listener that the host hands in, the lifecycle hooks, and the two result helpers, which hand
 * the result plainly on to the given listener.
 */
package com.android.sdk.port;

import android.app.Activity;
import android.content.Intent;

public abstract class SDKPaybase {

    /** Set by the host after the game has entered with a role. */
    public RoleBean mRoleBean;

    /** Set by the host: receives the pay results. */
    public PayListener mPayListener;

    public abstract void initialize(Activity activity, InitInfo initInfo, InitListener initListener);

    public abstract void show(Activity activity, LoginListener loginListener);

    public abstract void enterGame(RoleBean roleBean);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void logout(Activity activity, LoginListener loginListener);

    public abstract void exitGame(Activity activity, RoleBean roleBean, ExitGameListener exitGameListener);

    /** The host's id lookup: hands the channel's user id on unchanged. */
    protected void getHYUserId(Activity activity, String uid, LoginListener loginListener) {
        loginListener.onLoginCompleted(0, uid, null);
    }

    /** The host's pay verification: reports the payment as completed. */
    protected void verifytPayResult(Activity activity) {
        mPayListener.onCompleted(0, null);
    }

    public void onCreate(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }
}
