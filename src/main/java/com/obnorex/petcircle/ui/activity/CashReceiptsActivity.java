/*
 * Takes a cash payment for an amount passed in by the starting intent, either for an order built
 * here from a list of goods (tag "开单") or for an order JSON that arrives ready-made (tag "商品").
 * The tag picks the server path and decides what gets submitted. A custom numeric keyboard fills
 * the input field, and a text watcher shows the change due as the cashier types. The keyboard's OK
 * button checks the amount, builds the order JSON when needed, and posts it with staff and shop
 * values read from shared preferences. On success it opens the payment-success screen with the
 * order number, total and payment type.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.widget.KeyboardUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//现金收款界面
public class CashReceiptsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Relative server path chosen in onInitView from the intent tag and appended to the base
     * address when posting; it stays null if the tag matches neither value.
     */
    private String url;
    /**
     * Scratch objects that formatJson resets and rebuilds on every call; they are not read
     * anywhere else.
     */
    private JSONArray jsonArray;
    private JSONObject itemObject;
    /**
     * Filled only under the "开单" tag; formatJson turns each item into an order line, and the first
     * item supplies the merchant id and name.
     */
    private List<GoodItem> goodsList = new ArrayList<>();
    /**
     * Read from the "allMoney" extra and parsed with Double.valueOf every time the change is
     * computed, so it must hold a plain number.
     */
    private String money;//消费总金额
    private JSONObject orderObject;
    private TextView tvExtra;//余额
    private String cashier;//开单收银员
    private String zhiwei;//岗位职位
    private String yuangongid;//员工id
    private String mid;//商店id
    /**
     * Sent as the "json" parameter and forwarded to the success screen; under "商品" it is the
     * incoming order string, under "开单" formatJson replaces it.
     */
    private String jsonString;//提交的json
    private String jsonString1;//订单json(商品)
    private KeyboardUtil mKeyboardUtil;
    private EditText etInputAccount;
    private LinearLayout mLl_price_select;
    /**
     * Amount entered minus the total, i.e. the change; for example 150 entered against 128.5 gives
     * 21.5.
     */
    private Double subMoney;
    /**
     * Switched to "1" once an open-order payment passes the underpayment check, before the change
     * limit is tested.
     */
    private String type = "2";//支付类型，默认为非开单支付（2：商品支付）

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash_receipts;
    }

    @Override
    public void onInitView() {
        // The starting intent must carry a "tag" extra, because equals is called on it directly;
        // the same extra is read again when OK is pressed.
        if (getIntent().getStringExtra("tag").equals("开单")) {
            url = "server/app/cashPay";
            // Unchecked cast: the "goods" extra has to be a serialized list of GoodItem.
            goodsList = (List<GoodItem>) getIntent().getSerializableExtra("goods");
            money = getIntent().getStringExtra("allMoney");
            cashier = getIntent().getStringExtra("cashier");
        } else if (getIntent().getStringExtra("tag").equals("商品")) {
            url = "server/app/cashPayS";
            money = getIntent().getStringExtra("allMoney");
            // The order JSON arrives already built, so it is submitted as it stands and formatJson
            // never runs on this path.
            jsonString = jsonString1 = getIntent().getStringExtra("order");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.cash_receipts);
        // The keyboard is attached and the field given focus straight away, so the numeric
        // keyboard is ready without a tap.
        mKeyboardUtil = new KeyboardUtil(this);
        etInputAccount = ((EditText) findViewById(R.id.et_input_account));
        etInputAccount.setFocusable(true);
        etInputAccount.setFocusableInTouchMode(true);
        etInputAccount.requestFocus();
        mKeyboardUtil.attachTo(etInputAccount);
        mLl_price_select = (LinearLayout) findViewById(R.id.ll_price_select);
        mLl_price_select.requestFocus();
        mLl_price_select.setVisibility(View.VISIBLE);
        tvExtra = ((TextView) findViewById(R.id.tv_extra));
        // Read once when the screen opens and sent with every post; each falls back to an empty
        // string when nothing is stored.
        zhiwei = SharedPreUtils.getString("zhiwei", "", this);//岗位类型
        yuangongid = SharedPreUtils.getString("yuangongid", "", this);//被选择收银员id
        mid = SharedPreUtils.getString("merchant_id", "", this);//商店id
        Log.i("-----", zhiwei + yuangongid + mid + SharedPreUtils.getString("merchant_name", "", this));
        //点击输入框弹出数字键盘
        etInputAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reattaches the keyboard and shows the price container again on every tap, in
                // case either was dismissed.
                mKeyboardUtil.attachTo(etInputAccount);
                etInputAccount.setFocusable(true);
                etInputAccount.setFocusableInTouchMode(true);
                etInputAccount.requestFocus();
                mLl_price_select.setVisibility(View.VISIBLE);
            }
        });

        //数字键盘点击确定
        mKeyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // An empty field only shows a prompt; nothing is parsed or posted.
                if (!StringUtils.isEmpty(etInputAccount.getText().toString())) {
                    subMoney = Double.valueOf(etInputAccount.getText().toString()) - Double.valueOf(money);
                    // A negative difference means too little was tendered.
                    if (subMoney >= 0) {
                        if (getIntent().getStringExtra("tag").equals("开单")) {
                            // The order JSON is rebuilt on each OK press, so it always reflects
                            // the current goods list.
                            formatJson();//封装json（开单）
                            type = "1";//（开单支付）
                        }
                        // Only change of at most 100 is accepted; for example 250 tendered for
                        // 128.5 gives 121.5, which clears the input and change label instead of
                        // posting.
                        if (subMoney <= 100) {
                            OkGo.post("https://api.petcircle.example/app/" + url).tag(this)
                                    .params("zhiwei", zhiwei)
                                    .params("merchant_id", mid)
                                    .params("yuangongid", yuangongid)
                                    .params("merchant_name", SharedPreUtils.getString("merchant_name", "", CashReceiptsActivity.this))
                                    .params("json", jsonString)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            try {
                                                // A response that is not valid JSON ends in the
                                                // catch below, and no screen opens.
                                                JSONObject jsonObject = new JSONObject(s);
                                                if (s != null) {
                                                    // optString yields an empty string if the response
                                                    // has no order_no.
                                                    String order_no = jsonObject.optString("order_no");
                                                    Intent intent = new Intent(CashReceiptsActivity.this, PaymentsSuccessActivity.class);
                                                    intent.putExtra("payway", "3");
                                                    // Passes the bill total, not the amount tendered.
                                                    intent.putExtra("real_money", money);
                                                    intent.putExtra("type", type);//支付类型（开单支付、非开单支付）
                                                    intent.putExtra("order_no", order_no);
                                                    // The same string that was posted, so the success
                                                    // screen sees exactly what the server received.
                                                    intent.putExtra("json", jsonString);
                                                    startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            // The input is kept, so the cashier can press OK again
                                            // to retry.
                                            ToastUtil.showShortCenterMsg(CashReceiptsActivity.this, "支付失败!");
                                        }
                                    });
                        } else {
                            ToastUtil.showShortCenterMsg(CashReceiptsActivity.this, "请检查输入金额是否有误!");
                            etInputAccount.setText("");
                            tvExtra.setText("");
                        }
                    } else {
                        ToastUtil.showShortCenterMsg(CashReceiptsActivity.this, "金额支付不足!");
                    }
                } else {
                    ToastUtil.showShortCenterMsg(CashReceiptsActivity.this, "请输入支付金额!");
                }
            }
        });
        //支付金额
        TextView tvMoney = ((TextView) findViewById(R.id.tv_accounts_amount));
        tvMoney.setText(StringUtils.getMoneyFormat(money));
        //输入金额变化
        etInputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading dot clears the field, so the input can never start with '.'; typing
                // "." alone leaves it empty.
                if (!s.toString().equals("")) {
                    if (s.toString().toCharArray()[0] == '.') {
                        etInputAccount.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves the change label as it was.
                if (!StringUtils.isEmpty(etInputAccount.getText().toString())) {
                    // Shows the formatted change when the input exceeds the total, e.g. 200
                    // against 128.5 shows 71.5; otherwise it shows 0.00.
                    if (Double.valueOf(etInputAccount.getText().toString()) - Double.valueOf(money) > 0) {
                        tvExtra.setText(StringUtils.getMoneyFormat((Double.valueOf(etInputAccount.getText().toString()) - Double.valueOf(money)) + ""));
                    } else {
                        tvExtra.setText("0.00");
                    }
                }
            }
        });
    }

    //封装开单所需的json数据
    private void formatJson() {
        // New array and order objects on each call, so pressing OK again does not append the goods
        // a second time.
        jsonArray = null;
        itemObject = null;
        orderObject = null;
        jsonArray = new JSONArray();
        orderObject = new JSONObject();
        for (int i = 0; i < goodsList.size(); i++) {
            itemObject = new JSONObject();
            try {
                itemObject.put("count", goodsList.get(i).getCount());
                itemObject.put("service_name", goodsList.get(i).getName());
                itemObject.put("classified_name", goodsList.get(i).getClassified_name());
                itemObject.put("price", goodsList.get(i).getMoney());
                // Line amount is unit price times count, e.g. 30 × 2 gives 60.0; both getters must
                // return parseable numbers.
                itemObject.put("amount", Double.valueOf(goodsList.get(i).getMoney()) * Double.valueOf(goodsList.get(i).getCount()));
                jsonArray.put(itemObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // amount and real_amount are both the incoming total.
            orderObject.put("amount", money);
            orderObject.put("real_amount", money);
            // Needs at least one good, because the merchant fields come from the first item.
            orderObject.put("merchant_id", goodsList.get(0).getMerchant_id());
            orderObject.put("merchant_name", goodsList.get(0).getMerchant_name());
            orderObject.put("cashier", cashier);
            orderObject.put("order", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonString = null;
        // Replaces the string that the OK handler posts and forwards.
        jsonString = orderObject.toString();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
