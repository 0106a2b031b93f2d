/*
 * Serializable wrapper around a list of DataEntity entries, each holding name, merchant_id and
 * type strings.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

public class EmployeeBean implements Serializable {
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * DataEntity is a non-static inner class. Each instance is created as bean.new DataEntity()
     * and keeps a hidden reference to that EmployeeBean, so serializing one entry also writes the
     * enclosing bean and its whole list.
     */
    public class DataEntity implements Serializable {
        private String name;
        private String merchant_id;
        private String type;

        public void setName(String name) {
            this.name = name;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getType() {
            return type;
        }
    }
}
