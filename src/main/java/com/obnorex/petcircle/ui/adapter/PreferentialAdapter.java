/*
 * Binds each promotion row of a RecyclerView built on the shared BaseRecyclerViewAdapter. It loads
 * the row image with Glide, sets the heading, picks a status badge, formats the start and end
 * timestamps through DateUtils, and forwards row taps to the base class listener with the bound
 * position. The adapter keeps its own reference to the list passed to the constructor and reads
 * rows from it by position.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.PreferentialBean;
import com.obnorex.petcircle.utils.DateUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PreferentialAdapter extends BaseRecyclerViewAdapter<PreferentialBean.DataEntity> {

    private List<PreferentialBean.DataEntity> mDataEntities = new ArrayList<>();
    private Context mContext;

    public PreferentialAdapter(Context context, List<PreferentialBean.DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        mDataEntities = datas;
    }

    @Override
    public void bindData(final BaseViewHolder holder, PreferentialBean.DataEntity data, final int position) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        // The entry is read by position from the constructor's list, not from the data argument.
        PreferentialBean.DataEntity dataEntity = mDataEntities.get(position);

        // If the image fails to load, Glide shows the activity_img_bg placeholder instead.
        Glide.with(mContext).load(dataEntity.getImgpath()).error(R.mipmap.activity_img_bg).into(imageView);


        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(dataEntity.getHeading());

        ImageView ivStatus = holder.getView(R.id.iv_status);

        // Only status "1" gets the activity_img_xx badge; any other value gets activity_img_js.
        if (dataEntity.getStatus().equals("1")) {
            ivStatus.setBackgroundResource(R.mipmap.activity_img_xx);
        } else {
            ivStatus.setBackgroundResource(R.mipmap.activity_img_js);
        }
        TextView tvStart = holder.getView(R.id.tv_start);
        // Appending "" turns the timestamp into the String that DateUtils.timestamp2Date takes.
        tvStart.setText(DateUtils.timestamp2Date(dataEntity.getStart_time() + ""));

        TextView tvEnd = holder.getView(R.id.tv_end);
        tvEnd.setText(DateUtils.timestamp2Date(dataEntity.getEnd_time() + ""));


        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                }
            }
        });
    }
}
