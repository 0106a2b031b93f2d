/*
 * Holds a result string, a Msg string and a moneyDayList of per-order entries; each entry is a
 * flat set of order strings that includes finish_time and cashier. No code here ties result to the
 * contents of the list, so callers decide how result relates to an empty or null moneyDayList.
 * Neither this class nor its inner entry class is Serializable.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class OrderNumberBean {
    private String result;
    /**
     * setMoneyDayList stores the given list as is, and a null list stays null, so callers
     * iterating getMoneyDayList need their own null check.
     */
    private List<MoneyDayListEntity> moneyDayList;
    /**
     * The field is named Msg with a capital M, but the JavaBeans property derived from getMsg and
     * setMsg is msg. Tools that read fields and tools that read accessors therefore see different
     * names.
     */
    private String Msg;

    public void setResult(String result) {
        this.result = result;
    }

    public void setMoneyDayList(List<MoneyDayListEntity> moneyDayList) {
        this.moneyDayList = moneyDayList;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getResult() {
        return result;
    }

    public List<MoneyDayListEntity> getMoneyDayList() {
        return moneyDayList;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * MoneyDayListEntity is a non-static inner class, so it is created through an OrderNumberBean
     * instance, as bean.new MoneyDayListEntity(), and holds a hidden reference to that bean.
     */
    public  class MoneyDayListEntity {
        /**
         * Compared with DayIncomeBean, these fields lack arrive_time, user_phone and income and
         * add cashier. The types are unrelated, so code moving values between them must copy field
         * by field.
         */
        private String real_amount;
        private String merchant_name;
        private String finish_time;
        private String payway;
        private String order_no;
        private String order_status;
        private String liushui_no;
        private String id;
        private String amount;
        private String classify;
        private String charge;
        private String order_time;
        private String merchant_id;
        private String cashier;

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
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

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setCashier(String cashier) {
            this.cashier = cashier;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getFinish_time() {
            return finish_time;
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

        public String getClassify() {
            return classify;
        }

        public String getCharge() {
            return charge;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        /**
         * cashier is only a string, and nothing here links it to an id in any other bean.
         */
        public String getCashier() {
            return cashier;
        }






    }

}
