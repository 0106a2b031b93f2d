/*
 * Presenter contract that sends an SMS code to a phone and withdraws to a bank account.
 */
package com.obnorex.petcircle.presenter;

public interface WithdrawPresenter<V> {
    void sendSmsCode(String phone);
    void withdraw(String bank_name, String bank_account, String realname, String phone, String code);
    void attachView(V v);
    void detachView();
}
