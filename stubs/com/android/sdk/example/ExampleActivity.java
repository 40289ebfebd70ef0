/*
 * The example host: a short activity standing in for the aggregator's game activity (the
 * aggregator is not part of this project). It initializes ThirdPayRealize_LY, forwards its
 * lifecycle to it, and offers the channel's jobs as the aggregator calls them; what the host's
 * listeners get is kept in events. ExampleRun (src/test) drives it under Robolectric.
 */
package com.android.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sdk.ext.ThirdPayRealize_LY;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;

import java.util.ArrayList;
import java.util.List;

public class ExampleActivity extends Activity {

    public final ThirdPayRealize_LY sdk = ThirdPayRealize_LY.getInstance();
    public final List<String> events = new ArrayList<>();
    private final RoleBean role = new RoleBean("10086", "剑客", "s1", "一区");

    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginCompleted(int code, String userId, String msg) {
            event("login " + code + " " + userId);
        }

        @Override
        public void onLogoutCompleted(int code, String userId, String msg) {
            event("logout " + code);
        }
    };

    private void event(String event) {
        events.add(event);
        System.out.println("[host] " + event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.initialize(this, new InitInfo(), (code, info) -> event("init " + code));
    }

    public void login() {
        sdk.show(this, loginListener);
    }

    public void enterGame() {
        sdk.mRoleBean = role;
        sdk.enterGame(role);
    }

    /** price in yuan, e.g. "6.00" */
    public void pay(String price, String waresname, String orderId) {
        sdk.mPayListener = (code, payInfo) -> event("pay " + code);
        sdk.pay(this, new PayInfo(price, waresname, orderId));
    }

    public void logout() {
        sdk.logout(this, loginListener);
    }

    public void exitGame() {
        sdk.exitGame(this, role, code -> event("exit " + code));
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        sdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        sdk.onBackPressed(this);
        super.onBackPressed();
    }
}
