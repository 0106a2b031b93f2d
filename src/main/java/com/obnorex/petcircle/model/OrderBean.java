/*
 * Read-only holder of a service name and its count, with the count kept as a string.
 */
package com.obnorex.petcircle.model;

/**
 * 订单里的一项服务 (orderData.order[])
 */
public class OrderBean {
    private String count;
    private String service_name;

    public String getCount() {
        return count;
    }

    public String getService_name() {
        return service_name;
    }
}
