/*
 * Serves as the game-facing SDK facade, handing each call to an ISDKManagerPresenter that
 * PresenterManager loads by name from the plugin dex. Six methods load that presenter on first
 * use; showFloatView skips its call while none is loaded, and hideFloatView, removeFloatView,
 * recycle and setUserLogoutListener use it directly, so a loading method must run before them.
 * initApplication only initializes DownloadControl.
 */
package com.pelvavik.sdk;

import android.content.Context;
import android.os.Looper;

import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.Iface.ISDKManagerPresenter;
import com.pelvavik.sdk.util.MgLog;

/**
 * sdk的入口类
 */
public class SDkManager {
    private static SDkManager instance = null;

    private SDkManager() {
    }

    public static synchronized SDkManager getInstance() {
        //实例化单例模式
        MgLog.msg("实例化");
        // A wrong thread is only logged; the instance is still created and returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败,未在主线程调用");
        }

        if (instance == null)
            instance = new SDkManager();
        return instance;
    }

    //managerPresenter定义为私有变量
    private ISDKManagerPresenter mManagerPresenter;

    public void init(Context context) {
        if (mManagerPresenter == null) {
            // The cast relies on the plugin class implementing ISDKManagerPresenter; if
            // getPresenter returns null the field stays null and the call on the next line throws
            // NullPointerException.
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.init(context);
    }

    /**
     * Touches no presenter, so it can run from Application.onCreate before any plugin class is
     * loaded.
     */
    public void initApplication(Context application) {
        DownloadControl.getImpl().init(application);
    }

    public void showLogin(Context context, OnLoginListener listener) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.showLogin(context, listener);
    }

    public void showPay(Context context, int price, String roleid, String rolename, String rolelevel, String serverid, String productname,
                        String attach, OnPayResultListenter listener) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.showPay(context, price, roleid, rolename, rolelevel, serverid, productname, attach, listener);
    }

    //游戏角色信息上传
    public void setGameRoleInfo(Context context, String serverID, String serverName, String gameRoleName, String gameRoleID, String gameRoleBalance,
                                String vipLevel, String gameRoleLevel, String partyName, String roleCreateTime, boolean createRole) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.setGameRoleInfo(context, serverID, serverName, gameRoleName, gameRoleID, gameRoleBalance, vipLevel, gameRoleLevel, partyName, roleCreateTime, createRole);
    }

    public void showFloatView(Context context) {
        // Unlike the loading methods, this does nothing until a presenter has been loaded by
        // another call.
        if (mManagerPresenter != null) {
            mManagerPresenter.showFloatView(context);
        }
    }

    public void hideFloatView() {
        // Requires a presenter already loaded by one of the loading methods such as init.
        mManagerPresenter.hideFloatView();
    }

    public void removeFloatView() {
        mManagerPresenter.removeFloatView();
    }

    public void logout(Context context) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.logout(context);
    }

    public void exit(Context context, OnExitListener eListener) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.exit(context, eListener);
    }

    public void recycle() {
        mManagerPresenter.recycle();
        // The next getInstance builds a fresh SDkManager whose presenter starts null and is loaded
        // again through PresenterManager, which keeps its static class loader.
        instance = null;
    }

    public void setUserLogoutListener(OnLogoutListener listener) {
        // Same precondition as hideFloatView: the presenter must already be loaded.
        mManagerPresenter.setUserLogoutListener(listener);
    }

}
