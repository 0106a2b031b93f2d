/*
 * Registers a new shop. freeNight posts the store, contact and login details together with
 * coordinates and region. sendSmsCode requests the verification code that the form needs. Replies
 * are parsed with org.json and reported to the attached view through onFreeNight and onSendCode.
 * Cached responses go through the same success handling as network ones. All requests are tagged
 * with this presenter so detachView can cancel them.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.presenter.FreeNightPresenter;
import com.obnorex.petcircle.view.FreeNightView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeNightPresenterImpl implements FreeNightPresenter<FreeNightView> {

    private FreeNightView mFreeNightView;
    private Context mContext;

    public FreeNightPresenterImpl(FreeNightView mFreeNightView, Context mContext) {
        this.mFreeNightView = mFreeNightView;
        this.mContext = mContext;
    }

    @Override
    public void freeNight(final String store_name,final String store_address, final String store_phone,final String contact, final String phone, final String smsCode, final String pwd, final String confirm_pwd, String lat, String lon, String province, String city, String district) {
        PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/shop/save.do").tag(this);
        postRequest.params("apptype", "android");
        postRequest.params("merchant_name", store_name);
        postRequest.params("merchant_address", store_address);
        postRequest.params("merchant_phone", store_phone);
        postRequest.params("name", contact);
        postRequest.params("phone", phone);
        postRequest.params("code1", smsCode);
        postRequest.params("password", pwd);
        postRequest.params("password", confirm_pwd);
        postRequest.params("latitude", lat);
        postRequest.params("longitude", lon);
        postRequest.params("province", province);
        postRequest.params("city", city);
        postRequest.params("area", district);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject  jsonObject  = new JSONObject(s);
                        // Only a result of "success" counts as success. On success the view gets
                        // the submitted values back. Otherwise it gets nulls, and the server's
                        // result string becomes the message.
                        if (jsonObject.optString("result").equals("success"))
                        mFreeNightView.onFreeNight(store_name,store_address,store_phone,contact,phone,smsCode,pwd,confirm_pwd, true, null);
                        else mFreeNightView.onFreeNight(null,null,null,null,null,null,null,null, false,jsonObject.optString("result"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                onSuccess(s,call,null);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mFreeNightView.onFreeNight(null,null,null,null,null,null,null,null, false,e.getMessage().toString());
            }
        });
    }

    @Override
    public void sendSmsCode(final String phone) {
        PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/shop/sendcode.do").tag(this);
        postRequest.params("phone", phone);
        postRequest.execute(new StringCallback() {
            // Holds the code parsed from the reply. It starts null for each new request, because
            // each sendSmsCode call creates a fresh callback.
            private String code;

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        code = jsonObject.optString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The view is told the send succeeded even when parsing failed, in which case
                    // code is still null.
                    mFreeNightView.onSendCode(code, true, null);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error, the phone number goes in the first argument where a code would
                // otherwise be, along with a fixed network message.
                mFreeNightView.onSendCode(phone, false, "网络异常~请检查网络!");
            }
        });
    }

    @Override
    public void attachView(FreeNightView view) {
        // Replaces the view that later callbacks report to. detachView sets it back to null.
        this.mFreeNightView = view;
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        this.mFreeNightView = null;
    }
}
