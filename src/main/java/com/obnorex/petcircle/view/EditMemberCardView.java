/*
 * Callbacks that report whether a member card edit succeeded, each with a message.
 */
package com.obnorex.petcircle.view;

public interface EditMemberCardView {
    void editSuccess(String msg);
    void editFailure(String msg);
}
