package com.obnorex.petcircle.presenter;

/**
 * Presenter for income data.
 */
public interface IncomePresenter<V> {
    void requestData();
    void attachView(V v);
    void detachView();
}
