/*
 * The order arrives as extras of the activity's intent, written by SDKManagerPresenter.showPay
 * under the keys below. onPCreate shows the product, amount and role, and links to the coin
 * description screen. On pay it copies every order extra into the intent for
 * Constants.ACTIVITY_PAYACTIVITY and adds the chosen way. PayPresenter reads the amount, attach
 * and way back from that intent.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.ILeibiSelectPresenter;
import com.pelvavik.sdk.ui.PTBDescribeActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;

/**
 * The pay-way selection: shows the order, passes it with the chosen way to the pay screen; back
 * cancels the payment.
 */
public class LebiPresenter implements ILeibiSelectPresenter {

    /**
     * Keys written by showPay and read here and by PayPresenter.
     */
    static final String EXTRA_ROLE_ID = "roleid";
    static final String EXTRA_ROLE_NAME = "rolename";
    static final String EXTRA_ROLE_LEVEL = "rolelevel";
    static final String EXTRA_SERVER_ID = "serverid";
    static final String EXTRA_PRODUCT_NAME = "productname";
    static final String EXTRA_ATTACH = "attach";
    static final String EXTRA_PAY_WAY = "payway";

    @Override
    public void onPCreate(final Activity activity, Bundle savedInstanceState) {
        final Intent order = activity.getIntent();
        // A missing amount extra shows as 0 in the order text.
        View root = activity.getWindow().getDecorView();
        ((TextView) MResource.findView(root, "pelvavik_id_lebi_tv_order")).setText(
                "商品：" + order.getStringExtra(EXTRA_PRODUCT_NAME)
                        + "\n金额：" + order.getIntExtra(Constants.KEY_INTENT_WXPAY_MONEY, 0) + " 元"
                        + "\n角色：" + order.getStringExtra(EXTRA_ROLE_NAME) + "（" + order.getStringExtra(EXTRA_SERVER_ID) + "）");
        final RadioGroup payWays = MResource.findView(root, "pelvavik_id_lebi_rg_way");
        MResource.findView(root, "pelvavik_id_lebi_tv_describe").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PTBDescribeActivity.class));
            }
        });
        MResource.findView(root, "pelvavik_id_lebi_btn_pay").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any checked button other than the ali one, or none at all (-1), gives wxpay.
                String way = payWays.getCheckedRadioButtonId() == MResource.getIdByName(activity, "id", "pelvavik_id_lebi_rb_ali") ? "alipay" : "wxpay";
                activity.startActivity(new Intent().setClassName(activity, Constants.ACTIVITY_PAYACTIVITY)
                        .putExtras(order).putExtra(EXTRA_PAY_WAY, way));
                // Once finished, this screen's back handling, which reports a cancel, can no
                // longer fire for this order.
                activity.finish();
            }
        });
    }

    @Override
    public void onPBackPressed() {
        // Reports to the listener saved by showPay with the cancel code.
        Session.payListener.onError(Constants.PAY.PAY_CANCEL, "取消支付");
    }

    @Override
    public void onPDestroy() {
    }
}
