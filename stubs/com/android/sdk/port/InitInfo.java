/* Stand-in for the aggregator host's init data (host not part of this project); passed through unchanged. */
package com.android.sdk.port;

public class InitInfo {
}
