/*
 * Inflates view_amount and shows amount in tv_amount_count. onClick handles the two buttons, keeps
 * amount between 1 and goods_storage, and then notifies the listener. setAmount and
 * setGoods_storage only set state, and setAmount updates the text without calling the listener.
 */
package com.obnorex.petcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;

/**
 * 数量加减控件: 减号、数量、加号. 数量从1起, 不超过库存(goods_storage).
 * 数量变了回调 onAmountChange(view, 新数量, 0); 数量已是1时再按减号回调 onAmountChange(view, 1, 1), 由调用方决定去掉这一行.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    /**
     * Starts at 1, so plus does nothing until setGoods_storage raises it.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    private TextView tvAmount;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        tvAmount = (TextView) findViewById(R.id.tv_amount_count);
        findViewById(R.id.btn_decrease).setOnClickListener(this);
        findViewById(R.id.btn_increase).setOnClickListener(this);
        tvAmount.setText(String.valueOf(amount));
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        tvAmount.setText(String.valueOf(amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    @Override
    public void onClick(View v) {
        int isType = 0;
        // Only btn_decrease and btn_increase are registered, so any click that is not decrease is
        // treated as increase.
        if (v.getId() == R.id.btn_decrease) {
            if (amount > 1) {
                amount--;
            } else {
                isType = 1;
            }
        } else if (amount < goods_storage) {
            amount++;
        } else {
            // At the limit, plus returns early with no callback: with storage 3 and amount 3, a
            // tap changes nothing.
            return;
        }
        tvAmount.setText(String.valueOf(amount));
        if (mListener != null) {
            mListener.onAmountChange(this, amount, isType);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, int isType);
    }
}
