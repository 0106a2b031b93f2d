/*
 * Callbacks for a code-sending result and a store sign-up result, which carries the store, contact
 * and password fields plus a success flag and message.
 */
package com.obnorex.petcircle.view;

public interface FreeNightView {
    void onSendCode(String code, boolean isSuccess, String msg);

    void onFreeNight(String store_name, String store_address, String store_phone, String contact, String phone, String smsCode, String pwd, String confirm_pwd, boolean isSuccess, String msg);
}
