/*
 * Wraps a list of card entries. The outer class is not Serializable but each DataEntity is, so a
 * single entry can be put into a Bundle.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡列表 (vip/getlist.do)
 */
public class MemberCardBean {
    /**
     * getData returns this list itself, or null if it was never filled.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String name;
        private String time;
        /**
         * zhekou and time are strings and must be parsed before any arithmetic or comparison.
         */
        private String zhekou;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getZhekou() {
            return zhekou;
        }

        public String getStatus() {
            return status;
        }
    }
}
