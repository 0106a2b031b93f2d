package com.obnorex.petcircle.presenter;

/**
 * Presenter for wallet details by code, pay way, time range and cashier, all passed as strings.
 */
public interface WalletDetailsPresenter<V> {
    void requestData(String code, String payway, String starttime, String endtime, String cashier);
    void attachView(V v);
    void detachView();
}
