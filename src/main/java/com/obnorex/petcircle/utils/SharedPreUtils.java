/*
 * Every method opens the same private "config" preferences file. Writes use commit, which stores
 * synchronously on the calling thread, and its success result is dropped.
 */
package com.obnorex.petcircle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在"config"中的本地数据, 与BaseLoginActivity保存的账号在同一处
 */
public class SharedPreUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static String getString(String key, Context context) {
        // Missing keys read as "", and getBoolean reads missing keys as false.
        return getString(key, "", context);
    }

    public static String getString(String key, String defValue, Context context) {
        return preferences(context).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    /**
     * Removes every key in the file, not only the keys written through this class.
     */
    public static void clearData(Context context) {
        preferences(context).edit().clear().commit();
    }
}
