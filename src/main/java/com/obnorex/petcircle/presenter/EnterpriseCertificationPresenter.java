/*
 * Presenter contract for enterprise certification, generic over the view type V, which is attached
 * and detached around its use. Submitting passes every form field as a separate string, including
 * seven image URLs, the SMS code, the verification code, a status and an id.
 */
package com.obnorex.petcircle.presenter;

import java.io.File;

/**
 * Presenter for enterprise certification: picture, SMS code, submitting and loading the info.
 */
public interface EnterpriseCertificationPresenter<V> {
    void onLoadData(File currPictureFile);

    void sendSmsCode(String phone);

    void onInitSendData(String shopName, String submitName, String phoneNumber, String cardNumber, String business_license, String province, String city, String area, String submitAddress, String imgUrl, String url2, String url3, String url4, String url5, String url6, String url7, String smsCode, String verifCode, String status, String id);

    void onInitCertificationInfo();

    void attachView(V v);

    void detachView();
}
