/*
 * Carries the fields of one system message as a serializable bean, with one setter and one getter
 * per field and no other logic.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * No toString is defined, so logging an instance prints only the class name and a hexadecimal hash
 * code, as Object.toString does.
 */
public class SystemMsgDetailsBean implements Serializable {
    /**
     * Uses the same field names as SystemMessageBean.DataEntity, but every field here is a String,
     * send_time and add_time included. An unset time is therefore null rather than 0, and nothing
     * converts values between the two beans.
     */
    private String id;
    private String send_time;
    private String title;
    private String cheType;
    private String status;
    private String contents;
    private String send_admin_id;
    private String add_time;
    private String member_name;
    private String type;
    private String member_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setSend_time(String send_time) {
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

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getId() {
        return id;
    }

    public String getSend_time() {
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

    public String getAdd_time() {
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
}
