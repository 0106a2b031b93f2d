/*
 * Loads the list of promotional activities and passes the parsed entries to the attached
 * PreferentialView. Both load methods call the same endpoint, parse the body with GsonUtils into
 * PreferentialBean and hand its data list on with a success flag. The refresh variant also sends
 * page and epage parameters and shows a loading indicator while its request runs. Requests are
 * tagged with the presenter so detachView can cancel them.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.PreferentialBean;
import com.obnorex.petcircle.presenter.PreferentialPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.view.PreferentialView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：优惠活动
 * <p>
 */

public class PreferentialPresenterImpl implements PreferentialPresenter<PreferentialView> {


    /**
     * 优惠活动布局
     */
    private PreferentialView mPreferentialView;

    /**
     * Cleared at the start of each successful response.
     */
    private List<PreferentialBean> mPreferentialBeen = new ArrayList<>();

    /**
     * 上下文
     */
    private Context mContext;

    public PreferentialPresenterImpl(PreferentialView preferentialView, Context context) {
        this.mPreferentialView = preferentialView;
        this.mContext = context;
    }

    @Override
    public void initPreferenttialPresenter() {
        // Initial load, with no paging parameters and no loading indicator.
        OkGo.get("https://mc.petshop.example/app/activityList")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mPreferentialBeen.clear();
                        if (s != null) {
                            PreferentialBean preferentialBean = GsonUtils.GsonToBean(s, PreferentialBean.class);
                            List<PreferentialBean.DataEntity> data = preferentialBean.getData();
                            // On success the error argument is null, and the list is whatever data
                            // the parsed bean holds.
                            mPreferentialView.onInitPreferential(data, null, true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the list is null and the exception message becomes the error
                        // text.
                        mPreferentialView.onInitPreferential(null, e.getMessage(), false);
                    }
                });
    }

    @Override
    public void updatePresenter() {
        // Refresh always sends page "1" and epage "10", so each call asks for the same first page.
        OkGo.get("https://mc.petshop.example/app/activityList")
                .tag(this)
                .params("page", "1")
                .params("epage", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // onBefore runs before the request is sent; both outcomes below hide the
                        // indicator again.
                        mPreferentialView.showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Hidden before the null check, so a null body still removes the
                        // indicator.
                        mPreferentialView.hideLoading();
                        mPreferentialBeen.clear();
                        if (s != null) {
                            PreferentialBean preferentialBean = GsonUtils.GsonToBean(s, PreferentialBean.class);
                            List<PreferentialBean.DataEntity> data = preferentialBean.getData();
                            mPreferentialView.onInitPreferential(data, null, true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Hidden before reporting, so the view is not left showing the loading
                        // state after a failed refresh.
                        mPreferentialView.hideLoading();
                        mPreferentialView.onInitPreferential(null, e.getMessage(), false);
                    }
                });
    }

    @Override
    public void attachView(PreferentialView preferentialView) {
        this.mPreferentialView = preferentialView;
    }

    @Override
    public void detachView() {
        // Cancels pending list requests before dropping the view.
        OkGo.getInstance().cancelTag(this);
        this.mPreferentialView = null;
    }
}
