/*
 * Sets the status bar colour only on API 21 and above, where Window.setStatusBarColor exists; on
 * older versions it does nothing.
 */
package com.obnorex.petcircle.utils;

import android.app.Activity;
import android.os.Build;

/**
 * 设置状态栏颜色
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
