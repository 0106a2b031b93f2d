/*
 * Read-only order holder with an order number, a phone number, arrival and finish times as
 * strings, and a list of OrderBean lines returned by reference.
 */
package com.obnorex.petcircle.model;

import java.util.List;

/**
 * 订单详情的订单数据 (orderData)
 */
public class OrderDataBean {
    private String order_no;
    private String user_phone;
    /**
     * Times stay raw strings in whatever format they arrive in; nothing here parses them.
     */
    private String arrive_time;
    private String finish_time;
    private List<OrderBean> order;

    public String getOrder_no() {
        return order_no;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public List<OrderBean> getOrder() {
        return order;
    }
}
