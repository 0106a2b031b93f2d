/*
 * Mutable selection flag for one item, given at construction and changed through setSelect.
 */
package com.obnorex.petcircle.model;

public class ChosseServiceLeftBean {
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ChosseServiceLeftBean(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
