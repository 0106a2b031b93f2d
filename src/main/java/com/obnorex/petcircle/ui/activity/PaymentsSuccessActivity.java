/*
 * Confirms a received payment. It reads the payment-method code and the paid amount from the
 * starting intent and picks the matching icon and caption. The amount is shown through
 * StringUtils.getMoneyFormat. Both the close icon and the next button go back to MainActivity with
 * CLEAR_TOP. printText posts the order number in a request tagged with this activity.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.OrderEntity;
import com.obnorex.petcircle.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付成功
 */

public class PaymentsSuccessActivity extends BaseCommonActivity implements View.OnClickListener {
    private String type = "";
    private String payway = "";
    private String money = "";
    private String order_no = "";
    private String json = "";
    private String amount = "";
    private String CashierName = "";
    private String real_amount = "";
    private String ShopName = "";
    private String date = " ";
    private List<OrderEntity> goodsList = new ArrayList<>();
    private SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm");

    @Override
    public int getLayoutResource() {
        return R.layout.activity_payments_success;
    }

    @Override
    public void onInitView() {
        // Only payway and real_money drive the display. type, order_no and json are just stored,
        // and order_no is what printText sends.
        type = getIntent().getStringExtra("type");
        payway = getIntent().getStringExtra("payway");
        money = getIntent().getStringExtra("real_money");
        order_no = getIntent().getStringExtra("order_no");
        json = getIntent().getStringExtra("json");
        Log.v("TAG","成功"+json);
        ImageView ivFinish = (ImageView) findViewById(R.id.iv_back);
        ivFinish.setImageResource(R.drawable.icon_gb);
        ivFinish.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("收款成功");
        ImageView ivPayway = (ImageView) findViewById(R.id.iv_pay);
        TextView tvSuccess = (TextView) findViewById(R.id.tv_pay_success);
        // payway must be non-null because equals is called on it. "3" and "2" each pick their own
        // icon and caption, and any other code, such as "1", falls through to the last branch.
        if (payway.equals("3")) {
            ivPayway.setImageResource(R.drawable.icon_xj_r);
            tvSuccess.setText("现金成功收款");
        } else if (payway.equals("2")) {
            ivPayway.setImageResource(R.drawable.icon_zfb_r);
            tvSuccess.setText("支付宝成功收款");
        } else {
            ivPayway.setImageResource(R.drawable.icon_wx_r);
            tvSuccess.setText("微信成功收款");
        }
        TextView tvMoney = (TextView) findViewById(R.id.tv_accounts_amount);
        // The real_money extra is shown only after StringUtils.getMoneyFormat has formatted it.
        tvMoney.setText(StringUtils.getMoneyFormat(money));
        findViewById(R.id.btn_next).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons do the same thing: return to an existing MainActivity, closing this
            // screen and anything above it.
            case R.id.iv_back:   //返回
                Intent intent = new Intent(this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.btn_next:  //下一个支付
                Intent intent2 = new Intent(this,MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
        }
    }

    public  void printText() {

        // The order number is the only parameter. tag(this) groups the request under this
        // activity.
        OkGo.post("https://api.petshop.example/app/orderdetlist")
                .tag(this)
                .params("order_no",order_no)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
