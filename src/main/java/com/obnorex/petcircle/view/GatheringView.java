/*
 * Callbacks that deliver the loaded employee entries or a failure message.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.EmployeeBean;

import java.util.List;

public interface GatheringView {
    void loadSuccess(List<EmployeeBean.DataEntity> list) ;
    void loadFailure(String msg) ;
}
