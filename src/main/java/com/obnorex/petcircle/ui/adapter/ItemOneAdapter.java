/*
 * Lists orders in a RecyclerView, with each row showing the order number with a fixed "(公众号)"
 * suffix, the arrival time and the user phone. A tap on a row passes its position to the
 * CodeInterface set through setCodeInterface. The host supplies both the list and the listener.
 * The adapter keeps them by reference and reads the list on every bind and count.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.DaiFuWuBean;

import java.util.List;

public class ItemOneAdapter extends RecyclerView.Adapter<ItemOneAdapter.ItemHolder> {

    private List<DaiFuWuBean> orderList;
    private Context context;
    /**
     * This is the click callback. setCodeInterface has to be called before any row can be tapped,
     * since onClick calls it directly.
     */
    private CodeInterface codeInterface;

    public ItemOneAdapter(Context context, List<DaiFuWuBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mainlv, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.order_no.setText(orderList.get(position).getOrder_no() + "(公众号)");
        holder.order_time.setText(orderList.get(position).getArrive_time());
        holder.user_phone.setText(orderList.get(position).getUser_phone());
        // The listener captures the position given at bind time, and each rebind replaces it with
        // a new listener.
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

    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView order_no;
        private TextView user_phone;
        private TextView order_time;

        public ItemHolder(View itemView) {
            super(itemView);
            order_no = (TextView) itemView.findViewById(R.id.order_no);
            user_phone = (TextView) itemView.findViewById(R.id.user_phone);
            order_time = (TextView) itemView.findViewById(R.id.order_time);
        }
    }


    public void setCodeInterface(CodeInterface codeInterface) {
        this.codeInterface = codeInterface;
    }

    /**
     * Implemented by the host to receive the adapter position of a tapped row.
     */
    public interface CodeInterface {
        void setOnItemClick(int position);
    }
}
