/*
 * Lists service types in a BaseAdapter, recycling row views through a ViewHolder stored as the
 * view tag, and fills each row with the service image, name and retail price. It also implements
 * SectionIndexer with the first character of each item's classified id as the section, so a
 * fast-scroll index can map between sections and positions.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.ServeTypeBean;
import com.obnorex.petcircle.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 服务类型列表展示适配器
 */
public class ServerAdapter extends BaseAdapter implements SectionIndexer {
    private List<ServeTypeBean.ServerListEntity> serverList;
    private LayoutInflater inflater;
    private Context mContext;

    public ServerAdapter(Context context, List<ServeTypeBean.ServerListEntity> serverList) {
        this.serverList = serverList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return serverList.size();
    }

    @Override
    public Object getItem(int position) {
        return serverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated and its views cached in a ViewHolder tag only when no recycled
        // view is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_serve_type1, null);

            viewHolder = new ViewHolder();
            viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_serve_pic);
            viewHolder.tvServeType = (TextView) convertView.findViewById(R.id.tv_serve_type);
            viewHolder.tvServeMoney = (TextView) convertView.findViewById(R.id.tv_serve_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ServeTypeBean.ServerListEntity serverBean = (ServeTypeBean.ServerListEntity) getItem(position);
        // Failed image loads fall back to edit_img_default_image.
        Glide.with(mContext).load(serverBean.getService_image()).error(R.drawable.edit_img_default_image).into(viewHolder.ivPhoto);
        viewHolder.tvServeType.setText(serverBean.getService_name());
        // The retail price is formatted by StringUtils.formtDouble and prefixed with ￥.
        viewHolder.tvServeMoney.setText("￥" + StringUtils.formtDouble(serverBean.getRetail_price()));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 返回分类编号首字符与section相同的第一个位置,找不到时返回0
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and compares the int section with the char code of each id's first
        // character, so section 51 matches the first id beginning with '3'.
        for (int index = 0; index < getCount(); index++) {
            ServeTypeBean.ServerListEntity serverBean = (ServeTypeBean.ServerListEntity) getItem(index);
            char[] chars = serverBean.getClassified_id().toCharArray();
            if (chars[0] == sectionIndex) {
                return index;
            }
        }
        return 0;
    }

    /**
     * 以分类编号的首字符作为section
     */
    @Override
    public int getSectionForPosition(int position) {
        ServeTypeBean.ServerListEntity serverBean = (ServeTypeBean.ServerListEntity) getItem(position);
        char[] chars = serverBean.getClassified_id().toCharArray();
        // The char is widened to its int code, so an id starting with 'A' is section 65.
        return chars[0];
    }


    class ViewHolder {
        ImageView ivPhoto;
        TextView tvServeType, tvServeMoney;
    }

}
