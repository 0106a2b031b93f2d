/*
 * Holds one store's profile as a mutable, serializable bean covering identity, contact, location,
 * hours, balance, status values and address, each kept as a String. Callers fill it through the
 * setters and read it back through the matching getters. No method checks, converts or combines
 * values, so a getter returns exactly the string that was set, or null for anything never set.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a member changes that value, and instances serialized before the
 * change then fail to deserialize with an InvalidClassException.
 */
public class StoreManagementBean implements Serializable {
    /**
     * Kept apart from merchant_id, and nothing here links the two, so each one must be set on its
     * own.
     */
    private String id;
    private String phone;//店铺电话
    private String merchant_name;//商户名
    private String name;//法人姓名
    private String province;//省
    private String city;//市
    private String area;//区
    private String feicontent;
    private String allinpay;
    /**
     * Stored and returned exactly as given. Because the field is not transient, it is written out
     * whenever the bean is serialized.
     */
    private String password;//密码
    private String shop_hours;//营业时间
    /**
     * Longitude and latitude are text, so any numeric use must parse them first. A null or
     * non-numeric value fails at that parse, not when it is set here.
     */
    private String longitude;//经度
    private String latitude;//纬度
    private String merchant_id;//商户id
    private String addtime;//添加时间
    /**
     * No format is enforced on this string. Arithmetic needs parsing first, and parsing a null or
     * empty value throws at that point.
     */
    private String balance;//余额
    private String wechat;//微信
    private String wechatnumber;//微信号码
    private String logo;//商户图片
    private String merchant_phone;//商户联系电话
    private String kefu;//客服
    private String status;//状态
    /**
     * Status values are plain strings with no allowed set defined here, so compare them with
     * equals rather than ==, and allow for null.
     */
    private String gerenrenzhengstaus;//个人认证状态
    private String balance_status;//余额状态
    private String qiyerenzhengstaus;//企业认证状态
    private String merchant_address;//商户所在地址

    /**
     * Setters and getters are not listed in pairs, but each getter returns exactly the field its
     * setter writes. Under JavaBeans naming, getMerchant_name exposes a property named
     * merchant_name, with the underscore kept.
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
