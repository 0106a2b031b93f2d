/*
 * Loads the merchant's employee list for the gathering screen. requestCashier reads zhiwei,
 * merchant_id and yuangongid from SharedPreferences and sends them as query parameters on a GET.
 * The parsed EmployeeBean data list goes to the view, and a network failure produces a fixed
 * failure message instead.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.presenter.GatheringPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.GatheringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GatheringPresenterImpl implements GatheringPresenter<GatheringView> {

    private Context mContext;

    private GatheringView mGatheringView;

    public GatheringPresenterImpl(Context mContext,GatheringView mGatheringView) {
        this.mContext = mContext;
        this.mGatheringView = mGatheringView;
    }

    @Override
    public void requestCashier() {

        // The values are read each time the method is called, so a change to the stored merchant
        // or employee takes effect on the next request.
        String zhiwei = SharedPreUtils.getString("zhiwei", mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id", mContext);
        String id = SharedPreUtils.getString("yuangongid", mContext);

        // The request is tagged with this presenter, although detachView here does not cancel by
        // tag.
        GetRequest stringGetRequest = OkGo.get("https://api.merchant-service.example/app/server/employee").tag(this);
        stringGetRequest.params("zhiwei",zhiwei);
        stringGetRequest.params("merchant_id",merchant_id);
        stringGetRequest.params("yuangongid",id);

        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s!= null) {
                EmployeeBean employeeBean = GsonUtils.GsonToBean(s,EmployeeBean.class);
                 // The list is handed to the view as it is, with no check for an empty or absent
                 // data field.
                 List<EmployeeBean.DataEntity> employeeList =   employeeBean.getData();
                mGatheringView.loadSuccess(employeeList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mGatheringView.loadFailure("请检查网络~");
            }
        });
    }

    @Override
    public void attachView(GatheringView view) {
        this.mGatheringView = view;
    }

    @Override
    public void detachView() {
        // Only clears the view reference. Requests already sent keep running.
        this.mGatheringView = null;
    }
}
