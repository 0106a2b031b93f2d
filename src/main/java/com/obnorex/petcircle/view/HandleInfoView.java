/*
 * Callbacks that report a save success message or a failure string.
 */
package com.obnorex.petcircle.view;

public interface HandleInfoView {
    void loadFailure(String str);

    void holdSuccess(String msg);

}
