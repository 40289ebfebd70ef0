/*
 * Adapts the SDKPaybase channel interface to MGSDKManager, turning init, login, role reporting,
 * payment, logout and exit into its calls and relaying its callbacks to the game's listeners. The
 * lazily created single instance keeps the Activity from initialize for enterGame, so initialize
 * must run first. Payment reads role data from the inherited mRoleBean and reports failure through
 * the inherited mPayListener. Lifecycle events are forwarded to MGSDKManager, most after the
 * SDKPaybase version runs.
 */
package com.android.sdk.ext;

import android.app.Activity;
import android.content.Intent;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.android.sdk.util.SDKDebug;
import com.android.sdk.util.UnitUtil;
import com.talrator.sdk.MGSDKManager;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;

public class ThirdPayRealize_LY extends SDKPaybase {
    private static ThirdPayRealize_LY instance = null;

    /**
     * Set only by initialize; enterGame uses it for updateGameRoleData, so it is null until
     * initialize runs.
     */
    private Activity activity;

    private ThirdPayRealize_LY() {

    }

    public static ThirdPayRealize_LY getInstance() {

        if (instance == null) {
            instance = new ThirdPayRealize_LY();
        }

        return instance;
    }

    @Override
    public void initialize(Activity activity, InitInfo initInfo, InitListener initListener) {
        this.activity = activity;
        MGSDKManager.getInstance(activity).onCreate(activity);
        // Success (code 0) is reported at once with the same InitInfo; nothing from MGSDKManager
        // is awaited.
        initListener.initCompleted(0, initInfo);
    }

    @Override
    public void show(final Activity activity, final LoginListener loginListener) {
        // 执行三方登陆
        MGSDKManager.getInstance(activity).login(activity, false, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam result) {
                // 登录成功获取用户信息
                // 处理登陆成功回调的逻辑
                String uid = "ly_" + result.username;
                // A username "abc" becomes uid "ly_abc", which goes with the login listener to the
                // inherited getHYUserId.
                getHYUserId(activity, uid, loginListener);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                // Any failure reaches the game as code 1 with null data; the channel code and
                // message are dropped.
                loginListener.onLoginCompleted(1, null, null);
            }
        });

        // A channel-side logout is reported as code 0 and then reopens login by calling show again
        // with the same Activity and listener.
        MGSDKManager.getInstance(activity).setUserLogoutCallback(new OnLogoutCallback() {
            @Override
            public void onSuccess() {
                loginListener.onLogoutCompleted(0, null, null);
                show(activity, loginListener);
            }
        });
    }

    @Override
    public void enterGame(RoleBean roleBean) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleId = roleBean.getRoleId();
        roleInfo.roleName = roleBean.getRoleName();
        // Level is always sent as "1"; pay sends the same fixed value.
        roleInfo.roleLevel = "1";
        roleInfo.serverId = roleBean.getServerId();
        roleInfo.serverName = roleBean.getServerName();
        MGSDKManager.getInstance(activity).updateGameRoleData(activity, roleInfo);
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        String roleId = mRoleBean.getRoleId(); // 角色ID。
        String roleName = mRoleBean.getRoleName(); // 角色名称。
        // Whole-number string: the strYuan2IntFen result is divided by 100 with integer division,
        // so 650 gives "6" and 99 gives "0".
        String price = String.valueOf((UnitUtil.strYuan2IntFen(payInfo.getPrice()) / 100));  // 商品价格
        String serverId = mRoleBean.getServerId(); // 区服ID
        String waresname = payInfo.getWaresname();
        String ext = payInfo.getOrderId();

        SDKDebug.rlog("roleId = " + roleId);
        SDKDebug.rlog("roleName = " + roleName);
        SDKDebug.rlog("price = " + price);
        SDKDebug.rlog("serverId = " + serverId);
        SDKDebug.rlog("waresname = " + waresname);
        SDKDebug.rlog("ext = " + ext);

        PayParam param = new PayParam();
        param.roleId = roleId;
        param.money = price;
        param.serverid = serverId;
        param.productName = waresname;
        param.productDesc = waresname;
        // The game's order ID rides in attach, while the product name fills both productName and
        // productDesc.
        param.attach = ext;
        param.roleName = roleName;
        param.roleLevel = "1";

        MGSDKManager.getInstance(activity).pay(activity, param, new OnPayCallback() {
            @Override
            public void paySuccess(int resultCode) {
                SDKDebug.rlog("pay success");
                // Success only starts the inherited verifytPayResult; resultCode is dropped and
                // mPayListener is not called here.
                verifytPayResult(activity);
            }

            @Override
            public void payError(int errorCode, String errorMsg) {
                // Failure goes to the inherited mPayListener as -1 with the original PayInfo.
                SDKDebug.relog("pay failed, code = " + errorCode + ", msg = " + errorMsg);
                // 支付失败
                mPayListener.onCompleted(-1, payInfo);
            }
        });
    }

    @Override
    public void logout(Activity activity, final LoginListener logoutListener) {
        MGSDKManager.getInstance(activity).logout(activity);
        // Code 0 is reported as soon as MGSDKManager.logout returns, with no channel callback
        // awaited.
        logoutListener.onLogoutCompleted(0, null, null);
    }

    @Override
    public void exitGame(final Activity activity, RoleBean roleBean, final ExitGameListener exitGameListener) {
        MGSDKManager.getInstance(activity).exit(activity, new OnExitCallback() {
            @Override
            public void success() {
                SDKDebug.rlog("exitGame onSuccess()");
                // Only this path notifies the game; fail just logs, so exitGameListener is never
                // called then.
                exitGameListener.onPendingExit(0);
            }

            @Override
            public void fail() {
                SDKDebug.relog("exitGame onFailure()");
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // SDKPaybase runs first, then MGSDKManager; the other lifecycle methods that call super
        // keep this order.
        MGSDKManager.getInstance(activity).onCreate(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Forwarded without the SDKPaybase call, like onActivityResult and onBackPressed.
        MGSDKManager.getInstance(activity).onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MGSDKManager.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        MGSDKManager.getInstance(activity).onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        MGSDKManager.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        MGSDKManager.getInstance(activity).onStop(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        MGSDKManager.getInstance(activity).onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        MGSDKManager.getInstance(activity).onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        MGSDKManager.getInstance(activity).onRestart(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        MGSDKManager.getInstance(activity).onBackPressed(activity);
    }
}
