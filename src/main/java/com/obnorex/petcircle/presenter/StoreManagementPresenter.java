/*
 * Single-method presenter contract: storeManager takes one String argument named method.
 */
package com.obnorex.petcircle.presenter;

public interface StoreManagementPresenter <V> {
    void storeManager(String method);
}
