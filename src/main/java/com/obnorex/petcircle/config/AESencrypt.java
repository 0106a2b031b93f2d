/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, keyed by the key string's UTF-8
 * bytes, and returns UTF-8 text.
 */
package com.obnorex.petcircle.config;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密(Base64文本)
 */
public class AESencrypt {

    public static String decrypt2PHP(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes or init throws; bad Base64 or bad padding also throws
        // to the caller.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
