/*
 * Loads the income summary for the logged-in staff member and hands the parsed IncomeBean to
 * IncomeView. requestData reads zhiwei, merchant_id and yuangongid from SharedPreUtils, so those
 * values must have been stored before it is called. detachView cancels requests tagged with this
 * presenter before dropping the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.IncomeBean;
import com.obnorex.petcircle.presenter.IncomePresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.IncomeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收益Presenter
 */

public class IncomePresenterImpl implements IncomePresenter<IncomeView> {
    private IncomeView mIncomeView;
    private Context mContext;

    public IncomePresenterImpl(Context context, IncomeView view) {
        mContext = context;
        mIncomeView = view;
    }

    @Override
    public void requestData() {
        String zhiwei = SharedPreUtils.getString("zhiwei", mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id", mContext);
        String id = SharedPreUtils.getString("yuangongid", mContext);
        // The three stored values are concatenated straight into the query string in this order,
        // e.g. zhiwei=a&merchant_id=7&yuangongid=3.
        OkGo.get("https://api.merchant.example/app/income/index?zhiwei="+zhiwei+"&merchant_id="+merchant_id+"&yuangongid="+id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            // The whole body is mapped to IncomeBean through GsonUtils, and no
                            // field is checked before the view receives it.
                            IncomeBean incomeBean = GsonUtils.GsonToBean(s, IncomeBean.class);
                            mIncomeView.initDataSuccess(incomeBean);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mIncomeView.loadFailure("请查看网络~");
                    }
                });
    }

    @Override
    public void attachView(IncomeView view) {
        mIncomeView = view;
    }

    @Override
    public void detachView() {
        // Cancelling by tag before clearing the view affects only requests started by this
        // presenter.
        OkGo.getInstance().cancelTag(this);
        mIncomeView = null;
    }
}
