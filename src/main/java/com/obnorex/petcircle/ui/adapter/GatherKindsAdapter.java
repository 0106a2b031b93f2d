/*
 * Binds each GoodItem to one row of a goods list, showing its name, unit price, count and row
 * total. A tap on the row goes to the base adapter's onItemClickListner with the bound position,
 * and the row layout comes from the layoutId passed to the base class.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表adapter
 */
public class GatherKindsAdapter extends BaseRecyclerViewAdapter<GoodItem> {

    private Context mContext;

    private List<GoodItem> goodsList = new ArrayList<>();

    public GatherKindsAdapter(Context context, List<GoodItem> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        goodsList = datas;

    }

    @Override
    public void bindData(final BaseViewHolder holder, GoodItem data, final int position) {

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvUnitPrice = (TextView) holder.getView(R.id.tv_unit_price);
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        TextView tvAmountMoney = (TextView) holder.getView(R.id.tv_amount_money);

        tvName.setText(data.getName());
        tvUnitPrice.setText(StringUtils.getMoneyFormat(data.getMoney()));
        tvAmount.setText(data.getCount());
        // The row total is money parsed as a double times count parsed as an int, so money "12.5"
        // and count "3" give 37.5. The product is turned back into a String by +"" before
        // formatting, and text that is not numeric throws NumberFormatException.
        tvAmountMoney.setText(StringUtils.getMoneyFormat(Double.valueOf(data.getMoney())*Integer.valueOf(data.getCount())+""));


        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                }

            }
        });
    }
}
