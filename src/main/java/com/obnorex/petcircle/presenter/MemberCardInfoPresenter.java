/*
 * Presenter contract for deleting a vip card by id or setting its status.
 */
package com.obnorex.petcircle.presenter;

public interface MemberCardInfoPresenter<V> {
    void attachView(V v);
    void deleteVipCard(String id);
    void forbidVipCard(String id,String status);
    void detachView();
}
