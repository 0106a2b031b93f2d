package com.obnorex.petcircle.presenter;

/**
 * Presenter that sends an SMS code and submits a withdrawal.
 */
public interface WithdrawPresenter<V> {
    void sendSmsCode(String phone);
    void withdraw(String amount, String etInputCode, String etInputPwd, String phone, String code);
    void attachView(V v);
    void detachView();
}
