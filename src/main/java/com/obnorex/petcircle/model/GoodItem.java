/*
 * Mutable, Serializable data holder for one service line. Every field is a String with a getter
 * and a setter, so callers parse amounts and counts.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 开单收款里的一项服务(名称、单价、次数)
 */
public class GoodItem implements Serializable {
    private String id;
    private String name;
    /**
     * Money and count are text; a line total such as '25.5' times '2' needs both parsed first.
     */
    private String money;
    private String count;
    /**
     * Each item also carries a merchant id and name and a classified_name, all settable like the
     * rest.
     */
    private String merchant_id;
    private String merchant_name;
    private String classified_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getClassified_name() {
        return classified_name;
    }

    public void setClassified_name(String classified_name) {
        this.classified_name = classified_name;
    }
}
