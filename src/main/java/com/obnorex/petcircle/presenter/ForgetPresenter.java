/*
 * Presenter contract for sendCode by phone and forget with phone, two codes, nPwd and zhiwei.
 */
package com.obnorex.petcircle.presenter;

public interface ForgetPresenter<V> {
    void attachView(V v);
    void detachView();
    void forget(String phone, String code1, String code, String nPwd, String zhiwei);
    void sendCode(String phone);
}
