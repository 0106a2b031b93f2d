/*
 * Shows a mixed income list in a ListView from one list of DayIncomeBean. Entries with a non-empty
 * day render as day-summary rows with a date and total, and the rest render as single-payment rows
 * with a payway icon, label, time and amount. getItemViewType picks the row kind. getView uses
 * that same value to inflate and tag a holder for a new view and to choose which holder fields to
 * fill. Two view types are declared so the ListView hands back only a recycled view of the
 * matching kind.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.DayIncomeBean;
import com.obnorex.petcircle.utils.DateUtils;
import com.obnorex.petcircle.utils.StringUtils;

import java.util.List;

/**
 * 收入列表adapter
 */
public class IncomeAdapter extends BaseAdapter {

    private List<DayIncomeBean> mDayIncomeList;
    private Context mContext;
    private LayoutInflater inflater;

    public IncomeAdapter(List<DayIncomeBean> dayIncomeList,Context context) {
        mDayIncomeList = dayIncomeList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDayIncomeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDayIncomeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of values getItemViewType can return (0 and 1). The ListView
        // recycles views per type, so a smaller count could pass a summary view to a payment row.
        return 2;
    }

    // 有日期的是日汇总条目(1)，否则是单笔收入条目(0)
    @Override
    public int getItemViewType(int position) {
        return !StringUtils.isEmpty(mDayIncomeList.get(position).getDay()) ? 1 : 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        DayIncomeBean dayIncome =  mDayIncomeList.get(position);

        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    // 如果是作为list条目，需要给list的每个条目一个视图
                    convertView = inflater.inflate(R.layout.item_income, null);

                    // 用viewHolder缓存控件，避免每次显示条目都要findViewById，影响效率
                    viewHolder = new ViewHolder();
                    viewHolder.tvWay = (TextView) convertView.findViewById(R.id.tv_way);
                    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                    viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    // The tag stores the holder, so a recycled view reaches its cached widgets
                    // through getTag without another findViewById.
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_income1, null);
                    // Summary holders fill only tvDate and tvAllMoney. Their other fields stay
                    // null and are read only for type 0 rows.
                    viewHolder = new ViewHolder();
                    viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                    viewHolder.tvAllMoney = (TextView) convertView.findViewById(R.id.tv_money_amount);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The type is recomputed from the same bean, so this branch matches the holder built or
        // recycled above.
        switch (getItemViewType(position)) {
            case 0:
                // Payway "1" is cash and "2" is WeChat. Any other code falls through to the Alipay
                // icon and label.
                if (dayIncome.getPayway().equals("1")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.icon_xj_r);
                    viewHolder.tvWay.setText("现金收款");
                } else if (dayIncome.getPayway().equals("2")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.icon_wx_r);
                    viewHolder.tvWay.setText("微信收款");
                } else {
                    viewHolder.ivIcon.setImageResource(R.drawable.icon_zfb_r);
                    viewHolder.tvWay.setText("支付宝收款");
                }
                viewHolder.tvTime.setText(DateUtils.stampFormat(dayIncome.getFinish_time() + ""));
                viewHolder.tvMoney.setText(StringUtils.getMoneyFormat(dayIncome.getIncome() + ""));
                break;
            case 1:
                viewHolder.tvDate.setText(dayIncome.getDay());
                viewHolder.tvAllMoney.setText(StringUtils.getMoneyFormat(dayIncome.getMoneyAmount()));
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvDate,tvAllMoney,tvWay,tvTime,tvMoney;
        ImageView ivIcon;
    }
}
