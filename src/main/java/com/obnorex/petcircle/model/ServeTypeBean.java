/*
 * Holds two lists delivered together: category entries (ClassisEntity) and service entries
 * (ServerListEntity), each with plain getters and setters. Both nested types are non-static inner
 * classes that implement Serializable. Serializing one of them therefore also writes the enclosing
 * ServeTypeBean through its hidden outer reference. ServerListEntity carries the same eleven
 * String fields as ServerListBean plus an isChecked flag, but the two share no type, so converting
 * between them is a field-by-field copy.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

/***
 * 获取服务类别 的json实体
 */
public class ServeTypeBean implements Serializable {

    /**
     * Both lists are null until set, and they are stored and returned by reference.
     */
    private List<ClassisEntity> classis;
    private List<ServerListEntity> serverList;

    public void setServerList(List<ServerListEntity> serverList) {
        this.serverList = serverList;
    }

    public void setClassis(List<ClassisEntity> classis) {
        this.classis = classis;
    }

    public List<ServerListEntity> getServerList() {
        return serverList;
    }

    public List<ClassisEntity> getClassis() {
        return classis;
    }
    /**
     * Creating a ServerListEntity directly needs an enclosing instance, e.g. bean.new
     * ServerListEntity().
     */
    public class ServerListEntity implements Serializable {

        private String id;
        private String addtime;
        private String classified_name;
        /**
         * classified_id is a plain String; this class does not check it against the id of any
         * ClassisEntity in classis.
         */
        private String classified_id;
        private String unit_of_measurement;
        private String weighing_measurement;
        private String service_image;
        private String service_name;
        /**
         * retail_price is text, so totals need parsing and must handle null or empty values.
         */
        private String retail_price;

        /**
         * isChecked is the only non-String field and the only one not mirrored in ServerListBean.
         * It starts false and changes only through setChecked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * The field is declared after its accessors, which Java allows because declaration order
         * does not limit method access to fields.
         */
        private boolean isChecked;
        private String merchant_id;

        private String merchant_name;

        public void setId(String id) {
            this.id = id;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setClassified_name(String classified_name) {
            this.classified_name = classified_name;
        }

        public void setClassified_id(String classified_id) {
            this.classified_id = classified_id;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setWeighing_measurement(String weighing_measurement) {
            this.weighing_measurement = weighing_measurement;
        }

        public void setUnit_of_measurement(String unit_of_measurement) {
            this.unit_of_measurement = unit_of_measurement;
        }

        public void setService_image(String service_image) {
            this.service_image = service_image;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getId() {
            return id;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getClassified_name() {
            return classified_name;
        }

        public String getClassified_id() {
            return classified_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getWeighing_measurement() {
            return weighing_measurement;
        }

        public String getUnit_of_measurement() {
            return unit_of_measurement;
        }

        public String getService_image() {
            return service_image;
        }

        public String getService_name() {
            return service_name;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getMerchant_id() {
            return merchant_id;
        }
    }

    /**
     * Like ServerListEntity, this inner class needs an enclosing ServeTypeBean to be created. It
     * holds four Strings, all null until set.
     */
    public class ClassisEntity implements Serializable {

        /***
         * "id": "1",
         * "name": "猫用品",
         * "addtime": "1487910198",
         * "imgpath": "/uploads/shop/20170224/5bad283ef622e28c2bd2678405e64d12.png"
         */

        private String id;
        private String name;
        /**
         * addtime is kept as raw text with no conversion to a date or number.
         */
        private String addtime;
        private String imgpath;
        public void setId(String id) {
            this.id = id;
        }
        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getId() {
            return id;
        }
        public String getAddtime() {
            return addtime;
        }
        public String getImgpath() {
            return imgpath;
        }
        public String getName() {
            return name;
        }
    }
}
