/*
 * Callbacks that return the matched per-day money entries or a failure message.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.OrderNumberBean;

import java.util.List;

public interface SearchView {
    void searchSuccess(List<OrderNumberBean.MoneyDayListEntity> list);
    void searchFailure(String msg);
}
