package com.obnorex.petcircle.presenter;

/**
 * Presenter for income data; the detach method is spelled detacchView here.
 */
public interface IncomePresenter<V> {
    void requestData();
    void attachView(V v);
    void detacchView();
}
