/*
 * Wraps a list of message entries in one bean that only holds the list. Each DataEntity carries
 * one message with its ids, title, type and status as strings and its two times as long values.
 * toString delegates to the list, which prints each entry through DataEntity.toString, so the
 * whole structure can be logged in one call.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

public class SystemMessageBean implements Serializable {

    /**
     * Null until set, so toString then prints data=null and callers must check before iterating.
     * The list object itself must also be serializable for the bean to serialize.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        // For a list holding one entry with id 7 and nothing else set, this yields
        // SystemMessageBean{data=[DataEntity{id='7', send_time=0, title='null', ...}]}. The square
        // brackets come from the list's own toString, as with ArrayList.
        return "SystemMessageBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested so it can be created without an outer SystemMessageBean; it is Serializable
     * like the outer bean, so the outer bean serializes with a non-empty list.
     */
    public static class DataEntity implements Serializable {

        private String id;
        /**
         * Both times here are long, unlike in SystemMsgDetailsBean, so an unset time reads as 0
         * rather than null and cannot be told apart from a stored 0.
         */
        private long send_time;
        private String title;
        private String cheType;
        private String status;
        private String contents;
        private String send_admin_id;
        private long add_time;
        private String member_name;
        private String type;
        private String member_id;

        public void setId(String id) {
            this.id = id;
        }

        public void setSend_time(long send_time) {
            this.send_time = send_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCheType(String cheType) {
            this.cheType = cheType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setSend_admin_id(String send_admin_id) {
            this.send_admin_id = send_admin_id;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getId() {
            return id;
        }

        public long getSend_time() {
            return send_time;
        }

        public String getTitle() {
            return title;
        }

        public String getCheType() {
            return cheType;
        }

        public String getStatus() {
            return status;
        }

        public String getContents() {
            return contents;
        }

        public String getSend_admin_id() {
            return send_admin_id;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getType() {
            return type;
        }

        public String getMember_id() {
            return member_id;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and the two long fields are not. So an
            // unset title prints as title='null', while an unset send_time prints as send_time=0.
            return "DataEntity{" +
                    "id='" + id + '\'' +
                    ", send_time=" + send_time +
                    ", title='" + title + '\'' +
                    ", cheType='" + cheType + '\'' +
                    ", status='" + status + '\'' +
                    ", contents='" + contents + '\'' +
                    ", send_admin_id='" + send_admin_id + '\'' +
                    ", add_time=" + add_time +
                    ", member_name='" + member_name + '\'' +
                    ", type='" + type + '\'' +
                    ", member_id='" + member_id + '\'' +
                    '}';
        }
    }
}
