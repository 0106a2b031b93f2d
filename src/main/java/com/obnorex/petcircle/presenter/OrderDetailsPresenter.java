/*
 * Presenter contract that loads an order's data from its orderNum string.
 */
package com.obnorex.petcircle.presenter;

public interface OrderDetailsPresenter<V> {
    void onInitData(String orderNum);

    void attachView(V v);

    void detachView();
}
