/*
 * Presenter contract: initManagementCardPresenter loads data; attachView and detachView bind and
 * release a view.
 */
package com.obnorex.petcircle.presenter;

public interface ManagementPresenter<V> {
    void initManagementCardPresenter();
    void attachView(V v);
    void detachView();
}
