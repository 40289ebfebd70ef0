package com.talrator.sdk.utils;

import android.os.Build;

/**
 * Device id sent with the API requests. It needs no context or permission: it is derived from the
 * build fingerprint, so it stays the same for one device.
 */
public class DeviceInfo {

	public static String getImei() {
		return Md5Util.md5(Build.FINGERPRINT + Build.MODEL);
	}
}
