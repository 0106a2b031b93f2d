/*
 * Handles the forgot-password flow. sendCode asks the server to text a code to a phone number.
 * forget then posts that phone, the two codes, the new password and zhiwei to reset the password.
 * Both replies are parsed with Gson into beans, and their success and error texts are relayed to
 * the attached view. Requests are tagged with this presenter so detachView can cancel them before
 * clearing the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obnorex.petcircle.model.LostPassInfo;
import com.obnorex.petcircle.model.SendCodeInfo;
import com.obnorex.petcircle.presenter.ForgetPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.view.ForgetPwdView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPwdPresenterImpl implements ForgetPresenter<ForgetPwdView>{

    private  ForgetPwdView mForgetPwdView;
    private Context mContext;
    public ForgetPwdPresenterImpl(ForgetPwdView forgetPwdView, Context context) {
        this.mForgetPwdView = forgetPwdView;
        this.mContext = context;
    }

    @Override
    public void forget(final String phone, String code1, String code, String nPwd, String zhiwei) {
        PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/center/lostpass.do").tag(this);
        postRequest.params("phone", phone);
        postRequest.params("code1", code1);
        postRequest.params("code", code);
        postRequest.params("newpassword", nPwd);
        postRequest.params("zhiwei",zhiwei);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                  LostPassInfo lostPassInfo =   GsonUtils.GsonToBean(s,LostPassInfo.class);
                    // The bean is re-serialised with fastjson only to print it to standard output.
                    String lostPassJson = JSONObject.toJSONString(lostPassInfo);
                    System.out.println("忘记密码修改成功======"+lostPassJson);
                    String success = "";
                    String error = "";

                    // Each text from the bean is copied unless it is exactly empty, in which case
                    // the local stays empty. A null value passes through as null.
                    if(!"".equals(lostPassInfo.getSuccess())){
                        success = lostPassInfo.getSuccess();
                    }
                    if(!"".equals(lostPassInfo.getError())){
                        error = lostPassInfo.getError();

                    }
                    mForgetPwdView.onForget(null,null, success , error,  true);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the phone is echoed back, and the exception's text is reported as the
                // error.
                mForgetPwdView.onForget(phone,null,null,e.toString(),false);
            }
        });
    }

    @Override
    public void sendCode(final String username) {
        // Uses the same send-code endpoint as the other presenters. The code, success and error
        // texts from the reply are passed to the view together with the phone number.
        PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/shop/sendcode.do").tag(this);
        postRequest.params("phone",username);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    SendCodeInfo sendCodeInfo =  GsonUtils.GsonToBean(s,SendCodeInfo.class);
                    String code = sendCodeInfo.getCode();
                    String success = sendCodeInfo.getSuccess();
                    String error = sendCodeInfo.getError();
                    mForgetPwdView.sendCode(username,code,success,error);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error, the code and success arguments are null and the exception
                // text fills the error slot.
                mForgetPwdView.sendCode(username,null,null,e.toString());
            }
        });
    }

    @Override
    public void attachView(ForgetPwdView view) {
        this.mForgetPwdView = view;
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        this.mForgetPwdView = null;
    }
}
