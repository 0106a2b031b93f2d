/*
 * Holds one set of certification details as sixteen String fields behind plain getters and
 * setters, with no validation, defaults or links between fields. Because it implements
 * Serializable, an instance can be written out with Java serialization. Every field starts null
 * and stays null until its setter runs. toString lists all sixteen values, which makes it useful
 * for logging or debugging.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 个人认证信息
 */
public class PersonCertificationInfoBean implements Serializable {

    /**
     * Every field is a String, including shop_money and the ids. A caller that needs a number must
     * parse it and handle null, empty or non-numeric text itself.
     */
    private String shop_money;
    private String uid;
    private String user_card;
    private String card_zheng;
    /**
     * status is free text here; this class neither restricts nor interprets its values.
     */
    private String status;
    private String shop_men;
    private String shop_nei;
    private String city;
    private String id;
    private String user_name;
    private String area;
    private String address;
    private String card_fan;
    private String province;
    private String card_shou;
    private String merchant_id;

    /**
     * Getters return the stored reference as is, so a value that was never set comes back as null.
     */
    public String getShop_money() {
        return shop_money;
    }

    /**
     * Setters assign without trimming or checking, so null or empty strings are stored unchanged.
     */
    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_card() {
        return user_card;
    }

    public void setUser_card(String user_card) {
        this.user_card = user_card;
    }

    public String getCard_zheng() {
        return card_zheng;
    }

    public void setCard_zheng(String card_zheng) {
        this.card_zheng = card_zheng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShop_men() {
        return shop_men;
    }

    public void setShop_men(String shop_men) {
        this.shop_men = shop_men;
    }

    public String getShop_nei() {
        return shop_nei;
    }

    public void setShop_nei(String shop_nei) {
        this.shop_nei = shop_nei;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard_fan() {
        return card_fan;
    }

    public void setCard_fan(String card_fan) {
        this.card_fan = card_fan;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCard_shou() {
        return card_shou;
    }

    public void setCard_shou(String card_shou) {
        this.card_shou = card_shou;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    @Override
    public String toString() {
        // Builds the text in declaration order, with each value wrapped in single quotes. A null
        // field appears as 'null' because string concatenation renders null that way; for example,
        // a fresh bean prints shop_money='null', uid='null' and so on for all sixteen fields.
        return "PersonCertificationInfoBean{" +
                "shop_money='" + shop_money + '\'' +
                ", uid='" + uid + '\'' +
                ", user_card='" + user_card + '\'' +
                ", card_zheng='" + card_zheng + '\'' +
                ", status='" + status + '\'' +
                ", shop_men='" + shop_men + '\'' +
                ", shop_nei='" + shop_nei + '\'' +
                ", city='" + city + '\'' +
                ", id='" + id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", card_fan='" + card_fan + '\'' +
                ", province='" + province + '\'' +
                ", card_shou='" + card_shou + '\'' +
                ", merchant_id='" + merchant_id + '\'' +
                '}';
    }
}
