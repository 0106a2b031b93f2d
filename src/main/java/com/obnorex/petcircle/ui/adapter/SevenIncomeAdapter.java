/*
 * Binds rows of a per-day wallet money list on the shared BaseRecyclerViewAdapter: binding looks
 * up the icon, way, time and money views of the row and makes a tap on the row call the base class
 * item listener with the bound position.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.WalletDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class SevenIncomeAdapter extends BaseRecyclerViewAdapter<WalletDetailsBean.MoneyDayListEntity> {

    /**
     * Replaced by the constructor's list, so the initial empty list is not kept.
     */
    private List<WalletDetailsBean.MoneyDayListEntity> incomeList = new ArrayList<>();
    private Context mContext;

    public SevenIncomeAdapter(Context context, List<WalletDetailsBean.MoneyDayListEntity> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        incomeList = datas;
    }

    @Override
    public void bindData(final BaseViewHolder holder, WalletDetailsBean.MoneyDayListEntity data, final int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvWay = holder.getView(R.id.tv_way);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvMoney = holder.getView(R.id.tv_money);


        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is called when none has been registered on the base adapter.
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                }
            }
        });


    }
}
