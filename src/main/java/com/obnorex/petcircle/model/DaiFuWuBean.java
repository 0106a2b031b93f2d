/*
 * Serializable data holder for one order record: number, amounts, status, times and ids, all kept
 * as Strings. It has a setter and a getter for each field and a toString that prints every field.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing a field alters the computed one and stops older
 * serialized copies from reading back.
 */
public class DaiFuWuBean implements Serializable {
    /**
     * real_amount : 0
     * payway : 0
     * order_no : 20171129161377838385
     * order_status : 1
     * id : 11
     * amount : 1.00
     * arrive_time : 1511523185
     * classify : 其他
     * charge : 0.00
     * order_time : 1511945939
     * merchant_id : 29
     */

    private String real_amount;
    /**
     * merchant_name, liushui_no, user_phone and cashier are not in the sample above, so they stay
     * null unless set.
     */
    private String merchant_name;
    /**
     * The payway sample "0" is held as text; no mapping of that value is done here.
     */
    private String payway;
    /**
     * Must stay a String: the 20-digit sample exceeds Long.MAX_VALUE, which has 19 digits, so
     * Long.parseLong would throw for it.
     */
    private String order_no;
    /**
     * The status is text such as "1"; compare it with equals or parse it first.
     */
    private String order_status;
    private String liushui_no;
    private String id;
    /**
     * The money fields amount, charge and real_amount are text, so "1.00" and "1" differ under
     * equals; parse them before summing or comparing.
     */
    private String amount;
    /**
     * arrive_time and order_time hold digit strings; convert them before any time arithmetic.
     */
    private String arrive_time;
    private String classify;
    private String charge;
    private String order_time;
    private String user_phone;
    private String merchant_id;
    private String cashier;

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getLiushui_no() {
        return liushui_no;
    }

    public void setLiushui_no(String liushui_no) {
        this.liushui_no = liushui_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order, each in single quotes; a null field
        // appears as 'null'.
        return "DaiFuWuBean{" +
                "real_amount='" + real_amount + '\'' +
                ", merchant_name='" + merchant_name + '\'' +
                ", payway='" + payway + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_status='" + order_status + '\'' +
                ", liushui_no='" + liushui_no + '\'' +
                ", id='" + id + '\'' +
                ", amount='" + amount + '\'' +
                ", arrive_time='" + arrive_time + '\'' +
                ", classify='" + classify + '\'' +
                ", charge='" + charge + '\'' +
                ", order_time='" + order_time + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", merchant_id='" + merchant_id + '\'' +
                ", cashier='" + cashier + '\'' +
                '}';
    }
}
