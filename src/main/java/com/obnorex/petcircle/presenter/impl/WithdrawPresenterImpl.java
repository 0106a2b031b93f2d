/*
 * Handles a withdrawal to a bank account in two steps reported to a WithdrawView. sendSmsCode
 * posts a phone number to request a verification code. withdraw posts the saved position, merchant
 * id and staff id with the bank name, account, real name, phone and code. Each result is read from
 * a JSON body and routed to the view's success or failure method for that step. Requests are
 * tagged with the presenter, so detachView can cancel them.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.obnorex.petcircle.presenter.WithdrawPresenter;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.WithdrawView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenterImpl implements WithdrawPresenter<WithdrawView> {

    private Context mContext;
    private WithdrawView mWithdrawView;

    public WithdrawPresenterImpl(Context context, WithdrawView withdrawView) {
        this.mContext = context;
        this.mWithdrawView = withdrawView;
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     */
    @Override
    public void sendSmsCode(String phone) {
        OkGo.<String>post("https://api.petshop.example/app/shop/sendcode.do")
                .tag(this)
                .params("phone",phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // optString returns an empty string when the body has no code
                                // field; the view still gets the success message with that value.
                                String code = jsonObject.optString("code");
                                mWithdrawView.sendSmsSuccess("发送成功",code);
                            } catch (JSONException e) {
                                // A body that is not JSON is only printed; neither sendSmsSuccess
                                // nor sendSmsFailure is called.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mWithdrawView.sendSmsFailure("发送失败");
                    }
                });
    }


    /**
     * 提现
     * @param bank_name
     * @param bank_account
     * @param realname
     * @param phone
     * @param code
     */
    @Override
    public void withdraw(String bank_name, String bank_account, String realname, String phone, String code) {
        String zhiwei = SharedPreUtils.getString("zhiwei",mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id",mContext);
        String id = SharedPreUtils.getString("yuangongid",mContext);
        OkGo.<String>post("https://api.petshop.example/app//income/upcash")
                .tag(this)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .params("yuangongid",id)
                .params("bank_name",bank_name)
                .params("bank_account",bank_account)
                .params("realname",realname)
                .params("phone",phone)
                .params("code",code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw body is logged at verbose level before it is parsed.
                        Log.v("TAG","保存提现"+s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a result of exactly "success" counts. Any other value,
                            // including a missing field read as an empty string, goes to
                            // withdrawFailure with the server's msg.
                            String result = jsonObject.optString("result");
                            String msg = jsonObject.optString("msg");
                            if ("success".equals(result)) mWithdrawView.withdrawSuccess(msg);
                            else mWithdrawView.withdrawFailure(msg);
                        } catch (JSONException e) {
                            // An unparseable body is only printed, and the view gets no callback
                            // for this withdrawal.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors use a fixed message, not a server msg.
                        mWithdrawView.withdrawFailure("保存失败~");
                    }
                });
    }

    @Override
    public void attachView(WithdrawView view) {
        this.mWithdrawView = view;
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        this.mWithdrawView = null;
    }
}
