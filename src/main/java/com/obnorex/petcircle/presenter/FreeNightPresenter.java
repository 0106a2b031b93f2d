package com.obnorex.petcircle.presenter;

/**
 * Presenter for the free shop registration: sends the SMS code and submits the shop.
 */
public interface FreeNightPresenter<V> {
    /**
     * Thirteen positional strings, lat and lon included. A swapped argument still compiles, so
     * keep callers in this order.
     */
    void freeNight(String store_name, String store_address, String store_phone, String contact, String phone, String smsCode, String pwd, String confirm_pwd, String lat, String lon, String province, String city, String district);
    void sendSmsCode(String phone);
    void attachView(V v);
    void detachView();
}
