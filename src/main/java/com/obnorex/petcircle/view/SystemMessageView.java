/*
 * Callback delivering message entries together with a message and a success flag.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.SystemMessageBean;

import java.util.List;

public interface SystemMessageView {
    void onInitMessage(List<SystemMessageBean.DataEntity> dataEntityList, String msg, boolean isSuccess);
}
