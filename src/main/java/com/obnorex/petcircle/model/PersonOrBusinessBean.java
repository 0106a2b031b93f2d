/*
 * Holds one merchant record as twenty-six String fields, each reached through a plain setter and
 * getter, covering identity and contact details, location, balance and several status values. All
 * setters come first and the getters follow in the same field order. Nothing is validated or
 * derived: every field is null until set, and values pass through unchanged. The class is
 * Serializable, but it declares no toString, so printing an instance shows only the Object default
 * of class name and hash.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/***
 * 商家详情（个人或者企业）
 */
public class PersonOrBusinessBean implements Serializable {

    private String id;
    private String name;
    /**
     * longitude and latitude are kept as text. A map or distance calculation must parse them
     * first, e.g. Double.parseDouble("30.5"), and decide what to do when either is null or empty.
     */
    private String longitude;
    private String latitude;
    /**
     * The password is an ordinary non-transient field, so it is written out along with everything
     * else when the object is serialized.
     */
    private String password;
    private String merchant_name;
    private String merchant_phone;
    private String merchant_address;
    private String province;
    private String city;
    private String area;
    private String logo;
    private String phone;
    /**
     * balance is a String, so arithmetic needs parsing first. balance_status is stored separately,
     * and this class keeps no relation between the two.
     */
    private String balance;
    private String balance_status;
    private String kefu;
    /**
     * qiyerenzhengstaus, gerenrenzhengstaus and status are three independent fields; setting one
     * leaves the others untouched.
     */
    private String qiyerenzhengstaus;
    private String gerenrenzhengstaus;
    /**
     * addtime is stored as text with no parsing, so its format is whatever the setter received.
     */
    private String addtime;
    private String status;
    private String feicontent;
    private String merchant_id;
    private String allinpay;
    private String shop_hours;
    private String wechat;
    private String wechatnumber;

    /**
     * Each setter is a bare assignment; passing null clears the field.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShop_hours(String shop_hours) {
        this.shop_hours = shop_hours;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setGerenrenzhengstaus(String gerenrenzhengstaus) {
        this.gerenrenzhengstaus = gerenrenzhengstaus;
    }

    public void setMerchant_address(String merchant_address) {
        this.merchant_address = merchant_address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setAllinpay(String allinpay) {
        this.allinpay = allinpay;
    }

    public void setWechatnumber(String wechatnumber) {
        this.wechatnumber = wechatnumber;
    }

    public void setBalance_status(String balance_status) {
        this.balance_status = balance_status;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setQiyerenzhengstaus(String qiyerenzhengstaus) {
        this.qiyerenzhengstaus = qiyerenzhengstaus;
    }

    public void setFeicontent(String feicontent) {
        this.feicontent = feicontent;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Each getter returns the field reference directly, or null if it was never set.
     */
    public String getPhone() {
        return phone;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getPassword() {
        return password;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getBalance() {
        return balance;
    }

    public String getKefu() {
        return kefu;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getArea() {
        return area;
    }

    public String getGerenrenzhengstaus() {
        return gerenrenzhengstaus;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getAllinpay() {
        return allinpay;
    }

    public String getWechatnumber() {
        return wechatnumber;
    }

    public String getBalance_status() {
        return balance_status;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public String getStatus() {
        return status;
    }

    public String getQiyerenzhengstaus() {
        return qiyerenzhengstaus;
    }

    public String getFeicontent() {
        return feicontent;
    }

    public String getWechat() {
        return wechat;
    }

    public String getLatitude() {
        return latitude;
    }
}
