/*
 * Holds one fixed key string and returns it from a static getter.
 */
package com.obnorex.petcircle.config;

/**
 * AES密钥
 */
public class CreateCode {
    private static final String SEND_AES_KEY = "petcircle0123456";

    public static String getSEND_AES_KEY() {
        return SEND_AES_KEY;
    }
}
