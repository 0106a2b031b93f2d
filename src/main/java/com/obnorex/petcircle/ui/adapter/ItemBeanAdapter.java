/*
 * A RecyclerView adapter that shows service items. Each row loads the service image through Glide
 * into its ImageView and shows the service name and retail price. Views are inflated from
 * chose_right_item once per holder, and onBindViewHolder refills the cached views for whichever
 * position is shown. The list passed in is held by reference, so the item count follows its
 * current size.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.CategoryServerListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 服务项目列表适配器
 */

public class ItemBeanAdapter extends RecyclerView.Adapter<ItemBeanAdapter.ChoseRightHolder>{

    private Context context;
    private List<CategoryServerListBean> serviceList;

    public ItemBeanAdapter(Context context, List<CategoryServerListBean> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
    }

    @Override
    public ChoseRightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the layout params of the item
        // layout's root while letting RecyclerView attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.chose_right_item, parent, false);
        return new ChoseRightHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoseRightHolder holder, int position) {
        // The row height is reset to wrap its content on each bind, so a height set on a reused
        // view does not carry over.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Glide.with(context).load(serviceList.get(position).getService_image()).into(holder.chose_right_item_image);
        holder.service_name.setText(serviceList.get(position).getService_name());
        holder.retail_price.setText(serviceList.get(position).getRetail_price());
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    class ChoseRightHolder extends RecyclerView.ViewHolder {
        private ImageView chose_right_item_image ;
        private TextView service_name;
        private TextView retail_price;

        public ChoseRightHolder(View itemView) {
            super(itemView);
            chose_right_item_image = (ImageView) itemView.findViewById(R.id.chose_right_item_image);
            service_name = (TextView) itemView.findViewById(R.id.service_name);
            retail_price = (TextView) itemView.findViewById(R.id.retail_price);
        }
    }


}
