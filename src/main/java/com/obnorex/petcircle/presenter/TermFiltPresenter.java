/*
 * Presenter contract whose requestCashier loads data for a view bound through attachView.
 */
package com.obnorex.petcircle.presenter;

public interface TermFiltPresenter<V> {
    void requestCashier();

    void attachView(V v);
    void detachView();
}
