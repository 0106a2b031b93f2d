/*
 * The same list shape as MemberCardBean, but each entry holds only a content string.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡列表的说明 (vip/getlist.do with zhiwei)
 */
public class MemberCardBean2 {
    /**
     * Null until filled; getData returns it without copying.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
