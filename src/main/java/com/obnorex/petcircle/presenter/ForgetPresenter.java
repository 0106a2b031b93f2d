package com.obnorex.petcircle.presenter;

/**
 * Presenter for the password reset flow, including sending the SMS code.
 */
public interface ForgetPresenter<V> {
    void attachView(V v);
    void detachView();
    void forget(String editOldPhone, String editNewPhone, String editNewPwdOne, String editNewPwdTwo, String mSmsText);
    void sendCode(String phone);
}
