/*
 * RecyclerView adapter that lists staff entries from a YgBean list, showing each entry's name and
 * phone. A tap on a row calls the CodeInterface with that row's position. setCodeInterface must be
 * called before any row is tapped, because the click handler calls the interface directly. The
 * list is kept by reference, so the item count follows its current size.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.YgBean;

import java.util.ArrayList;

public class ClerkManagementAdapter extends RecyclerView.Adapter<ClerkManagementAdapter.ItemHolder> {
    Context context;
    ArrayList<YgBean> clerkList;
    private CodeInterface codeInterface;

    public ClerkManagementAdapter(Context context, ArrayList<YgBean> clerkList) {
        this.context = context;
        this.clerkList = clerkList;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yuangong, parent, false);
        return new ItemHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // Forces wrap-content height on every bind, so a recycled row sizes to its own content.
        holder.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The staff name is shown in the view whose id is merchant_name.
        holder.merchant_name.setText(clerkList.get(position).getName());
        holder.phone.setText(clerkList.get(position).getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was last bound. The listener uses it
                // to index its own copy of the staff list.
                codeInterface.setOnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return clerkList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView merchant_name;
        private TextView phone;

        public ItemHolder(View itemView) {
            super(itemView);
            merchant_name = (TextView) itemView.findViewById(R.id.merchant_name);
            phone = (TextView) itemView.findViewById(R.id.phone);
        }

    }

    /**
     * Must be called before the first tap; a second call replaces the earlier listener.
     */
    public void setCodeInterface(CodeInterface codeInterface){
        this.codeInterface=codeInterface;
    }
    public interface CodeInterface{
        public  void setOnItemClick(int position);
    }
}
