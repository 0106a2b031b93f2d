/*
 * Presenter contract with separate initial-load and update calls, plus view attach and detach.
 */
package com.obnorex.petcircle.presenter;

public interface PreferentialPresenter<V> {
    void initPreferenttialPresenter();
    void updatePresenter();
    void attachView(V v);
    void detachView();
}
