/*
 * Serializable holder of two lists, one of DzBean and one of YgBean; serializing it succeeds only
 * if those element classes are Serializable too.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClerkManagementBean implements Serializable{
    private ArrayList<DzBean> dianzhang;
    private ArrayList<YgBean> yuangong;

    public ArrayList<DzBean> getDianzhang() {
        return dianzhang;
    }

    public void setDianzhang(ArrayList<DzBean> dianzhang) {
        this.dianzhang = dianzhang;
    }

    public ArrayList<YgBean> getYuangong() {
        return yuangong;
    }

    public void setYuangong(ArrayList<YgBean> yuangong) {
        this.yuangong = yuangong;
    }
}
