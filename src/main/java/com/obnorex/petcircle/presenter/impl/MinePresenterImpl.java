/*
 * Loads the merchant's certification state and reports it to MineView as one combined flag plus
 * the two raw statuses. onLoadCertificationStatus is the only request, and its callback overrides
 * only onSuccess. detachView cancels every pending OkGo request, not only this presenter's.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.PersonOrBusinessBean;
import com.obnorex.petcircle.presenter.MinePresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.MineView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的Presenter
 */

public class MinePresenterImpl implements MinePresenter<MineView> {
    private MineView mMineView;

    private Context mContext;

    public MinePresenterImpl(MineView view, Context context) {
        this.mMineView = view;
        mContext = context;
    }

    @Override
    public void onLoadCertificationStatus() {
        String merchantId = SharedPreUtils.getString("merchant_id", mContext);
        OkGo.get("https://api.merchant.example/app/center/index.do?merchant_id="+merchantId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                           PersonOrBusinessBean personOrBusinessBean = GsonUtils.GsonToBean(s, PersonOrBusinessBean.class);
                            // Both values are dereferenced by equals below, so the body must carry
                            // both fields.
                            String gerenstatus = personOrBusinessBean.getGerenrenzhengstaus();
                            String qiyestatus = personOrBusinessBean.getQiyerenzhengstaus();
                            // 个人或企业任一认证通过即为已认证
                            if (gerenstatus.equals("1") || qiyestatus.equals("1")){
                                // For example, gerenstatus "0" and qiyestatus "1" give the
                                // combined flag "1". On both branches the fourth argument is null
                                // and the last is true.
                                mMineView.onInitCertificationStatus("1",gerenstatus,qiyestatus,null,true);
                            }else {
                                mMineView.onInitCertificationStatus("0",gerenstatus,qiyestatus,null,true);
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(MineView view) {
        mMineView = view;
    }

    @Override
    public void detachView() {
        // cancelAll also stops requests started by other presenters.
        OkGo.getInstance().cancelAll();
        mMineView = null;
    }
}
