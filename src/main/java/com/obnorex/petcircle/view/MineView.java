package com.obnorex.petcircle.view;

public interface MineView {
    void onInitCertificationStatus(String authCode,String companyId,String operator_phone,String address,boolean check);
}
