/* Stand-in for the aggregator host's exit callback (host not part of this project). */
package com.android.sdk.port;

public interface ExitGameListener {

    void onPendingExit(int code);
}
