/*
 * Serializable holder of a flat set of merchant-related strings: names and ids, shop and card
 * fields, a location split into province, city, area and address, and a status and auth_time. Each
 * field has a bare getter and setter with no checks, so an instance can be half filled, with unset
 * fields null. No serialVersionUID is declared, so the JVM computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and streams written before the change
 * then fail with InvalidClassException.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

public class ECertificationInfo implements Serializable{
    private String merchant_name;
    /**
     * shop_money is text like every other field. A numeric reading needs parsing:
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on text
     * such as an empty string.
     */
    private String shop_money;
    private String uid;
    private String user_card;
    /**
     * status is a String here, while ManagerBean keeps its status as an int, so comparing the two
     * needs a conversion.
     */
    private String status;
    private String card_zheng;
    /**
     * business_license and business_licenseimg are independent fields; setting one never touches
     * the other.
     */
    private String business_license;
    private String shop_men;
    private String shop_nei;
    private String city;
    /**
     * auth_time is stored as given, with no format enforced. Sorting by it as a string matches
     * time order only when every value uses one fixed-width format.
     */
    private String auth_time;
    private String id;
    private String user_name;
    private String business_licenseimg;
    private String area;
    private String address;
    private String company_name;
    private String card_fan;
    private String province;
    private String card_shou;
    /**
     * merchant_id is a String here, and nothing links it to the merchant_id fields of other beans
     * beyond equal text.
     */
    private String merchant_id;

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_card(String user_card) {
        this.user_card = user_card;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCard_zheng(String card_zheng) {
        this.card_zheng = card_zheng;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public void setShop_men(String shop_men) {
        this.shop_men = shop_men;
    }

    public void setShop_nei(String shop_nei) {
        this.shop_nei = shop_nei;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAuth_time(String auth_time) {
        this.auth_time = auth_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setBusiness_licenseimg(String business_licenseimg) {
        this.business_licenseimg = business_licenseimg;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCard_fan(String card_fan) {
        this.card_fan = card_fan;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCard_shou(String card_shou) {
        this.card_shou = card_shou;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getShop_money() {
        return shop_money;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_card() {
        return user_card;
    }

    public String getStatus() {
        return status;
    }

    public String getCard_zheng() {
        return card_zheng;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getShop_men() {
        return shop_men;
    }

    public String getShop_nei() {
        return shop_nei;
    }

    public String getCity() {
        return city;
    }

    public String getAuth_time() {
        return auth_time;
    }

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getBusiness_licenseimg() {
        return business_licenseimg;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCard_fan() {
        return card_fan;
    }

    public String getProvince() {
        return province;
    }

    public String getCard_shou() {
        return card_shou;
    }

    public String getMerchant_id() {
        return merchant_id;
    }
}
