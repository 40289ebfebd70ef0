/*
 * Login and pay keep their listener in Session, then start their activity through start, which
 * adds NEW_TASK when the context is not an activity. The float view is tied to one activity. It
 * appears only while Session.token is set and is rebuilt when shown for another activity. logout
 * and recycle remove it and leave mFloatView null, so the next show builds it again. Server calls
 * go through ApiRequest; the update and role replies are only logged unless an update is offered.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.Iface.ISDKManagerPresenter;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.ui.UpdateDialogActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.sdk.util.MgLog;

import org.json.JSONObject;

import java.io.File;

/**
 * The SDK's main presenter, behind SDkManager: update check, login and pay screens, role upload,
 * the float view, logout and exit.
 */
public class SDKManagerPresenter implements ISDKManagerPresenter {

    /** The version of this SDK that the update check sends. */
    private static final String SDK_VERSION = "1.0";

    /**
     * Set by setUserLogoutListener, dropped by recycle, called after the float view's logout.
     */
    private OnLogoutListener mLogoutListener;
    /**
     * Non-null exactly while the view is added to mFloatWindowManager.
     */
    private View mFloatView;
    /**
     * The window manager of the activity the view was added to; removal must go through the same
     * one.
     */
    private WindowManager mFloatWindowManager;

