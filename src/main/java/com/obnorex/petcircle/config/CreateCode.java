// Stands in for the first commit's missing config.CreateCode, written from its caller (UserConfig): it holds the AES key.
package com.obnorex.petcircle.config;

public class CreateCode {
    private static final String SEND_AES_KEY = "petcircle0123456";

    public static String getSEND_AES_KEY() {
        return SEND_AES_KEY;
    }
}
