/*
 * Presenter contract for a version-code request; attachView and detachView bind a view V.
 */
package com.obnorex.petcircle.presenter;

public interface UpdateApkPresenter<V> {
    void getVersionCode();//获取版本号
    void attachView(V v);
    void detachView();
}
