/*
 * Callbacks that deliver coupon entries with a message and success flag, and that show or hide
 * loading.
 */
package com.obnorex.petcircle.view;

import com.obnorex.petcircle.model.PreferentialBean;

import java.util.List;

public interface PreferentialView {
    void onInitPreferential(List<PreferentialBean.DataEntity> dataEntityList, String msg, boolean isSuccess);
    void showLoading();
    void hideLoading();
}
