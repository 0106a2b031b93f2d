/*
 * Drives a shopping-cart list in which each row shows a goods name, a price and a quantity with
 * add and subtract buttons. Quantities live in a SparseArray keyed by goods id that the caller
 * passes in and can read back through getRecord. Every tap changes that map, updates the tapped
 * row's views and reports through the UpdateShoppingCar callback, which must be set with
 * setCallBack before any tap. When a quantity drops to zero, the goods is removed from both the
 * list and the map.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.myInterface.UpdateShoppingCar;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    private List<GoodItem> goodList;
    private SparseArray<Integer> goods = new SparseArray<>();

    private List<GoodItem> goodItemList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row bound most recently by getView, which is what getTxt reads.
     */
    private ViewHolder viewHolder;
    private Context mContext;
    private UpdateShoppingCar mUpdateShoppingCar;

    private int count = 0;
    private String[] strings;

    /**
     * Goods id to quantity; the constructor replaces this empty map with the caller's instance, so
     * both sides see the same counts.
     */
    private SparseArray<Integer> mSparseArray = new SparseArray<>();

    public ShoppingCarAdapter(Context context, List<GoodItem> goodList, SparseArray<Integer> sparseArray) {
        this.goodList = goodList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.mSparseArray = sparseArray;
    }

    public SparseArray<Integer> getRecord() {
        return mSparseArray;
    }

    public SparseArray<Integer> getCounts() {
        return goods;
    }

    public void setCallBack(UpdateShoppingCar updateShoppingCar) {
        this.mUpdateShoppingCar = updateShoppingCar;
    }

    /**
     * 增加购物车
     *
     * @param money
     */
    public void doCallBackMethod(double money) {
        // This and the other callback forwarders call mUpdateShoppingCar without a null check, so
        // setCallBack must come first.
        mUpdateShoppingCar.updateCircleRed(money);
    }

    public void refreshBottomSheet(List<GoodItem> data) {
        mUpdateShoppingCar.refreshBottomSheet(data);
    }

    /**
     * 减少购物车
     *
     * @param money
     */
    public void sub(double money) {
        mUpdateShoppingCar.subCircleRed(money);
    }


    public String getTxt() {
        // Reads the count text of whichever row was bound last, not of a chosen row.
        return viewHolder.tvCount.getText().toString();
    }

    public String[] getInfos() {
        return strings;
    }

    @Override
    public int getCount() {
        return goodList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            // The row is inflated without a parent, and its views are cached in a ViewHolder tag
            // for reuse.
            convertView = inflater.inflate(R.layout.item_shopping_car, null);
            viewHolder = new ViewHolder();

            viewHolder.tvServeType = (TextView) convertView.findViewById(R.id.tv_serve_type);
            viewHolder.tvServeMoney = (TextView) convertView.findViewById(R.id.tv_serve_money);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.ivSub = (ImageView) convertView.findViewById(R.id.iv_sub);
            viewHolder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder viewHolder = this.viewHolder;

        final GoodItem goodBean = (GoodItem) getItem(position);

        viewHolder.tvServeType.setText(goodBean.getName());
        viewHolder.tvServeMoney.setText("￥" + goodBean.getMoney());


        // A quantity of zero hides the subtract button and the count; any other value shows the
        // count.
        if (mSparseArray.get(Integer.valueOf(goodBean.getId())) == 0) {
            viewHolder.ivSub.setVisibility(View.INVISIBLE);
            viewHolder.tvCount.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivSub.setVisibility(View.VISIBLE);
            viewHolder.tvCount.setText("" + String.valueOf(mSparseArray.get(Integer.valueOf(goodBean.getId()))));
            viewHolder.tvCount.setVisibility(View.VISIBLE);
        }

        // The listeners capture this row's holder, not the shared viewHolder field, so they
        // update the views of the tapped row.
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding increments the stored quantity, e.g. 2 becomes 3 and the row shows 3;
                // then the bottom sheet is refreshed and the item price is passed to
                // addCircleShopping.
                int count = mSparseArray.get(Integer.valueOf(goodBean.getId()));
                mSparseArray.put(Integer.valueOf(goodBean.getId()), ++count);

                if (mSparseArray.get(Integer.valueOf(goodBean.getId())) > 0) {
                    viewHolder.ivSub.setVisibility(View.VISIBLE);
                    viewHolder.tvCount.setText("" + String.valueOf(mSparseArray.get(Integer
                            .valueOf(goodBean.getId()))));
                    viewHolder.tvCount.setVisibility(View.VISIBLE);
                }

                refreshBottomSheet(goodList);
                mUpdateShoppingCar.addCircleShopping(Double.valueOf(goodBean.getMoney()));
            }
        });


        viewHolder.ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = mSparseArray.get(Integer.valueOf(goodBean.getId()));
                // A tap at zero changes nothing, but the refresh and subCircleShopping at the end
                // run on every tap, even when the quantity was already 0.
                if (count >= 1) {
                    mSparseArray.put(Integer.valueOf(goodBean.getId()), --count);
                    // From 1 a tap stores 0 and hides the controls before the removal below; from
                    // 3 it stores 2 and only updates the text.
                    if (mSparseArray.get(Integer.valueOf(goodBean.getId())) == 0) {
                        viewHolder.ivSub.setVisibility(View.INVISIBLE);
                        viewHolder.tvCount.setVisibility(View.INVISIBLE);

                        // At zero the row is removed from goodList by position and its count
                        // from mSparseArray by the goods id.
                        goodList.remove(position);
                        mSparseArray.remove(Integer.valueOf(goodBean.getId()));
                    } else {
                        viewHolder.tvCount.setText("" + String.valueOf(mSparseArray.get(Integer
                                .valueOf(goodBean.getId()))));
                    }
                }
                // goodList is passed after any removal, so the bottom sheet sees the updated list.
                refreshBottomSheet(goodList);
                mUpdateShoppingCar.subCircleShopping(Double.valueOf(goodBean.getMoney()));
            }
        });
        return convertView;
    }


    class ViewHolder {
        ImageView ivAdd, ivSub;
        TextView tvServeType, tvServeMoney, tvCount;
    }
}
