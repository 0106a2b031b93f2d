/*
 * Shows one income record picked from the income list. The order number arrives as the "order_no"
 * extra and is displayed at once. The other fields fill in only after the income search endpoint
 * answers, by scanning its moneyDayList for the entry whose order_no matches exactly. The search
 * is scoped by the role, merchant and employee ids kept in SharedPreUtils.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.utils.DateUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收入详情: 收入列表里点开的一笔收入(按 order_no 查询订单)
 */
public class IncomeDetailsActivity extends BaseCommonActivity {

    private TextView tvOrderNo, tvWay, tvMoney, tvTime, tvCashier;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_income_details;
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("收入详情");
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvWay = (TextView) findViewById(R.id.tv_way);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCashier = (TextView) findViewById(R.id.tv_cashier);
        String orderNo = getIntent().getStringExtra("order_no");
        tvOrderNo.setText(orderNo);
        // The request is tagged with this activity so it can be cancelled by tag.
        OkGo.post("https://mc.petshop.example/app/income/searchList")
                .tag(this)
                .params("search", orderNo)
                .params("zhiwei", SharedPreUtils.getString("zhiwei", this))
                .params("merchant_id", SharedPreUtils.getString("merchant_id", this))
                .params("yuangongid", SharedPreUtils.getString("yuangongid", this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // optJSONArray returns null when the key is absent or is not an array;
                            // the loop condition then ends at once and the fields keep their
                            // layout text.
                            JSONArray orders = new JSONObject(s).optJSONArray("moneyDayList");
                            for (int i = 0; orders != null && i < orders.length(); i++) {
                                JSONObject order = orders.getJSONObject(i);
                                // Matches against the order number already shown; if several
                                // entries match, the last one wins because the loop never stops
                                // early.
                                if (order.optString("order_no").equals(tvOrderNo.getText().toString())) {
                                    String payway = order.optString("payway");
                                    // payway "1" shows cash and "2" WeChat; any other value, empty
                                    // included, shows Alipay.
                                    tvWay.setText(payway.equals("1") ? "现金收款" : payway.equals("2") ? "微信收款" : "支付宝收款");
                                    tvMoney.setText(StringUtils.getMoneyFormat(order.optString("income")));
                                    // finish_time is a stamp formatted by DateUtils, and income
                                    // goes through StringUtils for money formatting.
                                    tvTime.setText(DateUtils.stampFormat(order.optString("finish_time")));
                                    tvCashier.setText(order.optString("cashier"));
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a non-object array element ends up here; fields
                            // already set stay, and the rest keep their layout text.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only a toast appears, and the detail fields stay unfilled.
                        super.onError(call, response, e);
                        ToastUtil.showShortCenterMsg(IncomeDetailsActivity.this, "请查看网络~");
                    }
                });
    }
}
