/*
 * Static wrappers that pass debug and verbose messages straight to android.util.Log.
 */
package com.brilatra.mj.util;

import android.util.Log;

public class Mylog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
