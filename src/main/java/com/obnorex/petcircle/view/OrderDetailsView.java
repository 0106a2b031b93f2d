/*
 * Callback carrying an order's status detail, a finished flag and the order number.
 */
package com.obnorex.petcircle.view;

public interface OrderDetailsView {
    void loadData(String statusDetail,boolean serviceFinished, String orderNo);
}
