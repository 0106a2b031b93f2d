// Stands in for the first commit's missing model.LonLatBean, written from its callers (geocoder reply {result:{...}}).
package com.obnorex.petcircle.model;

import java.io.Serializable;

public class LonLatBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
