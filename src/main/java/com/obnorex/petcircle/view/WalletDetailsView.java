/*
 * Callbacks that deliver the list of day income entries or a failure string.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.DayIncomeBean;

import java.util.List;

public interface WalletDetailsView {
    void initData(List<DayIncomeBean> dayIncomeBeanList);
    void loadFailure(String str);
}
