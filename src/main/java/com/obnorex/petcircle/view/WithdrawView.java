package com.obnorex.petcircle.view;

public interface WithdrawView {
    void sendSmsSuccess(String phone,String code);
    void sendSmsFailure(String string);
    void withdrawSuccess(String string);
    void withdrawFailure(String string);

}
