/*
 * Binds member records to list rows showing the username, phone and full address. A tap on a row
 * goes to the base adapter's onItemClickListner with the row position.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.MemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员列表adapter
 */
public class MemberListAdapter extends BaseRecyclerViewAdapter<MemberListBean.DataEntity> {

    private Context mContext;

    List<MemberListBean.DataEntity> memberList = new ArrayList<>();

    public MemberListAdapter(Context context, List<MemberListBean.DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        memberList = datas;

    }

    @Override
    public void bindData(final BaseViewHolder holder, MemberListBean.DataEntity data, final int position) {

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);

        tvName.setText(data.getUSERNAME());
        tvPhone.setText(data.getPHONE());
        // The address is province, city, area and street address joined by single spaces, so parts
        // "A", "B", "C", "D" show as "A B C D". String concatenation renders a null part as the
        // text "null".
        tvAddress.setText(data.getPROVINCE()+" "+data.getCITY()+" "+data.getAREA()+" "+data.getUSERADDRESS());

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and with none set a tap does nothing.
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                }

            }
        });
    }
}
