/*
 * Management tab screen: inflates its layout, wires a two-button radio group that swaps an order
 * list fragment into the fl_order container, and makes each shortcut view in ENTRIES open its own
 * activity. onCreateView sets the radio listener and then checks rb_one, and that check fires
 * onCheckedChanged, so OneFragment is showing from the start. onClick maps each entry id to one
 * activity with a plain Intent and no extras.
 */
package com.obnorex.petcircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseFragment;
import com.obnorex.petcircle.ui.activity.BeauticianManagementActivity;
import com.obnorex.petcircle.ui.activity.ClerkManagementActivity;
import com.obnorex.petcircle.ui.activity.CommodityPurchaseActivity;
import com.obnorex.petcircle.ui.activity.IncomeActivity;
import com.obnorex.petcircle.ui.activity.MemberManagementActivity;
import com.obnorex.petcircle.ui.activity.PreferentialActivity;
import com.obnorex.petcircle.ui.activity.ServePriceActivity;

/**
 * 首页"管理"标签: 上面是入口, 下面是 待服务 / 已完成 两个订单列表
 */
public class ManagerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Every id here must exist in fragment_manager, because a null from findViewById would fail on
     * setOnClickListener. Each id also needs a case in onClick, or tapping it does nothing.
     */
    private static final int[] ENTRIES = {R.id.tv_serve_price, R.id.tv_clerk, R.id.tv_beautician, R.id.tv_preferential,
            R.id.tv_members, R.id.tv_income, R.id.tv_commodity};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager, container, false);
        RadioGroup rgOrder = (RadioGroup) view.findViewById(R.id.rg_order);
        // The listener must be set before the check below; checking first would select rb_one
        // without filling fl_order.
        rgOrder.setOnCheckedChangeListener(this);
        rgOrder.check(R.id.rb_one);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the child fragment manager so the list fragments live inside this fragment. Each
        // switch builds a new instance and replaces the old one, and any id other than rb_one
        // selects TwoFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_order, checkedId == R.id.rb_one ? new OneFragment() : new TwoFragment())
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_serve_price:
                startActivity(new Intent(getActivity(), ServePriceActivity.class));
                break;
            case R.id.tv_clerk:
                startActivity(new Intent(getActivity(), ClerkManagementActivity.class));
                break;
            case R.id.tv_beautician:
                startActivity(new Intent(getActivity(), BeauticianManagementActivity.class));
                break;
            case R.id.tv_preferential:
                startActivity(new Intent(getActivity(), PreferentialActivity.class));
                break;
            case R.id.tv_members:
                startActivity(new Intent(getActivity(), MemberManagementActivity.class));
                break;
            case R.id.tv_income:
                startActivity(new Intent(getActivity(), IncomeActivity.class));
                break;
            case R.id.tv_commodity:
                startActivity(new Intent(getActivity(), CommodityPurchaseActivity.class));
                break;
        }
    }
}
