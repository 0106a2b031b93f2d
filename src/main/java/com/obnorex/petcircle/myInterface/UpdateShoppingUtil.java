/*
 * Keeps one process-wide UpdateShoppingCar in a static field; each setCallBack call replaces the
 * previously stored callback.
 */
package com.obnorex.petcircle.myInterface;

import android.util.SparseArray;

public class UpdateShoppingUtil {
    private static UpdateShoppingCar mUpdateShoppingCar;

    /**
     * Stores the reference as given, so a null argument clears the callback.
     */
    public static void setCallBack(UpdateShoppingCar mUpdateShoppingCar) {
        UpdateShoppingUtil.mUpdateShoppingCar = mUpdateShoppingCar;
    }

    public static void doCallBackMethod(SparseArray<Integer> mArray) {
    }
}
