/*
 * Callbacks that deliver the service category list and the service list together, or a failure
 * string.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.ChooseServiceBean1;

import java.util.List;

public interface ChooseServiceView {
    void initData(List<ChooseServiceBean1.ClassisEntity> classisList,List<ChooseServiceBean1.ServerListEntity> serverListEntityList);
    void loadDataFailure(String str);

}
