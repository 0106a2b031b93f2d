// Stands in for the first commit's missing model.LocationBean (ResultBean's location: lng, lat), written from its callers.
package com.obnorex.petcircle.model;

import java.io.Serializable;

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
