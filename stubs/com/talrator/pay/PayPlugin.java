/*
 * Stand-in for the pay plugin (the billing service of package Constants.PAY_PACKAGENAME, not part of
 * this project). It answers every order unpaid (Constants.PAY.PAY_CANCEL) through the
 * Constants.BROADCAST_NAME broadcast; only a test's own call to setPaid(true) makes it answer paid.
 */
package com.talrator.pay;

import android.content.Context;
import android.content.Intent;

import com.pelvavik.sdk.util.Constants;

public class PayPlugin {

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void pay(Context context, int money, String orderId, String payWay) {
        context.sendBroadcast(new Intent(Constants.BROADCAST_NAME)
                .putExtra(Constants.WXPAY_CODE_RESULT, paid ? Constants.PAY.PAY_SUCESS : Constants.PAY.PAY_CANCEL)
                .putExtra(Constants.WXPAY_MESSAGE_RESULT, (paid ? "已支付 " : "未支付 ") + payWay + " " + orderId + " " + money + "元"));
    }
}
