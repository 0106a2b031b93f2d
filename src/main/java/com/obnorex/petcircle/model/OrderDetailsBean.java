/*
 * Nested, Serializable model of one order's details: an OrderDetailsBean holds one OrderDataEntity
 * and a list of YuangongDataEntity, and the OrderDataEntity in turn holds a list of OrderEntity
 * items. Each level is a non-static inner class of the one around it, so a tree is built top down,
 * first bean.new OrderDataEntity() and then data.new OrderEntity(), each item bound to its parent.
 * Leaf values are all strings with plain accessors and no checks, and lists and references stay
 * null until set.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

//订单详情的实体类
public class OrderDetailsBean implements Serializable {
    /**
     * The two top-level fields are not cross-checked. A YuangongDataEntity carries no order_no or
     * id, so its only link to orderData is sitting in the same bean.
     */
    private OrderDataEntity orderData;
    private List<YuangongDataEntity> yuangongData;

    public void setOrderData(OrderDataEntity orderData) {
        this.orderData = orderData;
    }

    public void setYuangongData(List<YuangongDataEntity> yuangongData) {
        this.yuangongData = yuangongData;
    }

    public OrderDataEntity getOrderData() {
        return orderData;
    }

    public List<YuangongDataEntity> getYuangongData() {
        return yuangongData;
    }

    /**
     * YuangongDataEntity holds only name and type. Because it is a Serializable inner class,
     * serializing one entry also writes the enclosing OrderDetailsBean, including orderData and
     * the rest of the list.
     */
    public class YuangongDataEntity implements Serializable {
        private String name;
        private String type;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * OrderDataEntity has the same order strings as DayIncomeBean minus finish_time and income,
     * plus the order list. The two types share no code.
     */
    public class OrderDataEntity implements Serializable {
        private String arrive_time;
        private String amount;
        private String id;
        private String classify;
        private String charge;
        /**
         * order holds the line items. amount and real_amount on this entity are separate strings,
         * and nothing sums the OrderEntity amounts into them, so they can differ.
         */
        private List<OrderEntity> order;
        private String real_amount;
        private String order_time;
        private String user_phone;
        private String merchant_name;
        private String payway;
        private String merchant_id;
        private String order_status;
        private String order_no;
        private String liushui_no;

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        /**
         * setOrder stores the list itself, so items the caller adds to it later appear through
         * getOrder.
         */
        public void setOrder(List<OrderEntity> order) {
            this.order = order;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setPayway(String payway) {
            this.payway = payway;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setLiushui_no(String liushui_no) {
            this.liushui_no = liushui_no;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public String getClassify() {
            return classify;
        }

        public String getCharge() {
            return charge;
        }

        public List<OrderEntity> getOrder() {
            return order;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getPayway() {
            return payway;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getLiushui_no() {
            return liushui_no;
        }




        /**
         * Each OrderEntity keeps a hidden reference to its OrderDataEntity, which in turn
         * references the OrderDetailsBean. Serializing a single item therefore writes the whole
         * order tree.
         */
        public  class OrderEntity implements Serializable{
            private String id;
            private String amount;
            private String classify;
            /**
             * price, count and amount are separate strings, and nothing computes amount from price
             * times count. For example, price 12.50 and count 2 need not come with amount 25.00.
             */
            private String price;
            /**
             * classify and classified_name are stored separately, with no mapping between them.
             */
            private String classified_name;
            private String count;
            private String merchant_name;
            private String service_name;
            /**
             * merchant_id, merchant_name and order_no repeat on each item the values the parent
             * OrderDataEntity also holds, and no code keeps the copies equal.
             */
            private String merchant_id;
            private String order_no;

            public void setId(String id) {
                this.id = id;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setClassify(String classify) {
                this.classify = classify;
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

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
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

            public String getPrice() {
                return price;
            }

            public String getClassified_name() {
                return classified_name;
            }

            public String getCount() {
                return count;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getService_name() {
                return service_name;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOrder_no() {
                return order_no;
            }
        }
    }


}
