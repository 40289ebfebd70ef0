/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto, optionally Base64-coding the
 * ciphertext. encrypt and decrypt take the key, IV and Base64 choice as arguments, while the
 * WithDefaults variants use the static key set by setKey, the static iv and encodeBase64. The
 * transformation field picks mode and padding, and the manual zero-padding and NUL-stripping steps
 * run only when it names NoPadding. setKey must be called before any default call.
 */
package com.talrator.sdk.utils;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

	/**
	 * Shared static state, so setKey affects every later default call. AES keys must be 16, 24 or
	 * 32 bytes; any other length makes cipher.init throw InvalidKeyException.
	 */
	public static byte[] key;
	private static int keySize = 128;
	/**
	 * Appended after "AES/" to form the Cipher transformation; with PKCS5Padding the cipher pads
	 * itself, so the NoPadding branches are skipped.
	 */
	private static String transformation = "ECB/PKCS5Padding";

	private static boolean encodeBase64 = true;
	/**
	 * Private and never assigned here, so it stays null and the default calls init with the key
	 * alone, which ECB mode needs.
	 */
	private static byte[] iv;
	public static void setKey(byte[] key){
		AesCipher.key=key;
	}
	/**
	 * Zero-fills up to the next block multiple; for example 20 bytes with block size 16 leaves 4
	 * over, adds 12 and returns 32 bytes.
	 */
	private static byte[] padToBlockSize(Cipher cipher, byte[] input) {
		int blockSize = cipher.getBlockSize();
		int outputSize = input.length;
		int leftOver = outputSize % blockSize;
		int padSize = leftOver != 0 ? (blockSize - leftOver) : 0;
		byte[] output = new byte[outputSize + padSize];
		System.arraycopy(input, 0, output, 0, input.length);
		return output;
	}

	/**
	 * When isOutputBase64 is true the ciphertext comes back as NO_WRAP Base64 bytes, with no line
	 * breaks.
	 */
	public static byte[] encrypt(byte[] raw, byte[] secret, byte[] iv,
			boolean isOutputBase64) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");
		Cipher cipher = Cipher.getInstance("AES/" + transformation);
		if (iv != null) {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		}

		byte[] padToBlockSize = raw;
		if (transformation.contains("NoPadding")) {
			padToBlockSize = padToBlockSize(cipher, raw);
		}

		byte[] encrypted = cipher.doFinal(padToBlockSize);
		if (isOutputBase64)
			encrypted = Base64.encode(encrypted, Base64.NO_WRAP);
		return encrypted;

	}

	public static byte[] encryptWithDefaults(byte[] raw)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return encrypt(raw, key, iv, encodeBase64);
	}

	/**
	 * Here the flag means the input is Base64 and is decoded before decrypting. Under PKCS5Padding
	 * a wrong key or damaged input usually fails with BadPaddingException.
	 */
	public static byte[] decrypt(byte[] raw, byte[] secret, byte[] iv,
			boolean isOutputBase64) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");
		Cipher cipher = Cipher.getInstance("AES/" + transformation);
		if (iv != null) {
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		} else {
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		}
		byte[] decodeBase64 = raw;
		if(isOutputBase64){
			decodeBase64 = Base64.decode(raw, Base64.NO_WRAP);
		}
		byte[] decrypted = cipher.doFinal(decodeBase64);
		if (transformation.contains("NoPadding")) {
			decrypted = stripTrailingNul(decrypted);
		}

		return decrypted;

	}

	public static byte[] decryptWithDefaults(byte[] raw)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return decrypt(raw, key, iv, encodeBase64);
	}

	/**
	 * Cuts at the first NUL to undo zero padding, so a plaintext that itself holds a NUL loses
	 * everything after it.
	 */
	private static byte[] stripTrailingNul(byte[] input) {
		String inStr = new String(input);
		int firstIndex = inStr.indexOf("\0");
		if (firstIndex != -1) {
			byte[] result = new byte[firstIndex];
			System.arraycopy(input, 0, result, 0, firstIndex);
			input = result;
		}
		return input;
	}
}
