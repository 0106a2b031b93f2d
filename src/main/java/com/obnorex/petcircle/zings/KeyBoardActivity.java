/*
 * Lets the user type an order code on a custom on-screen keyboard and looks that order up on the
 * server. onInitView reads three stored values (zhiwei, merchant_id, yuangongid) through
 * SharedPreUtils, binds the KeyboardUtil to the EditText, and makes taps on the field or its row
 * re-attach the keyboard and show the selector panel. When the keyboard's OK key is pressed and
 * the field is not empty, the code is sent in a GET request with the three stored values. A
 * "SUCCESS" reply is parsed into an OrderDetailsBean and passed to OrderDetailsActivity1, and this
 * screen then finishes. The cancel key, OK and the back button all act on one piece of shared
 * state, the visibility of the selector panel.
 */
package com.obnorex.petcircle.zings;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.OrderDetailsBean;
import com.obnorex.petcircle.ui.activity.OrderDetailsActivity1;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.widget.KeyboardUtil;
import com.obnorex.petcircle.widget.MyKeyBoardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyBoardActivity extends BaseActivity implements View.OnClickListener{
    private  KeyboardUtil mKeyboardUtil;
    private  TextView mTv_price;
    private  LinearLayout mLl_price;
    private  EditText mEt_price;
    private  MyKeyBoardView mKeyboard_view;
    private LinearLayout mLl_price_select;
    /**
     * Read once in onInitView and sent unchanged as request parameters with every lookup.
     */
    private String zhiwei;
    private String merchant_id;
    private String  yuangongid;
    /**
     * Returns the layout that holds every view onInitView looks up by id.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_keyboard;
    }
    @Override
    public void onInitView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.scan);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mKeyboardUtil = new KeyboardUtil(this);
        mTv_price=(TextView)findViewById(R.id.tv_price);
        mLl_price=(LinearLayout) findViewById(R.id.ll_price);
        mEt_price=(EditText)findViewById(R.id.et_price);
        mKeyboard_view=(MyKeyBoardView) findViewById(R.id.keyboard_view);
        mLl_price_select=(LinearLayout) findViewById(R.id.ll_price_select);
        zhiwei = SharedPreUtils.getString("zhiwei", this);
        merchant_id= SharedPreUtils.getString("merchant_id", this);
        yuangongid = SharedPreUtils.getString("yuangongid", this);
        // The keyboard is attached and the selector panel is made visible at start, so entry can
        // begin without a tap.
        mKeyboardUtil.attachTo(mEt_price);
        mEt_price.setFocusable(true);
        mEt_price.setFocusableInTouchMode(true);
        mEt_price.requestFocus();
        mLl_price_select.requestFocus();
        mLl_price_select.setVisibility(View.VISIBLE);
        // Repeats the startup steps so that a tap reopens the panel after cancel or OK has hidden
        // it.
        mEt_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardUtil.attachTo(mEt_price);
                mEt_price.setFocusable(true);
                mEt_price.setFocusableInTouchMode(true);
                mEt_price.requestFocus();
                mLl_price_select.setVisibility(View.VISIBLE);
            }
        });
        /**
         * 键盘确认后的操作
         */
        mKeyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // validate rejects only an empty field, so any non-empty text, such as "12A", is
                // sent exactly as typed.
                if (KeyBoardActivity.this.validate()) {
                    // The panel is hidden before the request so the price row shows the entered
                    // code while the progress dialog runs.
                    mLl_price_select.setVisibility(View.GONE);
                    mTv_price.setText(mEt_price.getText()+"/"+"价格，");
                    showProgressDialog();
                    // The typed code is appended to the URL as the jiaoyanma query value, and the
                    // three stored values are added as separate params.
                    OkGo.get("https://shop.example/app/index/orderjiaoyanma.do?jiaoyanma="+mEt_price.getText().toString())
                            .tag(this)
                            .params("zhiwei",zhiwei)
                            .params("merchant_id",merchant_id)
                            .params("yuangongid",yuangongid)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    if (s != null){
                                        Log.v("TAG","扫码填编号"+s);
                                        // The dialog is hidden before parsing, so it closes on the
                                        // success branch, the msg branch and a JSON parse failure
                                        // alike.
                                        hideProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // A missing or different result value takes the else
                                            // branch and shows the server's msg in a short
                                            // centered toast.
                                            if (jsonObject.optString("result").equals("SUCCESS")){
                                                // The whole reply body is mapped to the bean, and
                                                // getOrderData() must be non-null for the order_no
                                                // extra on the next lines to be read.
                                                OrderDetailsBean orderDetailsBean = GsonUtils.GsonToBean(s,OrderDetailsBean.class);
                                                Intent intent = new Intent(KeyBoardActivity.this, OrderDetailsActivity1.class);
                                                intent.putExtra("orderDetails",orderDetailsBean);
                                                intent.putExtra("order_no",orderDetailsBean.getOrderData().getOrder_no());
                                                KeyBoardActivity.this.startActivity(intent);
                                                // Finishing here removes the entry form, so pressing
                                                // back on the details screen does not return to it.
                                                KeyBoardActivity.this.finish();
                                            }else {
                                                ToastUtil.showShortCenterMsg(KeyBoardActivity.this,jsonObject.optString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            // Malformed JSON is only logged, and the user sees no
                                            // message.
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Network or HTTP failures close the progress dialog but show
                                    // no message to the user.
                                    super.onError(call, response, e);
                                    hideProgressDialog();
                                }
                            });

                }
            }
        });
        mKeyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                // Cancel hides the panel but keeps the typed text, so reopening the panel shows
                // the same code.
                mLl_price_select.setVisibility(View.GONE);
            }
        });
        mLl_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardUtil.attachTo(mEt_price);
                mEt_price.setFocusable(true);
                mEt_price.setFocusableInTouchMode(true);
                mEt_price.requestFocus();
                mLl_price_select.setVisibility(View.VISIBLE);
            }
        });
        mEt_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus changes and
                // the click listener above run after the keyboard is re-attached.
                mKeyboardUtil.attachTo(mEt_price);
                return false;
            }
        });
    }
    /**
     * Returns true for any non-empty text. On empty input it shows a short toast and returns
     * false, so no request is made.
     */
    public  boolean validate() {
        boolean valid = false;
        if (mEt_price.getText().toString().equals("")){
            Toast.makeText(getApplication(), "请输入订单号", Toast.LENGTH_SHORT).show();
        }else {
            valid = true;
        }
        return valid;
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open panel, and only a press with the panel already hidden leaves
        // the screen.
        if (mLl_price_select.getVisibility() == View.VISIBLE) {
            mLl_price_select.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back arrow is registered with this listener, and it finishes the screen
            // without a lookup.
            case R.id.iv_back:
                finish();
                break;
                default:
                    break;
        }
    }
}
