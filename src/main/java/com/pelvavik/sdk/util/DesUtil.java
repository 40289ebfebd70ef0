package com.pelvavik.sdk.util;

/**
 * The SDK's keys, filled by MGSDKManager.onCreate from DesDeclaration.
 */
public class DesUtil {

	public static byte[] iv;
	public static String k;
	public static byte[] keyValue;
	public static byte[] AES_KEY;
}
