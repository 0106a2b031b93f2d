/*
 * Single callback that delivers one string result, named sign.
 */
package com.obnorex.petcircle.view;

public interface StoreManagementView {
    void onStoreManagement(String sign);
}
