/*
 * Flat, mutable holder for one record's values, all kept as strings: a moneyAmount/day pair next
 * to a set of per-order fields such as real_amount, payway, order_no and income. Each field has a
 * plain getter and setter with no checks, so numbers and times go in and come out as text, and any
 * field never set reads back null. Its order fields repeat those of
 * OrderDetailsBean.OrderDataEntity, but the two types share no code, so a field added to one does
 * not appear in the other.
 */
package com.obnorex.petcircle.model;

public class DayIncomeBean {
    /**
     * moneyAmount and day are the same pair of names that IncomeBean.Listdat7Entity carries; here
     * they sit in the same object as the order fields.
     */
    private String moneyAmount;
    private String day;

    /**
     * From here on the accessors keep the underscore, so under JavaBeans naming setReal_amount
     * gives the property real_amount, the same text as the field. Renaming only the field or only
     * the accessor breaks that match.
     */
    private String real_amount;
    private String finish_time;
    private String merchant_name;
    private String payway;
    private String order_no;
    private String order_status;
    private String liushui_no;
    private String id;
    private String amount;
    private String arrive_time;
    private String classify;
    private String charge;
    private String order_time;
    private String user_phone;
    /**
     * income sits beside amount, real_amount and charge, and no code here relates them. Any sum or
     * difference among them is left to callers, who must parse the strings first.
     */
    private String income;
    private String merchant_id;

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setLiushui_no(String liushui_no) {
        this.liushui_no = liushui_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getPayway() {
        return payway;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getLiushui_no() {
        return liushui_no;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getClassify() {
        return classify;
    }

    public String getCharge() {
        return charge;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getIncome() {
        return income;
    }

    public String getMerchant_id() {
        return merchant_id;
    }
}
