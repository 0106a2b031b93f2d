/*
 * Callbacks that deliver the loaded IncomeBean or a failure message.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.IncomeBean;

public interface IncomeView  {
    void loadFailure(String msg) ;
    void initDataSuccess(IncomeBean incomeBean) ;
}
