/*
 * Binds order payment entries to rows showing the payment method as an icon and label, the finish
 * time formatted by DateUtils.stampFormat and the amount formatted by StringUtils.getMoneyFormat.
 * A tap goes to the base adapter's onItemClickListner with the row position. The payway mapping is
 * the same as for the single-payment rows in IncomeAdapter.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.OrderNumberBean;
import com.obnorex.petcircle.utils.DateUtils;
import com.obnorex.petcircle.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表adapter
 */
public class OrderAdapter extends BaseRecyclerViewAdapter<OrderNumberBean.MoneyDayListEntity> {

    private Context mContext;

    private List<OrderNumberBean.MoneyDayListEntity> orderList = new ArrayList<>();

    public OrderAdapter(Context context, List<OrderNumberBean.MoneyDayListEntity> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        orderList = datas;

    }

    @Override
    public void bindData(final BaseViewHolder holder, OrderNumberBean.MoneyDayListEntity data, final int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvWay = (TextView) holder.getView(R.id.tv_way);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);

        // Payway "1" maps to cash, "2" to WeChat, and anything else to Alipay. equals is called on
        // the payway value itself, so it must not be null.
        if (data.getPayway().equals("1")) {
            imageView.setImageResource(R.drawable.icon_xj_r);
            tvWay.setText("现金收款");
        } else if (data.getPayway().equals("2")) {
            imageView.setImageResource(R.drawable.icon_wx_r);
            tvWay.setText("微信收款");
        } else {
            imageView.setImageResource(R.drawable.icon_zfb_r);
            tvWay.setText("支付宝收款");
        }

        // Both values are turned into Strings with +"" before the utility calls.
        tvTime.setText(DateUtils.stampFormat(data.getFinish_time() + ""));
        tvMoney.setText(StringUtils.getMoneyFormat(data.getAmount() + ""));

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    // The listener is optional, and with none set a tap does nothing.
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                }

            }
        });
    }
}
