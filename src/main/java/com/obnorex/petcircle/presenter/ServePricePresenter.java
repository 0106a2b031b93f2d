/*
 * Presenter contract that loads service data and deletes entries by serverId string.
 */
package com.obnorex.petcircle.presenter;

public interface ServePricePresenter<V> {
    void initData();

    void deleteData(String serverId);

    void attachView(V v);

    void detachView();
}
