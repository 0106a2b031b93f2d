/*
 * Presenter contract: loadMessage fetches messages for a view bound through attachView.
 */
package com.obnorex.petcircle.presenter;

public interface SystemMessagePresenter<V> {
    void loadMessage();
    void attachView(V v);
    void detachView();
}
