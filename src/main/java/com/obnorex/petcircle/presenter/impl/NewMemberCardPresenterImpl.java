/*
 * Creates a new membership-card type by posting its name, merchant id, time, zhekou and content,
 * then tells NewMemberCardView whether the request worked. Any non-null response body counts as
 * success without being parsed, and network or HTTP errors go to holdFailure. detachView cancels
 * requests tagged with this presenter before clearing the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.presenter.NewMemberCardPresenter;
import com.obnorex.petcircle.view.NewMemberCardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新建会员卡Presenter
 */

public class NewMemberCardPresenterImpl implements NewMemberCardPresenter<NewMemberCardView> {
    private Context mContext;
    private NewMemberCardView mNewMemberCardView;

    public NewMemberCardPresenterImpl(Context context, NewMemberCardView view) {
        mContext = context;
        mNewMemberCardView = view;
    }

    @Override
    public void createMemberCard(String name, String merchant_id, String time, String zhekou, String content) {
        // Each argument is sent as a form field under the same name as the argument, and none are
        // validated here.
        OkGo.post("https://api.merchant.example/app/vip/save.do")
                .tag(this)
                .params("name", name)
                .params("merchant_id", merchant_id)
                .params("time", time)
                .params("zhekou", zhekou)
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the presence of a body is checked, so the fixed success text is
                        // shown whatever the body contains.
                        if (s != null){
                            mNewMemberCardView.holdSuccess("新建会员卡成功!");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mNewMemberCardView.holdFailure("新建会员卡失败~");
                    }
                });
    }

    @Override
    public void attachView(NewMemberCardView view) {
        mNewMemberCardView = view;
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        mNewMemberCardView = null;
    }
}
