/*
 * Callbacks for the code-sending and password-reset results, each carrying the values that were
 * submitted.
 */
package com.obnorex.petcircle.view;

public interface ForgetPwdView {
    void sendCode(String username, String code, String success, String error);
    void onForget(String username, String pwd, String success, String error, boolean isSuccess);
}
