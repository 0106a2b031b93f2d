/*
 * Serializable pair of longitude and latitude kept as strings; callers parse them, e.g. with
 * Double.parseDouble, before using them as numbers.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 地址解析结果(ResultBean)里的经纬度
 */
public class LocationBean implements Serializable {
    private String lng;
    private String lat;

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
