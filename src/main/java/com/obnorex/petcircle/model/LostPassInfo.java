// Stands in for the first commit's missing model.LostPassInfo, written from its caller (ForgetPwdPresenterImpl): the password-reset reply.
package com.obnorex.petcircle.model;

public class LostPassInfo {
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
