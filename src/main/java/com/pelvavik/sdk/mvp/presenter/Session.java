package com.pelvavik.sdk.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.Iface.IBaseView;

import org.json.JSONObject;

/**
 * What the presenters share: the game's listeners, the signed-in user and the saved account.
 */
final class Session {

    private static final String PREFS = "pelvavik_account";

    static OnLoginListener loginListener;
    static OnPayResultListenter payListener;
    static String token;

    static String savedUsername(Context context) {
        return prefs(context).getString("username", null);
    }

    static String savedPassword(Context context) {
        return prefs(context).getString("password", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Sends an account request (login or register). On success the account is saved, the login
     * screen closes and the listener gets the user; otherwise the screen shows the server's msg and
     * the listener gets the error.
     */
    static void signIn(final IBaseView view, String path, JSONObject params, final String password) {
        view.showLoading();
        ApiRequest.post(path, params, new ApiRequest.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                view.hideLoading();
                if (code != 1 || data == null) {
                    view.showToast(msg);
                    loginListener.onError(code, msg);
                    return;
                }
                String username = data.optString("username");
                token = data.optString("token");
                prefs(view.getContext()).edit().putString("username", username).putString("password", password).apply();
                view.close();
                loginListener.onSuccess(new LoginResult(username, token));
            }
        });
    }
}
