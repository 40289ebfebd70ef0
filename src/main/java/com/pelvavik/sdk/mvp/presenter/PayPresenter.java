/*
 * onPCreate registers the result receiver on the view's context, shows loading, and starts
 * PayPlugin.pay with the amount, attach and way from the activity's intent. The receiver hides
 * loading, passes the outcome to Session.payListener and closes the view. onPDestroy unregisters
 * it, so it must follow onPCreate.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelvavik.sdk.mvp.Iface.IIPayBaseView;
import com.pelvavik.sdk.mvp.Iface.IPayPresenter;
import com.pelvavik.sdk.util.Constants;
import com.talrator.pay.PayPlugin;

/**
 * The pay screen: hands the order to the pay plugin and waits, loading, for its broadcast
 * (Constants.BROADCAST_NAME), whose code and message go on to the pay listener.
 */
public class PayPresenter implements IPayPresenter {

    private IIPayBaseView mView;

    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a code counts as PAY_ERROR.
            int code = intent.getIntExtra(Constants.WXPAY_CODE_RESULT, Constants.PAY.PAY_ERROR);
            mView.hideLoading();
            if (code == Constants.PAY.PAY_SUCESS) {
                Session.payListener.onSuccess(code);
            } else {
                Session.payListener.onError(code, intent.getStringExtra(Constants.WXPAY_MESSAGE_RESULT));
            }
            mView.close();
        }
    };

    @Override
    public void onPCreate(IIPayBaseView view, Bundle savedInstanceState) {
        mView = view;
        Context context = view.getContext();
        // Registered before pay starts, so an early result broadcast isn't missed.
        context.registerReceiver(mResultReceiver, new IntentFilter(Constants.BROADCAST_NAME));
        view.showLoading();
        // The view's context must be the pay activity, whose intent holds the order forwarded by
        // LebiPresenter.
        Intent order = ((Activity) context).getIntent();
        PayPlugin.pay(context, order.getIntExtra(Constants.KEY_INTENT_WXPAY_MONEY, 0),
                order.getStringExtra(LebiPresenter.EXTRA_ATTACH), order.getStringExtra(LebiPresenter.EXTRA_PAY_WAY));
    }

    @Override
    public void onPDestroy() {
        mView.getContext().unregisterReceiver(mResultReceiver);
    }
}
