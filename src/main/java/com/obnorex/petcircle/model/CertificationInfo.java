/*
 * Serializable data holder for one certification record: location, shop and card image names,
 * status, time and ids, all as Strings with plain setters and getters. Implementing Serializable
 * lets an instance go into an Intent or Bundle extra.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the shape of the class. Adding or
 * removing a field changes it, and copies serialized earlier will not read back.
 */
public class CertificationInfo implements Serializable {
    /**
     * id : 7
     * merchant_id : 25
     * province : 北京市
     * city : 北京市
     * area : 石景山区
     * shop_nei : 0927172f0b817273.jpg
     * shop_men : 665c2b8641df893b.jpg
     * shop_money : 0
     * uid : 42
     * user_card : 8e187afa74f94df2.jpg
     * card_zheng : 3d4e19c2c4d9913c.jpg
     * card_fan : 371433de37be40ac.jpg
     * card_shou : dad0ab4a952528cd.jpg
     * status : 1
     * auth_time : 1511967676
     */

    private String id;
    private String merchant_id;
    /**
     * user_name, address and merchant_name are absent from the sample above, so they stay null
     * unless their setters are called.
     */
    private String user_name;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * In the sample, the image fields hold bare .jpg file names rather than full paths.
     */
    private String shop_nei;
    private String shop_men;
    /**
     * Kept as text: the sample "0" is not equal to "0.00" under equals, so parse it before
     * treating it as money.
     */
    private String shop_money;
    private String uid;
    private String user_card;
    private String card_zheng;
    private String card_fan;
    private String card_shou;
    /**
     * A String, so a check for 1 must compare text, as in "1".equals(status), or parse the value
     * first.
     */
    private String status;
    /**
     * Digits held in a String; convert them before any time arithmetic.
     */
    private String auth_time;
    private String merchant_name;

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    /**
     * Setters come first and getters after; each only stores or returns its field, with no checks.
     */
    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_card(String user_card) {
        this.user_card = user_card;
    }

    public void setCard_zheng(String card_zheng) {
        this.card_zheng = card_zheng;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setAuth_time(String auth_time) {
        this.auth_time = auth_time;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCard_fan(String card_fan) {
        this.card_fan = card_fan;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCard_zheng() {
        return card_zheng;
    }

    public String getStatus() {
        return status;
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

    public String getId() {
        return id;
    }

    public String getAuth_time() {
        return auth_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getArea() {
        return area;
    }

    public String getCard_fan() {
        return card_fan;
    }

    public String getAddress() {
        return address;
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
