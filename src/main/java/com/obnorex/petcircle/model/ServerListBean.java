/*
 * Holds one service entry as eleven String fields with paired getters and setters and no other
 * logic. It does not implement Serializable, has no toString, and every field stays null until its
 * setter is called. It mirrors ServeTypeBean.ServerListEntity without the isChecked flag. Unlike
 * that inner class, it can be created on its own with new.
 */
package com.obnorex.petcircle.model;

public class ServerListBean {
    private String merchant_name;
    private String id;
    private String addtime;
    private String classified_name;
    private String classified_id;
    private String unit_of_measurement;
    /**
     * unit_of_measurement and weighing_measurement are stored separately and unchecked; neither is
     * derived from the other.
     */
    private String weighing_measurement;
    private String service_image;
    private String service_name;
    /**
     * retail_price is a String, so price arithmetic needs parsing first and must handle null or
     * empty text.
     */
    private String retail_price;
    private String merchant_id;

    public String getMerchant_name() {
        return merchant_name;
    }

    /**
     * Setters assign values as given, so passing null clears a field.
     */
    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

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
