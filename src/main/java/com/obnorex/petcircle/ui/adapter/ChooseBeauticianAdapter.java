/*
 * Shows exactly four rows of the item_beautician layout and binds no data into them. Each bind
 * only sets the row height to wrap content.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnorex.petcircle.R;

public class ChooseBeauticianAdapter extends RecyclerView.Adapter<ChooseBeauticianAdapter.ChooseBeauticianHoler> {

    private Context context;

    public ChooseBeauticianAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChooseBeauticianHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_beautician, parent, false);
        return new ChooseBeauticianHoler(view);
    }

    @Override
    public void onBindViewHolder(ChooseBeauticianHoler holder, int position) {
        // Resets the height on every bind, so a recycled row always sizes to its content.
        holder.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Fixed at four, whatever data the screen holds.
        return 4;
    }

    public class ChooseBeauticianHoler extends RecyclerView.ViewHolder {
        public ChooseBeauticianHoler(View itemView) {
            super(itemView);
        }
    }
}
