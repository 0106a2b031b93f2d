/*
 * List adapter with four fixed rows inflated from item_collection and no data behind them; the row
 * at selectItem gets a gray background and the others white.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnorex.petcircle.R;

/**
 * 收藏列表adapter: 固定四行, 不绑定数据, 选中的一行高亮
 */
public class CollectionAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectItem(int position) {
        this.selectItem = position;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        }
        // Set on every bind, so a recycled row does not keep an old highlight.
        convertView.setBackgroundColor(context.getResources().getColor(position == selectItem ? R.color.gray : R.color.white));
        return convertView;
    }
}
