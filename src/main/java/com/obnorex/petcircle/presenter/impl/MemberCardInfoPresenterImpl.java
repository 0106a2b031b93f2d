/*
 * Runs two actions on a single membership card, delete and enable/disable, each as a POST keyed by
 * the card id, and reports to MemberCardInfoView. Delete treats any non-null body as success and
 * stores true under the "tag" key in SharedPreUtils. The status change reads result and msg from
 * the body. The status argument decides the wording: "0" is reported as disable and any other
 * value as enable.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.presenter.MemberCardInfoPresenter;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.MemberCardInfoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡详细界面delete
 */

public class MemberCardInfoPresenterImpl implements MemberCardInfoPresenter<MemberCardInfoView> {
    private MemberCardInfoView mMemberCardInfoView;

    private Context mContext;

    public MemberCardInfoPresenterImpl(Context context, MemberCardInfoView view) {
        mMemberCardInfoView = view;
        mContext = context;
    }

    @Override
    public void deleteVipCard(String id) {
        OkGo.post("https://api.merchant.example/app/vip/dele.do")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            // The body's content is not inspected. The view is notified first and
                            // the flag is written afterwards.
                            mMemberCardInfoView.deleteSuccess("删除成功!");
                            // Nothing in this file resets this flag, so it stays true after the
                            // first successful delete.
                            SharedPreUtils.putBoolean("tag", true,mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mMemberCardInfoView.deleteFailure("删除失败~");
                    }
                });
    }

    @Override
    public void forbidVipCard(String id, final String status) {
        OkGo.post("https://api.merchant.example/app/vip/change.do")
                .tag(this)
                .params("id", id)
                .params("status", status)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any result other than exactly "success", including a missing
                                // one, shows the server's msg. For example,
                                // {"result":"fail","msg":"m"} calls forbidFailure("m") whichever
                                // status was sent.
                                if (!"success".equals(jsonObject.optString("result"))) {
                                    mMemberCardInfoView.forbidFailure(jsonObject.optString("msg"));
                                } else if (status.equals("0")){
                                    mMemberCardInfoView.forbidSuccess("禁用成功!");
                                }else {
                                    mMemberCardInfoView.forbidSuccess("启用成功!");
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON becomes a failure worded by the
                                // requested status.
                                mMemberCardInfoView.forbidFailure(status.equals("0") ? "禁用失败~" : "启用失败~");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures use the same status-to-wording mapping as the parse
                        // failure above.
                        if (status.equals("0")){
                            mMemberCardInfoView.forbidFailure("禁用失败~");
                        }else {
                            mMemberCardInfoView.forbidFailure("启用失败~");
                        }
                    }
                });
    }

    @Override
    public void attachView(MemberCardInfoView view) {
        mMemberCardInfoView = view;
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        mMemberCardInfoView = null;
    }
}
