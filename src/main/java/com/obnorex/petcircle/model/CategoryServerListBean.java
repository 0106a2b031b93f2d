/*
 * Plain data holder for one service in a category listing, with a getter and a setter for each
 * field. Every field, including the ids, the price and the time, is kept as a String.
 */
package com.obnorex.petcircle.model;

public class CategoryServerListBean {

    /**
     * id : 43
     * addtime : 1511344052
     * classified_name : 美容
     * classified_id : 7
     * unit_of_measurement : 次
     * weighing_measurement : weixin04.jpg
     * service_image : 37936a8ac2fd28af23966e7c316de978.jpg
     * retail_price : 45
     * service_name : 猫砂盆
     * merchant_id : 25
     */

    private String id;
    /**
     * This is text, not a number, so convert it before comparing it or doing arithmetic with it.
     */
    private String addtime;
    private String classified_name;
    private String classified_id;
    private String unit_of_measurement;
    private String weighing_measurement;
    /**
     * Not among the sample fields above; it stays null unless setMerchant_name is called.
     */
    private String merchant_name;
    private String service_image;
    /**
     * The price is text, so "45" and "45.00" are different strings; parse it before comparing
     * amounts.
     */
    private String retail_price;
    private String service_name;
    /**
     * The ids here are Strings, so compare them with equals rather than ==.
     */
    private String merchant_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getClassified_name() {
        return classified_name;
    }

    public void setClassified_name(String classified_name) {
        this.classified_name = classified_name;
    }

    public String getClassified_id() {
        return classified_id;
    }

    public void setClassified_id(String classified_id) {
        this.classified_id = classified_id;
    }

    public String getUnit_of_measurement() {
        return unit_of_measurement;
    }

    public void setUnit_of_measurement(String unit_of_measurement) {
        this.unit_of_measurement = unit_of_measurement;
    }

    public String getWeighing_measurement() {
        return weighing_measurement;
    }

    public void setWeighing_measurement(String weighing_measurement) {
        this.weighing_measurement = weighing_measurement;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    /**
     * In the sample this is a bare file name without any path.
     */
    public String getService_image() {
        return service_image;
    }

    public void setService_image(String service_image) {
        this.service_image = service_image;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
