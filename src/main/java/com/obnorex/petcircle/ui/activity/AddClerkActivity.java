/*
 * Form for adding an employee that reads the name and phone fields, checks them in order, and
 * posts them with the merchant name and id stored in preferences. On a JSON reply whose result is
 * "success" it shows a toast, returns result code 2 to the caller and closes. Any other result
 * shows the server's msg text, and a request failure shows a network-failure toast. In each of
 * these failure cases the form stays open with its input kept.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加员工
 */

public class AddClerkActivity extends BaseActivity implements View.OnClickListener {
    private EditText yg_phone;
    private Button btn_login;
    private EditText yg_name;
    @Override
    public int getLayoutResource() {

        return R.layout.activity_add_clerk;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(AddClerkActivity.this);
        TextView titleName = (TextView) findViewById(R.id.tv_title);
        titleName.setText(R.string.add_employee);
        yg_phone = (EditText) findViewById(R.id.yg_phone);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(AddClerkActivity.this);
        yg_name = (EditText) findViewById(R.id.yg_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // Values are taken exactly as typed, without trimming.
                String clerkName = yg_name.getText().toString();
                String clerkPhone = yg_phone.getText().toString();
                // Merchant name and id fall back to empty strings when not stored and are sent as
                // they are.
                String merchantName = SharedPreUtils.getString("merchant_name", "", AddClerkActivity.this);
                String merchant_id = SharedPreUtils.getString("merchant_id", "", AddClerkActivity.this);
                // Checks run in order: empty name, empty phone, then Utils.isMobileNO. For
                // example, name "Li" with phone "123" fails the third test and shows the
                // wrong-number toast. By the third branch the name is already known to be
                // non-empty.
                if (clerkName.equals("")){
                    ToastUtil.showShortCenterMsg(AddClerkActivity.this,"请输入员工姓名");
                }else if (clerkPhone.equals("")){
                    ToastUtil.showShortCenterMsg(AddClerkActivity.this,"请输入员工手机号");
                }else if (Utils.isMobileNO(clerkPhone)&&!clerkName.equals("")){
                    getData(clerkName,clerkPhone,merchantName,merchant_id);
                }else {
                    Toast.makeText(AddClerkActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void getData(String name, String phone, String merchant_name,String merchant_id) {
        // cacheKey names the entry OkGo would use under a cache mode, but no cache mode is set in
        // this chain.
        OkGo.<String>post("https://mc.shop.example/app/center/sendcode").tag(AddClerkActivity.this)
                .params("name",name).params("phone",phone).params("merchant_name",merchant_name).params("merchant_id",merchant_id)
                .cacheKey("shop_management").params("name",name)
                .params("phone",phone).params("merchant_name",merchant_name).params("merchant_id",merchant_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is ignored without a toast, and malformed JSON is only
                        // logged, so in both cases the screen stays open with no message.
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // optString returns an empty string for a missing key, so a reply
                                // without result falls into the else branch.
                                if (object.optString("result").equals("success")) {
                                    Toast.makeText(AddClerkActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // Result code 2 with an empty intent is what the caller
                                    // receives on success; backing out instead leaves the default
                                    // RESULT_CANCELED.
                                    setResult(2, intent);
                                    finish();
                                } else {
                                    // If msg is missing, optString yields an empty string and the
                                    // toast is blank.
                                    Toast.makeText(AddClerkActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(AddClerkActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
