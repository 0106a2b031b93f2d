/*
 * Callbacks that report a loaded result string or a failure message.
 */
package com.obnorex.petcircle.view;

public interface CashierView {
    void loadData(String msg) ;
    void loadFailure(String msg) ;
}
