/*
 * Read-only pair of a result string and one Commodity, both with getters only.
 */
package com.obnorex.petcircle.model;

/**
 * 按条码查商品(commodityOrder/commodityDetail)的返回
 */
public class CommodityPurchaseBean {
    private String result;
    private Commodity commodity;

    public String getResult() {
        return result;
    }

    public Commodity getCommodity() {
        return commodity;
    }
}
