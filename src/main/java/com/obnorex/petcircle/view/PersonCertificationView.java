/*
 * Callbacks a screen implements for personal certification: a picked bitmap, an uploaded image
 * address, a load failure, the code send result, the submission result and the stored details,
 * with a success flag and message where a result is reported.
 */
package com.obnorex.petcircle.view;

import android.graphics.Bitmap;

public interface PersonCertificationView {
    void onInitImageView(Bitmap bitmap);

    void setServiceImage(String serviceImage);

    void loadFailure(String message);

    void onSendCode(String phone, boolean isSuccess, String msg);

    void onSubmitData(String username, String card_id, String address, String store_address_info, String url1, String url2, String url3, String url4, String url5, String url6, String code, boolean isSuccess, String msg);

    void onCertificationInfo(String username, String card_id, String province, String city, String area, String store_address_info,
                             String url1, String url2, String url3, String url4, String url5, String url6, boolean isSuccess, String msg);
}
