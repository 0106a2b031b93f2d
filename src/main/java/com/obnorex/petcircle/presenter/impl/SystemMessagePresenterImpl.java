/*
 * Fetches the system message records for the signed-in staff member and reports them to a
 * SystemMessageView. loadMessage reads the position, merchant id and staff id from saved
 * preferences, sends them as GET parameters and parses a non-null body into a SystemMessageBean.
 * Success and failure both go through onInitMessage, and its last argument tells them apart.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.SystemMessageBean;
import com.obnorex.petcircle.presenter.SystemMessagePresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.SystemMessageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SystemMessagePresenterImpl implements SystemMessagePresenter<SystemMessageView> {

    private Context mContext;
    private SystemMessageView mSystemMessageView;

    public SystemMessagePresenterImpl(SystemMessageView systemMessageView, Context context) {
        this.mSystemMessageView = systemMessageView;
        this.mContext = context;
    }

    /**
     * 加载系统所有消息数据
     */
    @Override
    public void loadMessage() {
        String zhiwei = SharedPreUtils.getString("zhiwei",mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id",mContext);
        String id = SharedPreUtils.getString("yuangongid",mContext);
        // The request is tagged with this presenter instance, which is what OkGo's cancelTag
        // matches against.
        OkGo.<String>get("https://api.petshop.example/app/messageRecord.do")
                .tag(this)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .params("yuangongid",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            SystemMessageBean systemMessageBean = GsonUtils.GsonToBean(s, SystemMessageBean.class);
                            List<SystemMessageBean.DataEntity> dataList = systemMessageBean.getData();
                            // Success passes the parsed data list with a null error and true; a
                            // null body produces no callback at all.
                            mSystemMessageView.onInitMessage(dataList,null,true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failure passes no list, the exception's message as the error text and
                        // false, so the view can branch on the flag alone.
                        mSystemMessageView.onInitMessage(null,e.getMessage(),false);
                    }
                });
    }

    @Override
    public void attachView(SystemMessageView view) {
        this.mSystemMessageView = view;
    }

    @Override
    public void detachView() {
        this.mSystemMessageView = null;
    }

}
