/*
 * Presenter contract: requestData fetches data for a view bound through attachView and released by
 * detachView.
 */
package com.obnorex.petcircle.presenter;

public interface ChooseServicePresenter<V> {
    void attachView(V v);
    void detachView();
    void requestData();
}
