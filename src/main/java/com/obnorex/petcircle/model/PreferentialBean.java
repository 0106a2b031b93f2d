/*
 * Wraps a list of offer entries, each a DataEntity with an int id, several text fields and three
 * long time values. The outer bean only holds and hands back the list; all per-entry data sits in
 * the nested class. Because that class is static, it can be created with new without any outer
 * instance.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

/***
 * 优惠
 */
public class PreferentialBean implements Serializable {

    /**
     * Null until setData runs. getData returns the same list object, so any change a caller makes
     * to it is seen by this bean too.
     */
    private List<DataEntity> data;


    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * DataEntity is Serializable like the outer class, so a PreferentialBean serializes with its
     * entries.
     */
    public static class DataEntity implements Serializable {
        /**
         * id is a primitive int, so an entry whose setId was never called reports 0 rather than
         * null.
         */
        private int id;
        private String imgpath;
        private String status;
        /**
         * The three long time fields default to 0 when unset, so 0 cannot be told apart from a
         * missing value. This class does no unit conversion or range check, and nothing here keeps
         * start_time before end_time.
         */
        private long end_time;
        private String contents;
        private long start_time;
        private long add_time;
        private String member_name;
        private String heading;

        public void setId(int id) {
            this.id = id;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public int getId() {
            return id;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getStatus() {
            return status;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getContents() {
            return contents;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getHeading() {
            return heading;
        }
    }
}
