/*
 * Holds a scan result's amounts, merchant, cashier, category and a list of line items of the
 * nested OrderEntity type, all through plain getters and setters. Neither the outer class nor
 * OrderEntity implements Serializable. OrderEntity is an inner class rather than a static one, so
 * each instance is tied to an enclosing ScanResultBean. toString on the outer bean prints the
 * order list through each entry's own toString.
 */
package com.obnorex.petcircle.model;

import java.util.List;

/***
 * 扫描二维码的json实体
 */
public class ScanResultBean {

    private String amount;
    /**
     * Inside this class the name OrderEntity means the nested class declared below, so this list
     * holds ScanResultBean.OrderEntity items.
     */
    private List<OrderEntity> order;
    private String real_amount;
    private String merchant_name;
    //消费类别
    private  String classify;

    /**
     * classify's getter and setter sit between field declarations; their position has no effect on
     * behaviour.
     */
    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    private String merchant_id;
    private String cashier;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrder(List<OrderEntity> order) {
        this.order = order;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getAmount() {
        return amount;
    }

    public List<OrderEntity> getOrder() {
        return order;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getCashier() {
        return cashier;
    }

    @Override
    public String toString() {
        return "ScanResultBean{" +
                "amount='" + amount + '\'' +
                ", order=" + order +
                ", real_amount='" + real_amount + '\'' +
                ", merchant_name='" + merchant_name + '\'' +
                ", merchant_id='" + merchant_id + '\'' +
                ", cashier='" + cashier + '\'' +
                '}';
    }

    /**
     * As a non-static inner class, OrderEntity can only be created with an enclosing instance,
     * e.g. outer.new OrderEntity(). Each one keeps a hidden reference to that outer bean.
     */
    public class OrderEntity {
        /**
         * "amount":188
         * "price":"188",
         * "classified_name":"猫用品",
         * "count":"1",
         * "service_name":"猫项圈"
         */

        private double amount;
        /**
         * amount is a double that defaults to 0.0, while price and count are Strings. Nothing here
         * checks that amount equals price times count.
         */
        private String price;
        private String classified_name;
        private String count;
        private String service_name;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setClassified_name(String classified_name) {
            this.classified_name = classified_name;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public double getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getClassified_name() {
            return classified_name;
        }

        public String getCount() {
            return count;
        }

        public String getService_name() {
            return service_name;
        }

        @Override
        public String toString() {
            // amount prints without quotes and in double form, e.g. 50.0, while the String fields
            // print inside single quotes.
            return "OrderEntity{" +
                    "amount=" + amount +
                    ", price='" + price + '\'' +
                    ", classified_name='" + classified_name + '\'' +
                    ", count='" + count + '\'' +
                    ", service_name='" + service_name + '\'' +
                    '}';
        }
    }
}
