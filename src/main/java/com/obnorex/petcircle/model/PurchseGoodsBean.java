/*
 * Carries one purchase through plain getters and setters: the buyer, the merchant, two amounts, a
 * category and a list of OrderEntity line items. Unlike most beans in this package it does not
 * implement Serializable, so Java serialization of an instance throws NotSerializableException.
 * toString prints every field, with the order list rendered through the list's own toString.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class PurchseGoodsBean {
    //用户ID
    private String user_id;
    //支付金额
    private String amount;
    //实际支付金额
    private String real_amount;
    //商户ID
    private String merchant_id;
    //商户姓名
    private String merchant_name;
    //消费类别
    private String classify;
    //用户手机号
    private String user_phone;
    //用户区域
    private String user_area;
    //用户姓名
    private String user_name;
    //消费商品列表
    private List<OrderEntity> order;

    /**
     * The order list is stored and returned by reference and is null until setOrder runs; an empty
     * list is kept as empty.
     */
    public List<OrderEntity> getOrder() {
        return order;
    }

    public void setOrder(List<OrderEntity> order) {
        this.order = order;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * amount and real_amount are both Strings set independently. Nothing here checks that
     * real_amount is at most amount, or that either equals the sum of the order items.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }


    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_area(String user_area) {
        this.user_area = user_area;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getClassify() {
        return classify;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_area() {
        return user_area;
    }

    public String getUser_name() {
        return user_name;
    }

    @Override
    public String toString() {
        // The Strings print inside quotes, e.g. amount='50', while order prints without quotes,
        // e.g. order=null when no list was set.
        return "PurchseGoodsBean{" +
                "user_id='" + user_id + '\'' +
                ", amount='" + amount + '\'' +
                ", real_amount='" + real_amount + '\'' +
                ", merchant_id='" + merchant_id + '\'' +
                ", merchant_name='" + merchant_name + '\'' +
                ", classify='" + classify + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_area='" + user_area + '\'' +
                ", user_name='" + user_name + '\'' +
                ", order=" + order +
                '}';
    }
}
