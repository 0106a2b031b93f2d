// Stands in for the first commit's missing ui.adapter.CollectionAdapter, written from its caller (CollectionActivity): rows of the favourites list, the chosen one highlighted. Like the first commit's ChooseBeauticianAdapter it has no data to bind: fixed placeholder rows.
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnorex.petcircle.R;

public class CollectionAdapter extends BaseAdapter {

    private Context context;
    private int selectItem = -1;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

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
        convertView.setBackgroundColor(context.getResources().getColor(position == selectItem ? R.color.gray : R.color.white));
        return convertView;
    }
}
