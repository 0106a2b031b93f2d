/*
 * Loads service data for ChooseServiceView. requestData reads three saved strings and sends them
 * as query parameters in a GET request tagged with this presenter. It parses the reply into
 * ChooseServiceBean1 and passes the classis and server lists to the view's initData; a network
 * error goes to loadDataFailure instead. The view comes from the constructor or attachView, and
 * detachView cancels the tagged requests before clearing it.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.obnorex.petcircle.model.ChooseServiceBean1;
import com.obnorex.petcircle.presenter.ChooseServicePresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.ChooseServiceView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseServicePresenterImpl implements ChooseServicePresenter<ChooseServiceView> {

    private Context mContext;
    private ChooseServiceView mChooseServiceView;
    /**
     * These three fields are refreshed from SharedPreUtils on every requestData call, each read
     * with an empty default, so they hold the values from the most recent request.
     */
    private String mZhiwei;
    private String mMerchant_id;
    private String mYuangongid;

    public ChooseServicePresenterImpl(Context context, ChooseServiceView chooseServiceView) {
        mChooseServiceView = chooseServiceView;
        mContext = context;
    }

    @Override
    public void requestData() {
        mZhiwei = SharedPreUtils.getString("zhiwei", "", mContext);
        mMerchant_id = SharedPreUtils.getString("merchant_id", "", mContext);
        mYuangongid = SharedPreUtils.getString("yuangongid", "", mContext);
        Log.v("TAG","YG_ID="+mYuangongid);
        // Tagging with this instance lets detachView cancel exactly the requests this presenter
        // started.
        OkGo.get("https://api.shop.example/app/server/BillingList")
                .tag(this)
                .params("zhiwei", mZhiwei)
                .params("merchant_id", mMerchant_id)
                .params("yuangongid", mYuangongid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is dropped silently, so the view gets neither data nor a
                        // failure message.
                        if (s != null) {
                            ChooseServiceBean1 chooseServiceBean = GsonUtils.GsonToBean(s, ChooseServiceBean1.class);
                            List<ChooseServiceBean1.ClassisEntity> classisList = chooseServiceBean.getClassis();
                            List<ChooseServiceBean1.ServerListEntity> serverList = chooseServiceBean.getServerList();
                            mChooseServiceView.initData(classisList, serverList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mChooseServiceView.loadDataFailure("数据加载失败");
                    }
                });
    }

    @Override
    public void attachView(ChooseServiceView chooseServiceView) {
        // The callbacks read this field when they fire, so a reply goes to whichever view is
        // attached at that moment.
        mChooseServiceView = chooseServiceView;
    }

    @Override
    public void detachView() {
        // Cancelled calls report nothing, so no late callback reaches the null view.
        OkGo.getInstance().cancelTag(this);
        mChooseServiceView = null;
    }
}
