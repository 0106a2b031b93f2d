/*
 * Unrelated static helpers: storage state, a phone check that delegates to
 * StringUtils.checkPhoneNum, screen width, and turning a picked image Uri into a file path.
 */
package com.obnorex.petcircle.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 杂项工具
 */
public class Utils {

    public static boolean hasSdcard() {
        // Only a read-write mounted state counts; read-only media returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMobileNO(String mobile) {
        return StringUtils.checkPhoneNum(mobile);
    }

    public static int getScreenWidth(Context context) {
        // Pixels of the current display metrics, so the value changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 相册返回的Uri转为文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other schemes are looked up through the DATA column. A null cursor, an empty result or a
        // null column value each give null, and the cursor is closed in finally on every path.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
