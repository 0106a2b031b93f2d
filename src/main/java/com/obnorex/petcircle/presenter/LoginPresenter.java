/*
 * Presenter contract that submits the user and password strings to login for a bound view.
 */
package com.obnorex.petcircle.presenter;

public interface LoginPresenter<V> {
    void login(String etUser, String etPwd);
    void attachView(V v);
    void detachView();
}
