package com.obnorex.petcircle.view;

public interface LoginView {
    void onLogin(String phone, String password, String save,String option,String system_version,String options_version,
                 String userImei,String brand,boolean check,String sign,String type,String re_password);
}
