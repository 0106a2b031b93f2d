/*
 * Callbacks that a screen implements to receive the results of the enterprise certification steps:
 * a picked image, an uploaded image's address, a load failure, a verification code send, a data
 * submission and the saved certification details, with each result carrying a success flag and a
 * message.
 */
package com.obnorex.petcircle.view;

import android.graphics.Bitmap;

public interface EnterpriseCertificationView {
    void onInitImageView(Bitmap bitmap);

    void setServiceImage(String imageUrl);

    void loadFailure(String msg);

    void onSendCode(String phone, boolean isSuccess, String msg);

    void onSubmitData(String user, String card_id, String address, String store_address, String img_id1, String img_id2, String img_id3,
                      String img_id4, String img_id5, String img_id6, String img_id7, String act, boolean isSuccess, String msg);

    void onCertificationInfo(String storeName, String legalPerson, String legalPersonId,
                             String businessNumber, String provinceName, String cityName, String areaName,
                             String streetsAddress, String businessLicense,
                             String positivePhoto, String reversePhoto, String heldCardPhoto,
                             String headImage, String cashierDeskImage, String innerImage, boolean isSuccess, String msg);
}
