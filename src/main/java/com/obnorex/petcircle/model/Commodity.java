/*
 * Data holder for one commodity. Every field but count is a read-only String, so prices and
 * amounts must be parsed before any arithmetic.
 */
package com.obnorex.petcircle.model;

/**
 * 商品购买里的一件商品(按条码查到的, count 是本单数量, 满 dingdan 元减 jianshao 元)
 */
public class Commodity {
    private String id;
    private String commodity_barcode;
    private String commodity_pinname;
    private String internet_price;
    private String status;
    /**
     * dingdan and jianshao are strings; '100' and '10' must be parsed before they are compared
     * with an order total.
     */
    private String dingdan;
    private String jianshao;
    /**
     * The only field with a setter; it is 0 until set.
     */
    private int count;

    public String getId() {
        return id;
    }

    public String getCommodity_barcode() {
        return commodity_barcode;
    }

    public String getCommodity_pinname() {
        return commodity_pinname;
    }

    public String getInternet_price() {
        return internet_price;
    }

    public String getStatus() {
        return status;
    }

    public String getDingdan() {
        return dingdan;
    }

    public String getJianshao() {
        return jianshao;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
