/*
 * Binds the service lines of an order detail to rows showing the category name, service name and
 * quantity. A tap on a row goes to the base adapter's onItemClickListner with its position.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.OrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情adapter
 */
public class OrderDetailsAdapter extends BaseRecyclerViewAdapter<OrderDetailsBean.OrderDataEntity.OrderEntity> {

    private Context mContext;

    private List<OrderDetailsBean.OrderDataEntity.OrderEntity> orderList = new ArrayList<>();

    public OrderDetailsAdapter(Context context, List<OrderDetailsBean.OrderDataEntity.OrderEntity> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        orderList = datas;

    }

    @Override
    public void bindData(final BaseViewHolder holder, OrderDetailsBean.OrderDataEntity.OrderEntity data, final int position) {

        // Widgets are looked up through the holder on each bind, by id in the row layout passed to
        // the constructor.
        TextView tvType = (TextView) holder.getView(R.id.tv_serve_type);
        TextView tvItem = (TextView) holder.getView(R.id.tv_serve_item);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);

        tvType.setText(data.getClassified_name());
        tvItem.setText(data.getService_name());
        // The quantity is shown with an "x" prefix, so a count of 2 shows as "x2".
        tvCount.setText("x"+data.getCount());

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and with none set a tap does nothing.
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                }

            }
        });
    }
}
