/*
 * Carries a list of member entries. Each entry mixes lowercase card fields (cardstatus, cardname,
 * cardrtime, cardzhekou) with upper-case fields such as USER_ID, PHONE and MERCHANT_ID, all
 * strings with plain accessors and no checks.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its DataEntity, this outer class is not Serializable; a DataEntity holds no reference to
 * it, so an entry serializes on its own.
 */
public class MemberListBean {
    /**
     * setData stores the list reference as given, so later changes the caller makes to that list
     * show through getData.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested class that implements Serializable, so an entry can be passed as a
     * serializable extra.
     */
    public static class DataEntity implements Serializable{

        /**
         * The card fields and the upper-case fields are independent, and nothing here ties
         * cardstatus to STATUS.
         */
        private String cardstatus;
        private String cardname;
        /**
         * Under JavaBeans naming, getUSER_ID keeps the property name USER_ID, because a name whose
         * first two letters are capitals is not decapitalized, while getCardname gives cardname.
         */
        private String USER_ID;
        private String AREA;
        private String STATUS;
        private String BZ;
        private String ROLE_ID;
        private String PHONE;
        private String USERADDRESS;
        private String cardrtime;
        private String cardzhekou;
        private String PROVINCE;
        private String USERNAME;
        private String CITY;
        /**
         * No serialVersionUID is declared, so the default value is computed from this class's
         * fields, and changing them breaks reading entries serialized earlier.
         */
        private String MERCHANT_ID;

        /**
         * Each getter returns the stored String directly. Strings are immutable, so an entry
         * changes only through its setters.
         */
        public String getCardstatus() {
            return cardstatus;
        }

        public void setCardstatus(String cardstatus) {
            this.cardstatus = cardstatus;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public void setAREA(String AREA) {
            this.AREA = AREA;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public void setBZ(String BZ) {
            this.BZ = BZ;
        }

        public void setROLE_ID(String ROLE_ID) {
            this.ROLE_ID = ROLE_ID;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public void setUSERADDRESS(String USERADDRESS) {
            this.USERADDRESS = USERADDRESS;
        }

        public void setCardrtime(String cardrtime) {
            this.cardrtime = cardrtime;
        }

        public void setCardzhekou(String cardzhekou) {
            this.cardzhekou = cardzhekou;
        }

        public void setPROVINCE(String PROVINCE) {
            this.PROVINCE = PROVINCE;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public void setCITY(String CITY) {
            this.CITY = CITY;
        }

        public void setMERCHANT_ID(String MERCHANT_ID) {
            this.MERCHANT_ID = MERCHANT_ID;
        }

        public String getCardname() {
            return cardname;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public String getAREA() {
            return AREA;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public String getBZ() {
            return BZ;
        }

        public String getROLE_ID() {
            return ROLE_ID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getUSERADDRESS() {
            return USERADDRESS;
        }

        /**
         * cardrtime and cardzhekou are raw text. Any date or numeric reading of them must parse
         * them and handle null.
         */
        public String getCardrtime() {
            return cardrtime;
        }

        public String getCardzhekou() {
            return cardzhekou;
        }

        public String getPROVINCE() {
            return PROVINCE;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getCITY() {
            return CITY;
        }

        public String getMERCHANT_ID() {
            return MERCHANT_ID;
        }
    }
}
