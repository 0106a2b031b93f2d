/*
 * Holds one record as a serializable bean of twelve String fields covering amounts, identifiers,
 * payment and merchant details, the cashier and the order status. Each field has one getter and
 * one setter, and toString prints all of them.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

public class YiWanChengBean implements Serializable {

    /**
     * Amounts and the charge are strings, so sums or comparisons need parsing first, and a null or
     * non-numeric value throws at that point.
     */
    private String amount;
    private String id;
    private String classify;
    private String charge;
    private String real_amount;
    private String finish_time;
    private String merchant_name;
    private String payway;
    private String merchant_id;
    private String cashier;
    private String order_status;

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Declared after the order_status accessors. Where a field sits in the class body has no
     * effect on behaviour or on default serialization, and toString still prints this field last.
     */
    private String order_no;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public String toString() {
        // Prints every field in a fixed order with each value quoted, so an unset field shows as
        // 'null' in quotes. For example, an instance with only order_no set to A1 ends with
        // order_status='null', order_no='A1'}.
        return "YiWanChengBean{" +
                "amount='" + amount + '\'' +
                ", id='" + id + '\'' +
                ", classify='" + classify + '\'' +
                ", charge='" + charge + '\'' +
                ", real_amount='" + real_amount + '\'' +
                ", finish_time='" + finish_time + '\'' +
                ", merchant_name='" + merchant_name + '\'' +
                ", payway='" + payway + '\'' +
                ", merchant_id='" + merchant_id + '\'' +
                ", cashier='" + cashier + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_no='" + order_no + '\'' +
                '}';
    }
}
