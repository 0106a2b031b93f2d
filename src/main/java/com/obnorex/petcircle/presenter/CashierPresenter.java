/*
 * Presenter contract: attachView binds a view V, detachView releases it, initData loads data.
 */
package com.obnorex.petcircle.presenter;

public interface CashierPresenter<V> {
    void attachView(V v);
    void detachView();
    void initData();
}
