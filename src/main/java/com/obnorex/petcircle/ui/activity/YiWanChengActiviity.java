/*
 * Shows a completed order read from the serializable "user" extra: order number, cashier, finish
 * time and real amount, each set as raw text.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.YiWanChengBean;

/**
 * 已完成订单详情
 */
public class YiWanChengActiviity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_yiwancheng;
    }

    @Override
    public void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The caller must put a YiWanChengBean under "user", since every field below is read from
        // it.
        YiWanChengBean bean = (YiWanChengBean) getIntent().getSerializableExtra("user");
        ((TextView) findViewById(R.id.tv_order_number)).setText(bean.getOrder_no());
        ((TextView) findViewById(R.id.tv_cashier)).setText(bean.getCashier());
        ((TextView) findViewById(R.id.tv_finish_time)).setText(bean.getFinish_time());
        ((TextView) findViewById(R.id.tv_amount)).setText(bean.getReal_amount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
