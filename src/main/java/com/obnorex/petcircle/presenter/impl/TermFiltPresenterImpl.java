/*
 * Loads the merchant's employee list for cashier selection and hands it to a TermFiltView.
 * requestCashier sends the stored position, merchant id and staff id as GET parameters. It parses
 * a non-null body into an EmployeeBean and passes its data list to loadSuccess, while a request
 * error calls loadFailure with a fixed network hint.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.presenter.TermFiltPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.TermFiltView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TermFiltPresenterImpl implements TermFiltPresenter<TermFiltView> {
    private Context mContext;
    private TermFiltView mTermFiltView;

    /**
     * Takes the context before the view, unlike the service price and message presenters; the
     * context is used only to read saved preferences.
     */
    public TermFiltPresenterImpl(Context context, TermFiltView termFiltView) {
        this.mContext = context;
        this.mTermFiltView = termFiltView;
    }

    /**
     * 加载收银员数据
     */
    @Override
    public void requestCashier() {
        String zhiwei = SharedPreUtils.getString("zhiwei",mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id",mContext);
        String id = SharedPreUtils.getString("yuangongid",mContext);
        OkGo.<String>get("https://api.petshop.example/app/server/employee")
                .tag(this)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .params("yuangongid",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            EmployeeBean employeeBean = GsonUtils.GsonToBean(s, EmployeeBean.class);
                            List<EmployeeBean.DataEntity> employeeList = employeeBean.getData();
                            // The list is passed on as the bean returned it, unsorted and
                            // unfiltered; how a null or empty list is shown depends on
                            // loadSuccess.
                            mTermFiltView.loadSuccess(employeeList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mTermFiltView.loadFailure("请检查网络~");
                    }
                });
    }

    @Override
    public void attachView(TermFiltView view) {
        this.mTermFiltView = view;
    }

    @Override
    public void detachView() {
        this.mTermFiltView = null;
    }
}
