/* Stand-in for the aggregator host's application lifecycle interface (host not part of this project). */
package com.android.sdk.port;

import android.content.Context;
import android.content.res.Configuration;

public interface IAppLifecycleListener {

    void proxyAttachBaseContext(Context base);

    void proxyOnConfigurationChanged(Configuration newConfig);

    void proxyOnCreate();

    void proxyOnLowMemory();

    void proxyOnTerminate();
}
