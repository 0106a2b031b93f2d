package com.obnorex.petcircle.view;

public interface ForgetPwdView {
    void sendCode(String phone, String style, String attrStr, String sign);
    void onForget(String phone, String code, String pwd, String sure_pwd, boolean check);
}
