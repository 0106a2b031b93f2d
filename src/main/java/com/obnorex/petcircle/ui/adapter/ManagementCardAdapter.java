/*
 * Binds membership cards to rows of a list built on BaseRecyclerViewAdapter, showing the card
 * name, period and discount. Each row picks a background image from characters found in the card
 * name. A tap goes to the base adapter's onItemClickListner with the row position.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.MemberCardBean;

import java.util.List;

/**
 * 会员卡列表adapter
 */
public class ManagementCardAdapter extends BaseRecyclerViewAdapter<MemberCardBean.DataEntity> {


    public ManagementCardAdapter(Context context, List<MemberCardBean.DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindData(final BaseViewHolder holder, MemberCardBean.DataEntity data, final int position) {

        LinearLayout llMemberCard = (LinearLayout) holder.getView(R.id.ll_member_card);
        TextView tvCardName = (TextView) holder.getView(R.id.tv_card_name);
        TextView tvCardPeriod = (TextView) holder.getView(R.id.tv_card_period);
        TextView tvCardDiscount = (TextView) holder.getView(R.id.tv_card_discount);

        tvCardName.setText(data.getName());
        tvCardPeriod.setText(data.getTime());
        tvCardDiscount.setText(data.getZhekou());

        // The checks run in order, so a name containing both "黄" and "白" gets the first image. A
        // name matching none of them keeps whatever background the reused row already had.
        if (data.getName().contains("黄")){
            llMemberCard.setBackgroundResource(R.mipmap.member_img_hj);
        }else if (data.getName().contains("白")){
            llMemberCard.setBackgroundResource(R.mipmap.member_img_bj);
        }else if (data.getName().contains("钻")){
            llMemberCard.setBackgroundResource(R.mipmap.member_img);
        }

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
