/*
 * Holder that pairs a list of ServerListBean with a list of ClassisBean.
 */
package com.obnorex.petcircle.model;

import java.util.List;

public class ChooseServiceBean {
    private List<ServerListBean> serverList;
    private List<ClassisBean> classis;

    public List<ServerListBean> getServerList() {
        return serverList;
    }

    public void setServerList(List<ServerListBean> serverList) {
        this.serverList = serverList;
    }

    public List<ClassisBean> getClassis() {
        return classis;
    }

    public void setClassis(List<ClassisBean> classis) {
        this.classis = classis;
    }

    @Override
    public String toString() {
        // Concatenates both lists, so the output depends on each element's toString; a null list
        // prints as "null".
        return "ChooseServiceBean{" +
                "serverList=" + serverList +
                ", classis=" + classis +
                '}';
    }


}
