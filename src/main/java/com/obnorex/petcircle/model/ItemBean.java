/*
 * Wraps one list of CategoryServerListBean entries. The setter keeps the caller's list reference,
 * and the getter returns that same reference.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class ItemBean {

    private List<CategoryServerListBean> categoryServerList;

    public List<CategoryServerListBean> getCategoryServerList() {
        return categoryServerList;
    }

    public void setCategoryServerList(List<CategoryServerListBean> categoryServerList) {
        this.categoryServerList = categoryServerList;
    }
}
