/*
 * Presenter contract that loads members and runs searchMember or searchDiscountMember with a key
 * string.
 */
package com.obnorex.petcircle.presenter;

public interface MemberListPresenter<V> {
    void initMemebers();
    void searchDiscountMember(String key);
    void searchMember(String key);
    void attachView(V v);
    void detachView();
}
