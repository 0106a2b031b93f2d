/*
 * Pairs a single orderData object with a list of yuangongData entries, only storing and returning
 * both references. Unlike YiWanChengBean, it does not implement Serializable.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class YiWanChengDetailedBean {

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
