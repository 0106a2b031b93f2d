/*
 * Data holder for a service list and a category list, each built from its own inner entity class
 * with setters and getters. The inner classes are non-static, so each entity belongs to, and can
 * only be created through, an enclosing ChooseServiceBean1.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class ChooseServiceBean1 {
    /**
     * id : 19
     * addtime : 1511337927
     * classified_name : 美容
     * classified_id : 7
     * unit_of_measurement : 次
     * weighing_measurement : weixin04.jpg
     * retail_price : 45
     * service_name : 猫砂盆
     * merchant_id : 25
     */

    private List<ServerListEntity> serverList;
    /**
     * id : 1
     * addtime : 1507081955
     * name : 猫砂
     * imgpath : weixin02.jpg
     */

    private List<ClassisEntity> classis;

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getServerList.
     */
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
     * Non-static inner class: creating one outside this class takes outer.new ServerListEntity(),
     * because each instance holds a hidden reference to its enclosing object.
     */
    public class ServerListEntity {
        /**
         * Unlike in CategoryServerListBean, id is an int here, so a sample value such as 19
         * arrives as a number while the other fields stay Strings.
         */
        private int id;
        private String addtime;
        private String classified_name;
        private String classified_id;
        private String unit_of_measurement;
        private String weighing_measurement;
        /**
         * merchant_name and service_image are not in the sample above; they remain null unless
         * set.
         */
        private String merchant_name;
        private String service_image;
        /**
         * The price stays text, and "45" and "45.00" would not be equal; parse it before
         * comparing.
         */
        private String retail_price;
        private String service_name;
        private String merchant_id;

        /**
         * Setters come before getters, and none of them validates its input.
         */
        public void setId(int id) {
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

        public int getId() {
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
     * Also non-static, so it too needs an enclosing ChooseServiceBean1 to be created.
     */
    public class ClassisEntity {
        /**
         * Here id is a String, unlike the int id of ServerListEntity.
         */
        private String id;
        private String addtime;
        private String name;
        /**
         * In the sample this holds a bare image file name without a path.
         */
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
