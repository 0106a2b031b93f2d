/*
 * Holds one certification record as eighteen String fields, with plain setters followed by getters
 * in the same order. Its fields match PersonCertificationInfoBean's, except that uid is absent and
 * business_license, business_licenseimg and company_name are added. The two classes share no
 * supertype, so moving data between them means copying field by field. Instances are Serializable
 * and start with every field null. There is no toString, so printing one shows only the default
 * class name and hash.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 *认证信息
 */

public class RenZhengBean implements Serializable {

    private String shop_money;
    private String user_card;
    private String card_zheng;
    private String status;
    /**
     * business_license and business_licenseimg are separate values; setting one does not fill in
     * the other.
     */
    private String business_license;
    private String shop_men;
    private String shop_nei;
    private String city;
    private String id;
    private String user_name;
    private String business_licenseimg;
    private String area;
    private String card_fan;
    /**
     * company_name sits alongside user_name; both are kept independently, and this class requires
     * neither.
     */
    private String company_name;
    private String address;
    private String province;
    private String card_shou;
    private String merchant_id;

    /**
     * Setters are bare assignments without checks, so null or empty input is stored as given.
     */
    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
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

    public void setCard_fan(String card_fan) {
        this.card_fan = card_fan;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    /**
     * Getters hand back the stored String, or null for any field that was never set.
     */
    public String getShop_money() {
        return shop_money;
    }

    public String getUser_card() {
        return user_card;
    }

    public String getCard_zheng() {
        return card_zheng;
    }

    /**
     * status is returned as raw text; interpreting its value is left to the caller.
     */
    public String getStatus() {
        return status;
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

    public String getCard_fan() {
        return card_fan;
    }

    public String getCompany_name() {
        return company_name;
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
