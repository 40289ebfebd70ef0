/*
 * On create it wires close to finish the activity, shows loading and posts an empty request to
 * /v1.pay/ptb_describe. The reply hides loading and either fills the content text or shows the
 * message as a toast. The activity must also be an IBaseView.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.ILebiDescribePresenter;
import com.pelvavik.sdk.util.MResource;

import org.json.JSONObject;

/**
 * Shows the server's description of the platform coin.
 */
public class GetPtbDescribePresenter implements ILebiDescribePresenter {

    @Override
    public void onPCreate(final Activity activity, Bundle savedInstanceState) {
        final IBaseView view = (IBaseView) activity;
        View root = activity.getWindow().getDecorView();
        final TextView content = MResource.findView(root, "pelvavik_id_describe_tv_content");
        MResource.findView(root, "pelvavik_id_describe_tv_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        view.showLoading();
        ApiRequest.post("/v1.pay/ptb_describe", new JSONObject(), new ApiRequest.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                view.hideLoading();
                // Only code 1 with data counts; a failed request shows msg, which is the network
                // error text for -999.
                if (code == 1 && data != null) {
                    content.setText(data.optString("describe"));
                } else {
                    view.showToast(msg);
                }
            }
        });
    }

    @Override
    public void onPDestroy() {
    }
}
