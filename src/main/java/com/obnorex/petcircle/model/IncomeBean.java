/*
 * Holds a balance string, three moneyDay strings and a listdat7 list of moneyAmount/day pairs, all
 * with plain accessors. It is not Serializable.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class IncomeBean {
    private String balance;
    /**
     * The three moneyDay fields are independent strings. Nothing here derives one from another or
     * from listdat7, so they can disagree.
     */
    private String moneyDay30;
    private String moneyDay7;
    private String moneyDay1;
    private List<Listdat7Entity> listdat7;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMoneyDay30(String moneyDay30) {
        this.moneyDay30 = moneyDay30;
    }

    public void setMoneyDay7(String moneyDay7) {
        this.moneyDay7 = moneyDay7;
    }

    public void setMoneyDay1(String moneyDay1) {
        this.moneyDay1 = moneyDay1;
    }

    public void setListdat7(List<Listdat7Entity> listdat7) {
        this.listdat7 = listdat7;
    }

    public String getBalance() {
        return balance;
    }

    public String getMoneyDay30() {
        return moneyDay30;
    }

    public String getMoneyDay7() {
        return moneyDay7;
    }

    public String getMoneyDay1() {
        return moneyDay1;
    }

    public List<Listdat7Entity> getListdat7() {
        return listdat7;
    }

    /**
     * Listdat7Entity is a non-static inner class, so it can only be built through an IncomeBean
     * instance, as income.new Listdat7Entity().
     */
    public class Listdat7Entity {
        private String moneyAmount;
        private String day;

        public void setMoneyAmount(String moneyAmount) {
            this.moneyAmount = moneyAmount;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMoneyAmount() {
            return moneyAmount;
        }

        public String getDay() {
            return day;
        }
    }
}
