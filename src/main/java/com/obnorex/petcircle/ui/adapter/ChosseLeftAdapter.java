/*
 * ListView adapter that shows the name of each category entry from a ChooseServiceBean1 list, one
 * item_serve_classis row per entry. It reuses rows through a holder stored in the view tag.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.ChooseServiceBean1;

import java.util.List;

public class ChosseLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseServiceBean1.ClassisEntity> classisList;
    private LayoutInflater inflater;//布局装载器对象
    private String mDifference;

    public ChosseLeftAdapter(Context context, List<ChooseServiceBean1.ClassisEntity> classisList, String difference) {
        // Kept by reference, so getCount follows the list's current size.
        this.classisList = classisList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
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
        // The id is just the position, so it changes when entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and given a holder only when nothing is offered for reuse.
        // Otherwise the stored holder is taken back from the tag.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_serve_classis, null);

            viewHolder = new ViewHolder();
            viewHolder.tvClassis = (TextView) convertView.findViewById(R.id.tv_serve_classis);

            convertView.setTag(viewHolder);//复用相当于复用内存
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChooseServiceBean1.ClassisEntity classisBean = (ChooseServiceBean1.ClassisEntity) getItem(position);

        // Runs for new and reused rows alike, so a recycled row always shows the current entry's
        // name.
        viewHolder.tvClassis.setText(classisBean.getName());

        return convertView;
    }


    class ViewHolder {
        TextView tvClassis;
    }
}
