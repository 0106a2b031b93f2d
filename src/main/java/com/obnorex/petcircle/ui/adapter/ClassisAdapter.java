/*
 * ListView adapter showing the name of each ServeTypeBean category entry. The row layout is chosen
 * by mDifference: "service" uses item_serve_classis and "choice" uses item_choice_classis. Rows
 * are reused through a holder kept in the view tag.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.ServeTypeBean;

import java.util.List;

public class ClassisAdapter extends BaseAdapter {

    private Context mContext;
    private List<ServeTypeBean.ClassisEntity> classisList;
    private LayoutInflater inflater;//布局装载器对象
    private String mDifference;

    public ClassisAdapter(Context context, List<ServeTypeBean.ClassisEntity> classisList, String difference) {
        this.classisList = classisList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // mDifference is set only here, so every row this adapter inflates uses the same layout.
        this.mDifference = difference;
    }

    @Override
    public int getCount() {
        return classisList.size();
    }

    @Override
    public Object getItem(final int position) {
        return classisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is chosen only when a row is first inflated; reused rows keep the layout
            // they were created with.
            if (mDifference.equals("service")) {
                convertView = inflater.inflate(R.layout.item_serve_classis, null);
            } else if (mDifference.equals("choice")) {
                convertView = inflater.inflate(R.layout.item_choice_classis, null);
            }


            viewHolder = new ViewHolder();
            // Both layouts are searched for the same tv_serve_classis id, so each layout must
            // contain a text view with that id.
            viewHolder.tvClassis = (TextView) convertView.findViewById(R.id.tv_serve_classis);

            convertView.setTag(viewHolder);//复用相当于复用内存
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast matches what getItem returns from classisList.
        ServeTypeBean.ClassisEntity classisBean = (ServeTypeBean.ClassisEntity) getItem(position);

        // Reset on every call, so a reused row never shows a stale name.
        viewHolder.tvClassis.setText(classisBean.getName());

        return convertView;
    }


    class ViewHolder {
        TextView tvClassis;
    }
}
