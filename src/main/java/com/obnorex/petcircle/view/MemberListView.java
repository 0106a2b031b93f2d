/*
 * Callbacks that deliver the member list, a failure message, or a single DiscountMember found by a
 * search.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.DiscountMember;
import com.obnorex.petcircle.model.MemberListBean;

import java.util.List;

public interface MemberListView {

    void uploadMembers(List<MemberListBean.DataEntity> list);
    void loadFailure(String msg);
    void searchMember(DiscountMember discountMember);
}
