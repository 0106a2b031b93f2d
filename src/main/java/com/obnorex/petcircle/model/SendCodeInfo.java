// Stands in for the first commit's missing model.SendCodeInfo, written from its caller (ForgetPwdPresenterImpl): the send-code reply.
package com.obnorex.petcircle.model;

public class SendCodeInfo {
    private String code;
    private String success;
    private String error;

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
