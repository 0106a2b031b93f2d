/*
 * Shows messages through two shared Toast instances, one at the default position and one centred.
 * Each is reused, so a new message replaces the text of the current toast instead of queueing
 * another. Each instance keeps the context and duration from the call that first created it. Later
 * calls change only the text and, for the centred toast, reapply the gravity.
 */
package com.obnorex.petcircle.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 短时、长时间Toast工具类
 */

public class ToastUtil {
    /**
     * Shared by showLongToast and showShortToast, so whichever runs first fixes the duration for
     * both. For example, after showShortToast has run, showLongToast still shows only briefly.
     */
    private static Toast toast;
    /**
     * Shared by all three centred methods under the same first-call rule.
     */
    private static Toast centerToast;
    // 长时间显示 Toast 开始布局在底部
    public static void showLongToast(Context context, String content) {

        if (toast == null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    // 短时间显示 Toast  开始布局在底部
    public static void showShortToast(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }


    // 长时间显示 Toast 开始布局在中间
    public static void showLongCenter(Context context, String content) {

        if (centerToast == null) {
            centerToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centerToast.setText(content);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }
        centerToast.show();
    }

    // 短时间显示 Toast 开始布局在中间
    public static void showShortCenter(Context context, int content) {
        if (centerToast == null) {
            centerToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centerToast.setText(content);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }
        centerToast.show();
    }
        // 短时间显示 Toast 开始布局在中间
    public static void showShortCenterMsg(Context context, String content) {
        if (centerToast == null) {
            centerToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centerToast.setText(content);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        }
        centerToast.show();
    }






}
