/*
 * Keeps the order-details view passed to its constructor; the class declares no other behaviour.
 */
package com.obnorex.petcircle.presenter.impl;

import com.obnorex.petcircle.view.OrderDetailsView;

/**
 * 订单详情
 */
public class OrderDetailsPresenterImpl {
    private OrderDetailsView mOrderDetailsView;

    public OrderDetailsPresenterImpl(OrderDetailsView orderDetailsView) {
        mOrderDetailsView = orderDetailsView;
    }
}
