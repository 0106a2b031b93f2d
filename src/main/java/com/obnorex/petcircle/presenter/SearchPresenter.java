/*
 * Presenter contract that searches by a keyword string for a bound view V.
 */
package com.obnorex.petcircle.presenter;

public interface SearchPresenter<V> {
    void searchData(String keyword);
    void attachView(V v);
    void detachView();
}
