package com.obnorex.petcircle.presenter;

import java.io.File;

/**
 * Presenter for personal certification: picture, SMS code, submitting and loading the info.
 */
public interface PersonCertificationPresenter<V> {
    void onLoadData(File file);

    void sendSmsCode(String phoneNum);

    /**
     * Seventeen positional String parameters. Because every one is a String, a reordered call
     * still compiles, so callers must follow this order exactly.
     */
    void onInitSendData(String shopName, String username, String card_id, String province, String city, String area, String store_address_info, String url1, String url2, String url3, String url4, String url5, String url6, String verificationCode, String code, String type, String id);

    void onInitCertificationInfo();

    void attachView(V v);

    void detachView();
}