    /** Asks the server for an SDK update; one that is offered is downloaded in UpdateDialogActivity. */
    @Override
    public void init(final Context context) {
        ApiRequest.post("/v1.sdk/update", ApiRequest.params("version", SDK_VERSION), new ApiRequest.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Any code but 1, no data, or a failed request (-999) only logs.
                if (code != 1 || data == null) {
                    MgLog.msg("no sdk update: " + msg);
                    return;
                }
                // The file goes to FILE_PATH/DEX_NANME inside the app's private files directory.
                String path = context.getFilesDir() + File.separator + Constants.FILE_PATH + File.separator + Constants.DEX_NANME;
                // The offered version string becomes the bean's name in the download list.
                DownloadControl.getImpl().add(data.optString("url"), path, data.optString("version"));
                start(context, new Intent().setClassName(context, Constants.ACTIVITY_UPDATEGAMEACTIVITY)
                        .putExtra(UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD, UpdateDialogActivity.INTENT_EXTRA_DOWNLOAD_SDK));
            }
        });
    }

    /** Opens the login screen: with a saved account on the account offer, else on the username login. */
    @Override
    public void showLogin(Context context, OnLoginListener listener) {
        Session.loginListener = listener;
        // A saved username picks the account offer; none picks the username login.
        String fragment = Session.savedUsername(context) != null ? Constants.FRAGMENT_AUTOLOGIN : Constants.FRAGMENT_LOGINUSER;
        start(context, new Intent().setClassName(context, Constants.ACTIVITY_SDKMAINACTIVITY)
                .putExtra(SDKMainActivity.EXTRA_FRAGMENT, fragment));
    }

    @Override
    public void showPay(Context context, int price, String roleid, String rolename, String rolelevel, String serverid, String productname,
                        String attach, OnPayResultListenter listenter) {
        // Kept in Session, where LebiPresenter reports a cancel and PayPresenter the result.
        Session.payListener = listenter;
        // price travels under KEY_INTENT_WXPAY_MONEY, the same key the selection and pay screens
        // read.
        start(context, new Intent().setClassName(context, Constants.ACTIVITY_LEBISELECTACTIVITY)
                .putExtra(Constants.KEY_INTENT_WXPAY_MONEY, price)
                .putExtra(LebiPresenter.EXTRA_ROLE_ID, roleid)
                .putExtra(LebiPresenter.EXTRA_ROLE_NAME, rolename)
                .putExtra(LebiPresenter.EXTRA_ROLE_LEVEL, rolelevel)
                .putExtra(LebiPresenter.EXTRA_SERVER_ID, serverid)
                .putExtra(LebiPresenter.EXTRA_PRODUCT_NAME, productname)
                .putExtra(LebiPresenter.EXTRA_ATTACH, attach));
    }

    @Override
    public void setGameRoleInfo(Context context, String serverID, String serverName, String gameRoleName, String gameRoleID, String gameRoleBalance,
                                String vipLevel, String gameRoleLevel, String partyName, String roleCreateTime, boolean createRole) {
        // Every value goes as a string, createrole as "true" or "false"; Session.token goes along,
        // and the reply is only logged.
        ApiRequest.post("/v1.role/upload", ApiRequest.params("token", Session.token, "serverid", serverID, "servername", serverName,
                "rolename", gameRoleName, "roleid", gameRoleID, "balance", gameRoleBalance, "viplevel", vipLevel,
                "rolelevel", gameRoleLevel, "partyname", partyName, "createtime", roleCreateTime, "createrole", String.valueOf(createRole)),
                new ApiRequest.Callback() {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        MgLog.msg("role upload: " + code + " " + msg);
                    }
                });
    }

    /** Shows the float view over the given activity (moving it there) while a user is signed in. */
    @Override
    public void showFloatView(final Context context) {
        // Does nothing without a token or outside an activity, since the view needs an activity's
        // window manager.
        if (TextUtils.isEmpty(Session.token) || !(context instanceof Activity)) {
            return;
        }
        // A view made for another activity is taken off that activity's window and rebuilt below
        // for this one.
        if (mFloatView != null && mFloatView.getContext() != context) {
            removeFloatView();
        }
        if (mFloatView == null) {
            mFloatView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "pelvavik_layout_float_view"), null);
            MResource.findView(mFloatView, "pelvavik_id_float_user").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read when clicked, not when the view was built.
                    context.startActivity(new Intent().setClassName(context, Constants.ACTIVITY_WEBACTIVITY)
                            .putExtra(Constants.WEB_EXTRA.KEY_URL_EXTRA, Constants.WEB_USER + Session.token)
                            .putExtra(Constants.WEB_EXTRA.KEY_TITLE_EXTRA, "用户中心")
                            .putExtra(Constants.WEB_EXTRA.KEY_ISCANCLOSE_EXTRA, true));
                }
            });
            MResource.findView(mFloatView, "pelvavik_id_float_logout").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // logout removes this very view and clears the token before the game hears of
                    // it.
                    logout(context);
                    if (mLogoutListener != null) {
                        mLogoutListener.onSuccess();
                    }
                }
            });
            // NOT_FOCUSABLE leaves key input with the activity; the view takes the size of its
            // content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Placed at the window's top-left corner.
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            mFloatWindowManager = ((Activity) context).getWindowManager();
            mFloatWindowManager.addView(mFloatView, lp);
        }
        // Also undoes an earlier hideFloatView.
        mFloatView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatView() {
        if (mFloatView != null) {
            // GONE keeps the view attached, so showFloatView only has to make it visible again.
            mFloatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeFloatView() {
        if (mFloatView != null) {
            // Removed at once; nulling the field lets the next showFloatView build a fresh view.
            mFloatWindowManager.removeViewImmediate(mFloatView);
            mFloatView = null;
        }
    }

    /** Ends the session: the float view goes until the next login. */
    @Override
    public void logout(Context context) {
        // With no token, showFloatView does nothing until a token is set again.
        Session.token = null;
        removeFloatView();
    }

    @Override
    public void exit(Context context, final OnExitListener eListener) {
        // Not cancelable, so back or a touch outside can't close it without an answer.
        new AlertDialog.Builder(context)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eListener.onSuccess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eListener.onError();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void recycle() {
        removeFloatView();
        // Session.token is left alone; only the float view and the listener go.
        mLogoutListener = null;
    }

    @Override
    public void setUserLogoutListener(OnLogoutListener listener) {
        mLogoutListener = listener;
    }

    private static void start(Context context, Intent intent) {
        // A non-activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
