/*
 * Shows a payment QR code for a pending charge and lets the cashier check whether it has been
 * paid. onInitView reads the amount, the payway ("1" or "2"), a type and a JSON order payload from
 * the Intent, plus staff and merchant ids from shared preferences, and then calls createCode.
 * createCode posts these values to the endpoint chosen by payway, loads the returned code into the
 * image view and keeps the returned order_no. inquiryPayResult later sends that order_no to the
 * order-query endpoint, and on a paid status it hands every value on to PaymentsSuccessActivity.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPayActivity extends BaseCommonActivity implements View.OnClickListener {
    private ImageView ivCode;
    /**
     * A relative endpoint path chosen from payway in onInitView and appended to the base address
     * in createCode.
     */
    private String url;
    private String zhiwei;
    private String merchant_id;
    private String yuangongid;
    private String money;
    private String payway;
    /**
     * The order payload is passed through unchanged, first to the create request and then to the
     * success screen.
     */
    private String jsonString;
    /**
     * Stays null until createCode receives a "SUCCESS" response; inquiryPayResult sends whatever
     * value it holds.
     */
    private String order_no;
    private String type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_scan_pay;
    }

    @Override
    public void onInitView() {
        type = getIntent().getStringExtra("type");
        jsonString = getIntent().getStringExtra("json");
        money = getIntent().getStringExtra("money");
        payway = getIntent().getStringExtra("payway");
        zhiwei = SharedPreUtils.getString("zhiwei", this);
        merchant_id = SharedPreUtils.getString("merchant_id", this);
        yuangongid = SharedPreUtils.getString("yuangongid", this);
        // payway drives both the endpoint and the title: "1" selects the WeChat Pay unified-order
        // path and "2" selects the Alipay precreate path.
        if (payway.equals("1")) {
            url = "WxPay/WxPayUnifiedorder";
        } else if (payway.equals("2")) {
            url = "alipay/tradePrecreate";
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (payway.equals("1")) {
            tvTitle.setText("微信支付");
        } else if (payway.equals("2")) {
            tvTitle.setText("支付宝支付");
        }
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText(money);
        ivCode = (ImageView) findViewById(R.id.iv_scan_code);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.tv_inquiry).setOnClickListener(this);
        // The code is requested as soon as the screen opens, and the progress dialog stays up
        // until either callback runs.
        createCode();

    }

    private void createCode() {
        showProgressDialog();
        // The four values are sent as form parameters; the request is tagged with this activity.
        OkGo.<String>post("https://mc.server.example/app/" + url).tag(this)
                .params("json", jsonString)
                .params("zhiwei", zhiwei)
                .params("merchant_id", merchant_id)
                .params("yuangongid", yuangongid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        String codeUrl = null;
                        try {
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a "SUCCESS" status shows a code. Otherwise the dialog
                                // closes and the image stays empty. With payway "1" the link is
                                // read from codeUrl, and with any other value it is read from
                                // qrCode.
                                if (jsonObject.optString("status").equals("SUCCESS")) {
                                    if (payway.equals("1")) {
                                        codeUrl = jsonObject.optString("codeUrl");
                                    } else {
                                        codeUrl = jsonObject.optString("qrCode");
                                    }
                                    // The returned string is given to Glide as the image source
                                    // for ivCode.
                                    Glide.with(ScanPayActivity.this).load(codeUrl).into(ivCode);
                                    order_no = jsonObject.optString("order_no");
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; the progress dialog has already
                            // been hidden at this point.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgressDialog();
                        // The exception text itself is shown to the user.
                        ToastUtil.showShortCenterMsg(ScanPayActivity.this, e.toString());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The scan button simply closes this screen, the same as back.
            case R.id.btn_scan:
                finish();
                break;
            case R.id.tv_inquiry:
                inquiryPayResult();
        }
    }

    private void inquiryPayResult() {
        // The same queryOrder path is used whichever payway created the order, and order_no is the
        // one stored by createCode.
        OkGo.<String>get("https://mc.server.example/app/" + "alipay/queryOrder" + "?order_no=" + order_no)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                // The check runs in two levels: result must be "SUCCESS" before
                                // status is read. Status "1" means paid, "0" means not yet paid,
                                // and any other value means failure. A non-SUCCESS result shows
                                // nothing, and this path shows no progress dialog.
                                if (jsonObject.optString("result").equals("SUCCESS")) {
                                    if (jsonObject.optString("status").equals("1")) {
                                        Intent intent = new Intent(ScanPayActivity.this, PaymentsSuccessActivity.class);
                                        intent.putExtra("payway", payway);
                                        intent.putExtra("real_money", money);
                                        intent.putExtra("type", type);
                                        intent.putExtra("order_no", order_no);
                                        intent.putExtra("json", jsonString);
                                        startActivity(intent);
                                        // Finishing after the success screen starts keeps back
                                        // navigation from returning to the QR code.
                                        finish();
                                    } else if (jsonObject.optString("status").equals("0")) {
                                        ToastUtil.showShortCenterMsg(ScanPayActivity.this, "未支付");
                                    } else {
                                        ToastUtil.showShortCenterMsg(ScanPayActivity.this, "支付失败");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShortCenterMsg(ScanPayActivity.this, e.toString());
                    }
                });
    }
}
