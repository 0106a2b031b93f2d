/*
 * Presenter contract whose requestCashier loads data for a view bound through attachView.
 */
package com.obnorex.petcircle.presenter;

public interface GatheringPresenter<V> {
    void attachView(V v);
    void detachView();
    void requestCashier();
}
