/*
 * Shows an order's service lines in a RecyclerView: each row is inflated from
 * item_daifuwu_detailed and filled with the count and service name of the OrderBean at that
 * position, and the item count is the list size.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.OrderBean;

import java.util.List;

/**
 * 二级界面的显示的adapter
 */
public class RecyclerDetailedAdapter extends RecyclerView.Adapter<RecyclerDetailedAdapter.RecyclerHolder> {
	private Context context;

	private List<OrderBean> serviceList;

	public RecyclerDetailedAdapter(Context context, List<OrderBean> serviceList) {
		this.context = context;
		this.serviceList = serviceList;
	}

	@Override
	public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against parent without attaching gives the row the layout params that
		// onBindViewHolder then adjusts.
		View view = LayoutInflater.from(context).inflate(R.layout.item_daifuwu_detailed, parent, false);
		return new RecyclerHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerHolder holder, int position) {
		// Each row's height follows its content whatever height a recycled view carried before.
		holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.server_types.setText(serviceList.get(position).getCount());
		holder.server_apps.setText(serviceList.get(position).getService_name());
	}

	@Override
	public int getItemCount() {
		// The list is kept by reference, so later changes by the caller show up only once the
		// adapter is notified.
		return serviceList.size();
	}

	public class RecyclerHolder extends RecyclerView.ViewHolder {
		private TextView server_types;
		private TextView server_apps;

		public RecyclerHolder(View itemView) {
			super(itemView);
			// Views are looked up once per holder, so binding does not repeat findViewById.
			server_types = itemView.findViewById(R.id.server_types);
			server_apps = itemView.findViewById(R.id.server_apps);
		}
	}

}
