package com.obnorex.petcircle.view;

public interface MemberCardInfoView {
    void deleteSuccess(String id);
    void deleteFailure(String msg);
    void forbidSuccess(String id);
    void forbidFailure(String msg);
}
