/*
 * Callbacks that report whether saving a new member card succeeded, each with a message.
 */
package com.obnorex.petcircle.view;

public interface NewMemberCardView {
    void holdSuccess(String msg);

    void holdFailure(String msg);
}
