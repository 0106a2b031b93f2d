/*
 * Adapts an employee list into item_cashier rows that each show the employee's name, with the
 * position doubling as the item id.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.EmployeeBean;

import java.util.List;

/**
 * 收款页里选择美容师的列表
 */
public class GatherCashierAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to the list appear after
     * notifyDataSetChanged.
     */
    private List<EmployeeBean.DataEntity> employeeList;

    public GatherCashierAdapter(Context context, List<EmployeeBean.DataEntity> employeeList) {
        this.context = context;
        this.employeeList = employeeList;
    }

    @Override
    public int getCount() {
        return employeeList.size();
    }

    @Override
    public Object getItem(int position) {
        return employeeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; the name is bound again on
        // every call, so a recycled row never shows a stale name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cashier, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(employeeList.get(position).getName());
        return convertView;
    }
}
