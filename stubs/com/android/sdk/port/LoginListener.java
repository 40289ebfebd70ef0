/* Stand-in for the aggregator host's login callback (host not part of this project). */
package com.android.sdk.port;

public interface LoginListener {

    void onLoginCompleted(int code, String userId, String msg);

    void onLogoutCompleted(int code, String userId, String msg);
}
