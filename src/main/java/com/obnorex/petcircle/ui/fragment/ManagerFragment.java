package com.obnorex.petcircle.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseFragment;

/**
 * 首页"管理"标签: 上面是入口, 下面是 待服务 / 已完成 两个订单列表
 */
public class ManagerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager, container, false);
        RadioGroup rgOrder = (RadioGroup) view.findViewById(R.id.rg_order);
        rgOrder.setOnCheckedChangeListener(this);
        rgOrder.check(R.id.rb_one);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_order, checkedId == R.id.rb_one ? new OneFragment() : new TwoFragment())
                .commit();
    }
}
