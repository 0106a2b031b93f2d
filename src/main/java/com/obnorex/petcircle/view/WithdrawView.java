/*
 * Callbacks for the results of sending an SMS code and of a withdrawal, each with a message.
 */
package com.obnorex.petcircle.view;

public interface WithdrawView {
    void sendSmsSuccess(String msg,String code);
    void sendSmsFailure(String msg);
    void withdrawSuccess(String msg);
    void withdrawFailure(String msg);

}
