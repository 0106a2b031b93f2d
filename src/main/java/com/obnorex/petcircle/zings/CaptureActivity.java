/*
 * A screen that either passes a payment request straight on to ScanPayActivity and closes, or
 * shows a titled page whose buttons go back or open the code entry screen.
 */
package com.obnorex.petcircle.zings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.ui.activity.ScanPayActivity;

/**
 * 扫码: 收款时(带from/money/type/json)转到二维码收款; 否则核销订单, 可手动输入验证码.
 * 这里没有摄像头, 不能扫描.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_capture;
    }

    @Override
    public void onInitView() {
        String from = getIntent().getStringExtra("from");
        // Any "from" extra means a payment: type, json and money are passed on unchanged, and
        // finish plus return keep this screen from setting up its own views.
        if (from != null) {
            Intent intent = new Intent(this, ScanPayActivity.class);
            intent.putExtra("type", getIntent().getStringExtra("type"));
            intent.putExtra("json", getIntent().getStringExtra("json"));
            intent.putExtra("money", getIntent().getStringExtra("money"));
            // payway is "2" only for that one label and "1" for every other value.
            intent.putExtra("payway", from.equals("支付宝支付") ? "2" : "1");
            startActivity(intent);
            finish();
            return;
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.scan);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_input_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_input_code:
                startActivity(new Intent(this, KeyBoardActivity.class));
                // Finishes so that going back from code entry skips this screen.
                finish();
                break;
        }
    }
}
