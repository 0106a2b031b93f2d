/*
 * Searches orders by keyword for the logged-in staff member and hands the matching list to the
 * SearchView. The zhiwei, merchant_id and yuangongid values are read from SharedPreUtils on each
 * search and sent with the keyword. The reply is parsed with GsonUtils into OrderNumberBean.
 * detachView cancels the tagged request and clears the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.OrderNumberBean;
import com.obnorex.petcircle.presenter.SearchPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.SearchView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：搜索订单
 * <p>
 */

public class SearchPresenterImpl implements SearchPresenter<SearchView> {

    private Context mContext;
    private SearchView mSearchView;

    public SearchPresenterImpl(Context context, SearchView searchView) {
        this.mContext = context;
        this.mSearchView = searchView;
    }

    @Override
    public void searchData(final String keyword) {
        // Read at call time, so a change to the stored values applies from the next search onward.
        String zhiwei = SharedPreUtils.getString("zhiwei", mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id", mContext);
        String id = SharedPreUtils.getString("yuangongid", mContext);
        OkGo.post("https://mc.petshop.example/app/income/searchList")
                .tag(this)
                .params("search",keyword)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .params("yuangongid",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            OrderNumberBean bean = GsonUtils.GsonToBean(s, OrderNumberBean.class);
                            // Whatever the result is, the server message is toasted and the order
                            // list is still passed to the view.
                            if (bean.getResult().equals("SUCCESS")){
                                ToastUtil.showShortCenterMsg(mContext,bean.getMsg());
                            }else{
                                ToastUtil.showShortCenterMsg(mContext,bean.getMsg());
                            }
                            List<OrderNumberBean.MoneyDayListEntity> orderList = bean.getMoneyDayList();
                            mSearchView.searchSuccess(orderList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures show a fixed message rather than the exception text.
                        mSearchView.searchFailure("搜索失败~");
                    }
                });
    }

    @Override
    public void attachView(SearchView searchView) {
        this.mSearchView = searchView;
    }

    @Override
    public void detachView() {
        // Cancels a pending search before dropping the view.
        OkGo.getInstance().cancelTag(this);
        this.mSearchView = null;
    }
}
