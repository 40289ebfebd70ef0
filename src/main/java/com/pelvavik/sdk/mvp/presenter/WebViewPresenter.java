/*
 * Runs a page screen for an activity that forwards its lifecycle here. onPCreate reads the title,
 * the close flag and the url from the starting intent, finds each view by its id name through
 * MResource, and keeps the WebView in a field. onPKeyDown, onPResume and onPDestroy all use that
 * field, so onPCreate has to run before any of them.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IWebActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;

/**
 * FloatWebActivity's page: loads the url extra under its title; back goes back in the page
 * history while there is one.
 */
public class WebViewPresenter implements IWebActivity {

    private WebView mWebView;

    @Override
    public void onPCreate(final Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        View root = activity.getWindow().getDecorView();
        ((TextView) MResource.findView(root, "pelvavik_id_web_tv_title")).setText(intent.getStringExtra(Constants.WEB_EXTRA.KEY_TITLE_EXTRA));
        View close = MResource.findView(root, "pelvavik_id_web_tv_close");
        // The close button shows only when the intent sets the flag true; without the extra it is
        // gone.
        close.setVisibility(intent.getBooleanExtra(Constants.WEB_EXTRA.KEY_ISCANCLOSE_EXTRA, false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mWebView = MResource.findView(root, "pelvavik_id_web_webview");
        // Links the page opens load in this WebView rather than being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(intent.getStringExtra(Constants.WEB_EXTRA.KEY_URL_EXTRA));
    }

    @Override
    public boolean onPKeyDown(int keyCode, KeyEvent event) {
        // True consumes the key; false leaves it to the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPResume() {
        mWebView.onResume();
    }

    @Override
    public void onPDestroy() {
        mWebView.destroy();
    }
}
