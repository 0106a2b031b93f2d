/*
 * Callbacks that deliver the service category list and the service list together, or a failure
 * message.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.ServeTypeBean;

import java.util.List;

public interface ServePriceView {
    void loadData(List<ServeTypeBean.ClassisEntity> classisList, List<ServeTypeBean.ServerListEntity> serverListEntityList);
    void loadFailure(String msg);

}
