/*
 * Logs a user in by posting username and password, then passes the parsed account fields to
 * LoginView.onLogin in a single call. On success the body is read twice: once through GsonUtils
 * into LoginInfo for most fields, and once as a raw JSONObject for yuangongid. The LoginInfo is
 * then serialised back to JSON with fastjson so the view receives it whole. On failure, onLogin
 * gets the same username and password, null for each account field, false, and the exception text.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.LoginInfo;
import com.obnorex.petcircle.presenter.LoginPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.view.LoginView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter<LoginView> {
    private LoginView mLoginView;
    private Context mContext;

    public LoginPresenterImpl(LoginView view, Context context) {
        this.mLoginView = view;
        this.mContext = context;
    }

    @Override
    public void login(final String username, final String pwd) {
      // cacheKey names this request's cache entry "login" in OkGo.
      OkGo.post("https://api.merchant.example/app/login/login_login")
                .tag(this)
                .params("username", username)
                .params("password", pwd)
                .cacheKey("login")
                .params("username", username)
                .params("password", pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        if (s != null){
                                LoginInfo loginInfo = GsonUtils.GsonToBean(s, LoginInfo.class);
                                String yuangongid = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // yuangongid is read from the top level of the raw JSON; if
                                    // parsing throws, it stays an empty string rather than null.
                                    yuangongid = jsonObject.optString("yuangongid");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String loginJson = com.alibaba.fastjson.JSONObject.toJSONString(loginInfo);
                                String login_token = loginInfo.getLogin_token();
                                String merchant_id = loginInfo.getMerchant_id();
                                String uid = loginInfo.getId();
                                String zhiwei = loginInfo.getZhiwei();
                                String result = loginInfo.getResult();
                                String merchant_name = loginInfo.getMerchant_name();
                                // The argument order must match LoginView.onLogin's twelve
                                // parameters: true marks a completed request and the error slot is
                                // null. result is passed on without being checked here.
                                mLoginView.onLogin(username,pwd,login_token,uid,merchant_id,zhiwei,result,loginJson,true,null,yuangongid,merchant_name);
                            }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                       mLoginView.onLogin(username,pwd,null,null,null,null,null,null,false,e.toString(),null,null);
                    }
                });
    }

    @Override
    public void detachView() {
        // cancelAll stops every pending OkGo request, including those started by other presenters.
        OkGo.getInstance().cancelAll();
        mLoginView = null;
    }

    @Override
    public void attachView(LoginView view) {
        mLoginView = view;
    }
}
