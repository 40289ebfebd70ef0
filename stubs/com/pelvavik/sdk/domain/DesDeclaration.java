/*
 * Stand-in for the keys that the native library liblysdk gives (the library is not part of this
 * project, and Robolectric loads no native code). It gives development keys only; the server
 * stand-in shares the AES key.
 */
package com.pelvavik.sdk.domain;

public class DesDeclaration {

    public byte[] getIv() {
        return "ly_dev01".getBytes();
    }

    public String getK() {
        return "ly_dev_des_k";
    }

    public byte[] getKeyValue() {
        return "ly_dev_des_value".getBytes();
    }

    /** 16 characters: an AES-128 key. */
    public String getAESKEY() {
        return "ly_dev_aes_key16";
    }
}
