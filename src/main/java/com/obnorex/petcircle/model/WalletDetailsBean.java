/*
 * Models wallet history as a three-level tree. The bean holds a list of MoneyDayListEntity, and
 * each of those holds a day value, an amount value and a list of DayListEntity records. Each
 * record carries order, payment, merchant and timing details as strings. All three classes are
 * plain mutable holders with no logic, and unlike several beans in this package, none of them
 * implements Serializable.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class WalletDetailsBean {

    /**
     * Null until set. Nothing here sorts or groups the entries, so their order is whatever the
     * caller supplied.
     */
    private List<MoneyDayListEntity> moneyDayList;

    public void setMoneyDayList(List<MoneyDayListEntity> moneyDayList) {
        this.moneyDayList = moneyDayList;
    }

    public List<MoneyDayListEntity> getMoneyDayList() {
        return moneyDayList;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * WalletDetailsBean and is created as outer.new MoneyDayListEntity(). The compiler adds the
     * outer instance as a hidden constructor parameter, so code that instantiates through a
     * no-argument constructor by reflection cannot create it.
     */
    public class MoneyDayListEntity {

        private String moneyAmount;
        private String day;

        private List<DayListEntity> dayList;

        public void setMoneyAmount(String moneyAmount) {
            this.moneyAmount = moneyAmount;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDayList(List<DayListEntity> dayList) {
            this.dayList = dayList;
        }

        public String getMoneyAmount() {
            return moneyAmount;
        }

        public String getDay() {
            return day;
        }

        public List<DayListEntity> getDayList() {
            return dayList;
        }

        /**
         * Also non-static and nested one level deeper, so an instance needs an enclosing
         * MoneyDayListEntity, which in turn needs a WalletDetailsBean. Building one by hand takes
         * both steps: walletBean.new MoneyDayListEntity(), then dayBean.new DayListEntity().
         */
        public class DayListEntity {

            /**
             * These two fields reuse the names of the enclosing MoneyDayListEntity's fields and
             * shadow them. Inside this class, moneyAmount and day mean these copies, and the outer
             * values are reached only as MoneyDayListEntity.this.moneyAmount. Setting one never
             * changes the other.
             */
            private String moneyAmount;
            private String day;

            private String id;
            private String income;
            /**
             * amount, charge and real_amount are independent strings. No code here computes one
             * from another, so they agree only if the supplied data does.
             */
            private String amount;
            private String order_no;
            private String liushui_no;
            private String user_phone;
            private String charge;
            private String real_amount;
            private String order_status;
            private String merchant_id;
            private String merchant_name;
            private String order_time;
            private String classify;
            private String payway;
            private String finish_time;
            private String arrive_time;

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
    }
}
