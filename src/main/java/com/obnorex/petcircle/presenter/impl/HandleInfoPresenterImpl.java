/*
 * Sends one member's membership-card signup form to the server as a POST and reports the outcome
 * to the attached HandleInfoView. createMember is the only network call. Its callback reads result
 * and msg from the response's data object and uses them to choose the text to show. The view in
 * mHandleInfoView is set by the constructor or attachView and cleared by detachView, and the
 * callbacks read that field when the response arrives.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.obnorex.petcircle.presenter.HandleInfoPresenter;
import com.obnorex.petcircle.view.HandleInfoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理办理会员卡InfoPresenter
 */

public class HandleInfoPresenterImpl implements HandleInfoPresenter<HandleInfoView> {
    private HandleInfoView mHandleInfoView;
    private Context mContext;

    public HandleInfoPresenterImpl(Context context, HandleInfoView view) {
        mContext = context;
        mHandleInfoView = view;
    }

    @Override
    public void createMember(String USERNAME, String ROLE_ID, String BZ, String PHONE, String PROVINCE, String CITY, String AREA, String USERADDRESS, String merchant_id) {
        // Each argument becomes a form parameter under its own key, upper-case for all but
        // merchant_id. Tagging with this groups the request under this presenter in OkGo.
        OkGo.post("https://api.merchant.example/app/vip/savevip.do")
                .tag(this)
                .params("USERNAME", USERNAME)
                .params("ROLE_ID", ROLE_ID)
                .params("BZ", BZ)
                .params("PHONE",PHONE)
                .params("PROVINCE", PROVINCE)
                .params("CITY", CITY)
                .params("AREA", AREA)
                .params("USERADDRESS", USERADDRESS)
                .params("merchant_id", merchant_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            Log.v("TAG","办理会员卡"+s);
                            JSONObject data = null;
                            // result and msg start as empty strings, and optString returns an
                            // empty string for a missing key, so a body without a result value
                            // falls through to the else branch below.
                            String result = "";
                            String msg ="";
                            try {
                                data = new JSONObject(s).optJSONObject("data");
                                result = data.optString("result");
                                msg = data.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only the exact value "error" shows the server's msg; any other
                            // result, including an empty one, shows the fixed text. For example,
                            // {"data":{"result":"error","msg":"x"}} passes "x" to holdSuccess.
                            if (result.equals("error")){
                                mHandleInfoView.holdSuccess(msg);
                            }else {
                                mHandleInfoView.holdSuccess("保存成功!");
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures go to loadFailure with a fixed message instead
                        // of holdSuccess.
                        mHandleInfoView.loadFailure("网络异常~");
                    }
                });
    }

    @Override
    public void attachView(HandleInfoView view) {
        mHandleInfoView = view;
    }

    @Override
    public void detachView() {
        mHandleInfoView = null;
    }
}
