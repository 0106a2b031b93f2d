/*
 * Asks the server for app version information and reports the outcome to an UpdateApkView through
 * one method, getVersionCodeSuccess, for both success and failure. The view is set only by the
 * constructor, and attachView and detachView do nothing.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.presenter.UpdateApkPresenter;
import com.obnorex.petcircle.view.UpdateApkView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApkPresenterImpl implements UpdateApkPresenter<UpdateApkView> {

    private Context mContext;
    private UpdateApkView mUpdateApkView;

    public UpdateApkPresenterImpl(Context context, UpdateApkView updateApkView) {
        this.mContext = context;
        this.mUpdateApkView = updateApkView;
    }

    @Override
    public void attachView(UpdateApkView view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * 获取版本号
     */
    @Override
    public void getVersionCode() {
        OkGo.<String>post("")
                .tag(this)
                .params("phone","")
                .params("phone","")
                .params("phone","")
                .params("phone","")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            try {
                                // 仅校验返回内容是否为 JSON
                                new JSONObject(s);
                                mUpdateApkView.getVersionCodeSuccess("","");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP error goes through the same success method, with
                        // "FAIL" as the first argument marking it as a failure.
                        mUpdateApkView.getVersionCodeSuccess("FAIL","获取版本号失败");
                    }
                });

    }
}
