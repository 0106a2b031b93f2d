/*
 * Adds nothing to GatherCashierAdapter: the same employee list and the same item_cashier rows
 * showing names, under a name used for the dialog.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;

import com.obnorex.petcircle.model.EmployeeBean;

import java.util.List;

/**
 * 选择美容师对话框(CenterDialog2)里的列表, 与收款页的列表相同
 */
public class DialogAdapter extends GatherCashierAdapter {

    public DialogAdapter(Context context, List<EmployeeBean.DataEntity> employeeList) {
        super(context, employeeList);
    }
}
