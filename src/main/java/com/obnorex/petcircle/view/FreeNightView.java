package com.obnorex.petcircle.view;

public interface FreeNightView {
    void onSendCode(String phone, boolean emergency, String sign);

    void onFreeNight(String phone, String order, String Companyid, String Img, String Interval, String fuwu, String phone1, String details, boolean xieyi, String sign);
}
