/*
 * Serializable record for one account tied to a merchant: personal fields such as name, phone and
 * zhiwei sit next to merchant fields such as merchant_name, merchant_address, shop_hours and
 * coordinates. Most fields are strings, but status, login_token and id are ints. Those three
 * default to 0 rather than null when never set, so a caller cannot tell an unset value from zero.
 * No checks run in any accessor.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

public class ManagerBean implements Serializable {
    private String logo;
    private String phone;
    private String decometer;
    private String merchant_phone;
    private String zhiwei;
    /**
     * status is an int here, unlike the String status in ECertificationInfo, and it is stored as
     * given with no range check.
     */
    private int status;
    private String merchant_name;
    /**
     * login_token is an int, so a value beyond int range, such as 3000000000, cannot be held and
     * must be rejected or converted before setLogin_token is called.
     */
    private int login_token;
    private String password;
    private String shop_hours;
    /**
     * id is an int while merchant_id stays a String, so any join on these values must convert one
     * side.
     */
    private int id;
    private String addtime;
    private String merchant_address;
    private String name;
    /**
     * longitude and latitude are separate strings. Code that computes a distance must parse both
     * and handle null, and nothing here checks the -180..180 and -90..90 ranges.
     */
    private String longitude;
    private String latitude;
    private String merchant_id;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDecometer(String decometer) {
        this.decometer = decometer;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setLogin_token(int login_token) {
        this.login_token = login_token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShop_hours(String shop_hours) {
        this.shop_hours = shop_hours;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setMerchant_address(String merchant_address) {
        this.merchant_address = merchant_address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getDecometer() {
        return decometer;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public int getStatus() {
        return status;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public int getLogin_token() {
        return login_token;
    }

    public String getPassword() {
        return password;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public int getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getMerchant_id() {
        return merchant_id;
    }
}
