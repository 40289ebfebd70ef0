/* Stand-in for the aggregator host's debug log (host not part of this project). */
package com.android.sdk.util;

import android.util.Log;

public class SDKDebug {

    private static final String TAG = "SDKDebug";

    public static void rlog(String msg) {
        Log.i(TAG, msg);
    }

    public static void relog(String msg) {
        Log.e(TAG, msg);
    }
}
