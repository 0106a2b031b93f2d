/*
 * Lets the signed-in user change their password. onInitView wires the back and submit buttons and
 * finds the three password fields. On submit, onClick checks the input in a fixed order, and only
 * when every check passes does getData post the old and new passwords with the stored uid and
 * zhiwei. The JSON reply either closes the screen on a "success" result or shows the server's msg,
 * and a network error shows a generic toast.
 */
package com.obnorex.petcircle.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {


    /**
     * onClick reads dq_pwd as the current password, xin_pwd as the new one and que_pwd as the
     * confirmation.
     */
    private EditText dq_pwd,xin_pwd,que_pwd;
    private String dp;
    private TextView dangqianpwd;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.qrtj).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");
        xin_pwd= (EditText) findViewById(R.id.xin_pwd);
        que_pwd= (EditText) findViewById(R.id.que_pwd);
        dq_pwd= (EditText) findViewById(R.id.dq_pwd);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;

            // Submit button; the back button above simply closes the screen without sending
            // anything.
            case R.id.qrtj:
                String currentPwd=dq_pwd.getText().toString();
                String newPwd=xin_pwd.getText().toString();
                String confirmPwd=que_pwd.getText().toString();
                // Both values come from shared preferences with an empty-string default, so a
                // missing uid or zhiwei is still sent, as "", rather than stopping the request.
                String id = SharedPreUtils.getString("uid", "", UpdatePwdActivity.this);
                String zhiwei = SharedPreUtils.getString("zhiwei", "", UpdatePwdActivity.this);
                // Checks stop at the first failure and show one toast. For example, current "abc",
                // new "12345" and confirm "99999" fails on the length rule, so the mismatch is
                // never reported.
                if (currentPwd.equals("")){
                    Toast.makeText(UpdatePwdActivity.this,"请输入当前密码",Toast.LENGTH_SHORT).show();
                }else if (newPwd.equals("")){
                    Toast.makeText(UpdatePwdActivity.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (confirmPwd.equals("")){
                    Toast.makeText(UpdatePwdActivity.this,"确认密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (newPwd.length()< 6 || newPwd.length() > 16){
                    Toast.makeText(UpdatePwdActivity.this,"请输入6到16位的数字和字母",Toast.LENGTH_SHORT).show();
                }else if (newPwd.equals(confirmPwd)){
                    getData(currentPwd,newPwd,id,zhiwei);
                }else {
                    Toast.makeText(UpdatePwdActivity.this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getData(String oldpassword, String newpassword, String id, String zhiwei) {
        // The request is tagged with this activity so OkGo can cancel it by tag, and the response
        // is cached under the key "update_pwd".
        OkGo.post("https://api.example/app/center/changepass.do")
                .tag(this)
                .params("oldpassword",oldpassword)
                .params("newpassword",newpassword)
                .params("id",id)
                .params("zhiwei",zhiwei)
                .cacheKey("update_pwd")
                .params("oldpassword",oldpassword)
                .params("newpassword",newpassword)
                .params("id",id)
                .params("zhiwei",zhiwei)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("yang","onSuccess:=="+s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optString returns "" for a missing key, so a reply without
                                // "result" takes the else branch, and a reply without "msg" shows
                                // an empty toast.
                                if ("success".equals(jsonObject.optString("result"))) {
                                    Toast.makeText(UpdatePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(UpdatePwdActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("yang","ssssssssss:=="+s);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The screen stays open after a network failure, so the user can submit
                        // again with the same input.
                        super.onError(call, response, e);
                        Toast.makeText(UpdatePwdActivity.this, "网络访问错误", Toast.LENGTH_SHORT).show();


                    }


                });

    }

}
