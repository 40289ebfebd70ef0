/* Stand-in for the aggregator host's init callback (host not part of this project). */
package com.android.sdk.port;

public interface InitListener {

    void initCompleted(int code, InitInfo initInfo);
}
