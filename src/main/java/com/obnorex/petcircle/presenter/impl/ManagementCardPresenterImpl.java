/*
 * Fetches the list of membership-card types for the current merchant and gives it to
 * ManagementCardView. The merchant id comes from SharedPreUtils under "merchant_id". The response
 * is parsed into MemberCardBean, and only its data list is passed on. detachView cancels this
 * presenter's tagged request before clearing the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.MemberCardBean;
import com.obnorex.petcircle.presenter.ManagementPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.ManagementCardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员卡管理页Presenter
 */

public class ManagementCardPresenterImpl implements ManagementPresenter<ManagementCardView> {
    private ManagementCardView mManagementCardView;

    private Context mContext;

    public ManagementCardPresenterImpl(Context context, ManagementCardView view) {
        mManagementCardView = view;
        mContext = context;
    }

    @Override
    public void initManagementCardPresenter() {
        String merchantId = SharedPreUtils.getString("merchant_id", mContext);
        // The stored merchant id is concatenated into the query as-is, e.g.
        // getlist.do?merchant_id=7.
        OkGo.get("https://api.merchant.example/app/vip/getlist.do?merchant_id="+merchantId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // onBefore only defers to the base class, so nothing extra happens before
                        // the request starts.
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            MemberCardBean memberCardBean = GsonUtils.GsonToBean(s, MemberCardBean.class);
                            // Gson leaves a field null when it is absent from the JSON, so the
                            // view can receive null here.
                            List<MemberCardBean.DataEntity> memberCardList = memberCardBean.getData();
                            mManagementCardView.onInitManagementCard(memberCardList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any network or HTTP failure maps to this single fixed message.
                        mManagementCardView.loadFailure("数据加载失败");
                    }
                });
    }

    @Override
    public void attachView(ManagementCardView view) {
        mManagementCardView = view;
    }

    @Override
    public void detachView() {
        // Cancelling by tag limits cancellation to the request this presenter started.
        OkGo.getInstance().cancelTag(this);
        mManagementCardView = null;
    }
}
