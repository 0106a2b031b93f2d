/*
 * Presenter contract whose createMember takes a member's name, role id, remark, phone, province,
 * city, area, address and merchant id.
 */
package com.obnorex.petcircle.presenter;

public interface HandleInfoPresenter<V> {
    void attachView(V v);
    void createMember(String userName, String roleId, String remark, String phone, String province, String city, String area, String userAddress, String merchantId);
    void detachView();
}
