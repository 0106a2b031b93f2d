/*
 * Presenter contract that loads certification status for a view bound by attachView.
 */
package com.obnorex.petcircle.presenter;

public interface MinePresenter<V> {
    void attachView(V v);

    void onLoadCertificationStatus();

    void detachView();
}
