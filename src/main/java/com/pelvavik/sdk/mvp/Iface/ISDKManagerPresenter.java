/*
 * The calls a game makes on the SDK. Login and pay open screens whose outcome comes back through
 * the listener passed in, and role data is sent to the server. The float view can be shown, hidden
 * or removed, and exit asks the player before calling back.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;

import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;

public interface ISDKManagerPresenter {

    void init(Context context);

    void showLogin(Context context, OnLoginListener listener);

    /**
     * price is the order amount, shown in yuan on the selection screen.
     */
    void showPay(Context context, int price, String roleid, String rolename, String rolelevel, String serverid, String productname,
                 String attach, OnPayResultListenter listenter);

    void setGameRoleInfo(Context context, String serverID, String serverName, String gameRoleName, String gameRoleID, String gameRoleBalance,
                         String vipLevel, String gameRoleLevel, String partyName, String roleCreateTime, boolean createRole);

    void showFloatView(Context context);

    void hideFloatView();

    void removeFloatView();

    void logout(Context context);

    void exit(Context context, OnExitListener eListener);

    void recycle();

    void setUserLogoutListener(OnLogoutListener listener);
}
