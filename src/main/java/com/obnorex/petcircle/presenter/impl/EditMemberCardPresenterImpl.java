/*
 * Sends an edited member card's name, zhekou, content and id as a POST request tagged with this
 * presenter and reports the outcome to EditMemberCardView. A reply whose result field equals
 * "success" leads to editSuccess. Any other result, a reply that is not valid JSON, or a network
 * error leads to editFailure. The view comes from the constructor or attachView; detachView
 * cancels the tagged requests and then clears it, so editMemberCard is meant to run only while a
 * view is attached.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.presenter.EditMemberCardPresenter;
import com.obnorex.petcircle.view.EditMemberCardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberCardPresenterImpl implements EditMemberCardPresenter<EditMemberCardView> {

    private Context mContext;
    private EditMemberCardView mEditMemberCardView;

    public EditMemberCardPresenterImpl(Context context, EditMemberCardView editMemberCardView) {
        mContext = context;
        mEditMemberCardView = editMemberCardView;
    }

    @Override
    public void editMemberCard(String mCardName,String mCardDiscount,String mCardDesc,String mCardId) {
        // The tag ties this request to the presenter so detachView can cancel it.
        OkGo.post("https://api.shop.example/app/vip/change.do")
                .tag(this)
                .params("name", mCardName)
                .params("zhekou", mCardDiscount)
                .params("content", mCardDesc)
                .params("id", mCardId)
                .execute(new StringCallback() {
                    // A null body matches neither branch, so no callback reaches the view.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a "success" result counts; otherwise the server's message is shown.
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("success".equals(jsonObject.optString("result"))) {
                                    mEditMemberCardView.editSuccess("编辑成功!");
                                } else {
                                    // The failure text comes straight from the reply's msg field.
                                    mEditMemberCardView.editFailure(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that cannot be parsed as a JSON object gets the same
                                // fixed message as a network error.
                                mEditMemberCardView.editFailure("编辑失败~");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mEditMemberCardView.editFailure("编辑失败~");
                    }
                });
    }

    @Override
    public void attachView(EditMemberCardView editMemberCardView) {
        // The response callbacks read this field when they fire, so swapping the view redirects
        // any reply still pending.
        mEditMemberCardView = editMemberCardView;
    }

    @Override
    public void detachView() {
        // Cancelling first stops pending replies before the field becomes null.
        OkGo.getInstance().cancelTag(this);
        mEditMemberCardView = null;
    }
}
