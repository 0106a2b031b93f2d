/*
 * RecyclerView adapter for a purchase list of Commodity rows. Each row shows the name, the online
 * price, a quantity stepper and an optional discount line. Stepper changes are passed to the
 * CodeInterface with the new amount, the row position and the isType flag. The stepper is set from
 * the commodity's stored count on each bind, and the adapter writes nothing back, so the listener
 * must update mDatas or the old count returns on the next bind.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.Commodity;
import com.obnorex.petcircle.view.AmountView;

import java.util.ArrayList;

public class CommodityPurchaseAdapter extends RecyclerView.Adapter<CommodityPurchaseAdapter.CommodityPurchaseHolder> {

    private Context context;
    private ArrayList<Commodity> mDatas;
    private CodeInterface codeInterface;

    public CommodityPurchaseAdapter(Context context, ArrayList<Commodity> mDatas){
        this.context =context;
        this.mDatas=mDatas;
    }
    @Override
    public CommodityPurchaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_commoditypurchase,parent,false);
        return new CommodityPurchaseHolder(view);
    }

    @Override
    public void onBindViewHolder(CommodityPurchaseHolder holder, final int position) {
        // Resets the height to wrap content on each bind, so a recycled row does not keep another
        // row's size.
        holder.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        Commodity bean = mDatas.get(position);
        holder.quan.setText(bean.getCommodity_pinname());
        holder.price.setText(bean.getInternet_price());
        // The stepper shows the stored count, not the last value the user set, unless the listener
        // has saved that value into the commodity.
        holder.amount_view.setAmount(bean.getCount());
        // Status "0" hides the discount line. Any other status shows the two amounts with their
        // text: for dingdan 100 and jianshao 10 the views read "100元减" and "10元".
        if (bean.getStatus().equals("0")){
            holder.ss.setVisibility(View.GONE);
        }else {
            holder.ss.setVisibility(View.VISIBLE);
            holder.qian.setText(bean.getDingdan()+"元减");
            holder.hou.setText(bean.getJianshao()+"元");
        }
        // Passes the largest int as the storage value on every bind, rather than a value taken
        // from the commodity.
        holder.amount_view.setGoods_storage(Integer.MAX_VALUE);
        // A new listener is made on each bind and holds that bind's position, so a recycled
        // stepper reports the row it now shows.
        holder.amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount, int isType) {
                // The callback's second argument is the bound position. setCodeInterface must be
                // called before the first amount change.
                codeInterface.setOnItemClick(amount,position,isType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class CommodityPurchaseHolder extends RecyclerView.ViewHolder{

        private TextView quan;
        private TextView price;
        private AmountView amount_view;
        private RelativeLayout ss;
        private TextView qian;
        private TextView hou;
        public CommodityPurchaseHolder(View itemView) {
            super(itemView);
            quan = (TextView)itemView.findViewById(R.id.quan);
            price = (TextView)itemView.findViewById(R.id.price);
            amount_view = (AmountView)itemView.findViewById(R.id.amount_view);
            ss= (RelativeLayout)itemView.findViewById(R.id.ss);
            qian= (TextView)itemView.findViewById(R.id.qian);
            hou= (TextView)itemView.findViewById(R.id.hou);
        }

    }

    public void setCodeInterface(CodeInterface codeInterface){
        this.codeInterface=codeInterface;
    }
    public interface CodeInterface{
        /**
         * isType is passed through exactly as AmountView reports it.
         */
        public  void setOnItemClick(int amount,int position,int isType);
    }

}
