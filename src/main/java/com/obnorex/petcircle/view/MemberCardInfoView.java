/*
 * Callbacks reporting the success or failure of deleting a card and of forbidding a card, each
 * with a message.
 */
package com.obnorex.petcircle.view;

public interface MemberCardInfoView {
    void deleteSuccess(String msg);
    void deleteFailure(String msg);
    void forbidSuccess(String msg);
    void forbidFailure(String msg);
}
