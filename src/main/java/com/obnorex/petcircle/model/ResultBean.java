/*
 * Holds one result record: a title, an AddressComponentsBean, a LocationBean and three Strings
 * named similarity, deviation and reliability. Because the class is Serializable, a whole instance
 * serializes only when the nested objects it holds are Serializable too. A null nested field
 * serializes without trouble.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private String title;
    private AddressComponentsBean address_components;
    private LocationBean location;
    /**
     * similarity, deviation and reliability are text, so comparing them numerically needs parsing
     * first, with null or empty values handled by the caller.
     */
    private String similarity;
    private String deviation;
    private String reliability;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AddressComponentsBean getAddress_components() {
        return address_components;
    }

    public void setAddress_components(AddressComponentsBean address_components) {
        this.address_components = address_components;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public String getDeviation() {
        return deviation;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

}
