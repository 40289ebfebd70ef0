/* Stand-in for the type of the aggregator host's mPayListener (host not part of this project). */
package com.android.sdk.port;

public interface PayListener {

    void onCompleted(int code, PayInfo payInfo);
}
