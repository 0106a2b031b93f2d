/*
 * One clerk with id, name and phone strings, readable only through getters and Serializable so it
 * can travel in Intents.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 店员 (a clerk) in center/shopperson.do's "yuangong" list.
 */
public class YgBean implements Serializable {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
