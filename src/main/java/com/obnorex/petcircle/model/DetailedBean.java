/*
 * Pairs one OrderDataBean with a list of YuanGongDataBean entries. setYuangongData stores the
 * caller's list itself, not a copy, and the list reads null until it is set.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class DetailedBean {

    private OrderDataBean orderData;
    private List<YuanGongDataBean> yuangongData;

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    public List<YuanGongDataBean> getYuangongData() {
        return yuangongData;
    }

    public void setYuangongData(List<YuanGongDataBean> yuangongData) {
        this.yuangongData = yuangongData;
    }


}
