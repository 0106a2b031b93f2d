/*
 * Lists orders in a RecyclerView, showing the order number, cashier and finish time for each row.
 * The position of a tapped row goes to the CodeInterface set through setCodeInterface. Rows are
 * inflated from item_two once per holder and refilled on each bind from the list passed to the
 * constructor. That list is kept by reference, so later changes show after the adapter is
 * notified.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.YiWanChengBean;

import java.util.List;

public class ItemTwoAdapter extends RecyclerView.Adapter<ItemTwoAdapter.ItemTwoHolder> {

    private List<YiWanChengBean> orderList;
    private Context context;
    /**
     * This is the click callback. setCodeInterface has to be called before any row can be tapped,
     * since onClick calls it directly.
     */
    private CodeInterface codeInterface;

    public ItemTwoAdapter(Context context, List<YiWanChengBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public ItemTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_two, parent, false);
        return new ItemTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemTwoHolder holder, final int position) {
        // The row height is reset to wrap its content on each bind, so a height set on a reused
        // view does not carry over.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.order_no_two.setText(orderList.get(position).getOrder_no());
        holder.cashier.setText(orderList.get(position).getCashier());
        holder.finish_time.setText(orderList.get(position).getFinish_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeInterface.setOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class ItemTwoHolder extends RecyclerView.ViewHolder {

        private TextView order_no_two;
        private TextView cashier;
        private TextView finish_time;

        public ItemTwoHolder(View itemView) {
            super(itemView);
            order_no_two = (TextView) itemView.findViewById(R.id.order_no_two);
            cashier = (TextView) itemView.findViewById(R.id.cashier);
            finish_time = (TextView) itemView.findViewById(R.id.finish_time);
        }
    }

    public void setCodeInterface(CodeInterface codeInterface) {
        this.codeInterface = codeInterface;
    }
    /**
     * This interface is a separate type from the one in ItemOneAdapter, so a host listening to
     * both adapters implements each one.
     */
    public interface CodeInterface {
        void setOnItemClick(int position);
    }
}
