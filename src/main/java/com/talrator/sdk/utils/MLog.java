/*
 * Writes messages to Logcat under one fixed tag, choosing the Log method from a numeric level. It
 * can also broadcast a message to a debug-window receiver.
 */
package com.talrator.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MLog {
	private static final String TAG = "MOGE_SDK";
	public static final int V = 0;
	public static final int D = 1;
	public static final int I = 2;
	public static final int W = 3;
	public static final int E = 4;
	private static final int LEVEL = I;

	// Sends the message to an external debug window receiver
	public static void debug(Context context, String msg) {
		// Action and extra key are the same string, so the receiver must read the message under
		// the action name.
		Intent intent = new Intent();
		intent.setAction("com.util.debugwindow.DebugBroadcastReceiver");
		intent.putExtra("com.util.debugwindow.DebugBroadcastReceiver", msg);
		context.sendBroadcast(intent);
	}

	/**
	 * Logs at info level.
	 */
	public static void msg(String msg) {
		msg(I, msg);
	}

	/**
	 * Levels 0 to 4 map to verbose, debug, info, warn and error; any other value is dropped
	 * without output.
	 */
	public static void msg(int level, String msg) {
		switch (level) {
		case D:
			Log.d(TAG, msg);
			break;
		case I:
			Log.i(TAG, msg);
			break;
		case W:
			Log.w(TAG, msg);
			break;
		case E:
			Log.e(TAG, msg);
			break;
		case V:
			Log.v(TAG, msg);
			break;
		default:
			break;
		}
	}

}
