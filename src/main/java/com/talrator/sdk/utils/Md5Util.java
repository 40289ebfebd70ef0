/*
 * Turns text or bytes into the lowercase 32-character hex MD5 digest.
 */
package com.talrator.sdk.utils;

import java.security.MessageDigest;

public class Md5Util {
	
	public static String md5(String text) {
		// Uses the platform default charset to turn text into bytes.
		return md5Hex(text.getBytes());
	}

	/**
	 * 签名 MD5
	 * 
	 * @return HEX digest
	 */
	public static final String md5Hex(byte[] bytes) {
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		String result = null;
		try {
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");

		messageDigest.update(bytes);

			final byte[] digest = messageDigest.digest();

			final char str[] = new char[digest.length * 2];
			int k = 0;
			for (byte b : digest) {
				// The byte is sign-extended to int, but masking with 0xf keeps just the nibble;
				// for example 0xAB (-85) gives 0xA then 0xB, so "AB".
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			
			// The table is upper case, so the result is lowercased here, giving "ab" for 0xAB; on
			// any failure null is returned.
			result = new String(str).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
