/*
 * Callbacks that deliver the member card entries to show, or a failure message.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.MemberCardBean;

import java.util.List;

public interface ManagementCardView {
    void onInitManagementCard(List<MemberCardBean.DataEntity> dataEntityList);

    void loadFailure(String msg);
}
