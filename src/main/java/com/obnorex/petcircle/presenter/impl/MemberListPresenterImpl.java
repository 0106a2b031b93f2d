/*
 * Supplies MemberListView with member data through three GET queries, each scoped to the stored
 * merchant id: the full member list, a name search, and a discount lookup by phone. The first two
 * parse into MemberListBean and feed uploadMembers, so the view receives a search result through
 * the same call as the initial load. The phone lookup parses into DiscountMember and goes to
 * searchMember instead. All three use the same failure text and the same request tag, and
 * detachView cancels that tag before clearing the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.DiscountMember;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.presenter.MemberListPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.MemberListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员列表Presenter
 */

public class MemberListPresenterImpl implements MemberListPresenter<MemberListView> {
    private MemberListView mMemberListView;

    private Context mContext;

    public MemberListPresenterImpl(MemberListView view, Context context) {
        this.mMemberListView = view;
        // attachView only reassigns mMemberListView here. mContext is assigned after it, so the
        // context is still null during that call.
        attachView(mMemberListView);
        mContext = context;
    }

    @Override
    public void initMemebers() {
        String merchantId = SharedPreUtils.getString("merchant_id", mContext);
        // The stored merchant id is concatenated into the query as-is.
        OkGo.get("https://api.merchant.example/app/vip/getviplist.do?merchant_id="+merchantId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            MemberListBean memberListBean = GsonUtils.GsonToBean(s, MemberListBean.class);
                            List<MemberListBean.DataEntity> memberList = memberListBean.getData();
                            mMemberListView.uploadMembers(memberList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mMemberListView.loadFailure("数据加载失败");
                    }
                });
    }

    @Override
    public void searchMember(String name) {
        String merchantId = SharedPreUtils.getString("merchant_id", mContext);
        // name is appended raw after merchant_id, and the response is parsed with the same bean as
        // the full list.
        OkGo.get("https://api.merchant.example/app/vip/getvipsearchlist.do?merchant_id="+merchantId+"&name="+name)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            MemberListBean memberListBean = GsonUtils.GsonToBean(s, MemberListBean.class);
                            List<MemberListBean.DataEntity> memberList = memberListBean.getData();
                            mMemberListView.uploadMembers(memberList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mMemberListView.loadFailure("数据加载失败");
                    }
                });
    }

    @Override
    public void searchDiscountMember(String phone) {
        // Only this lookup also sends the stored zhiwei value; the two list queries do not.
        String zhiwei = SharedPreUtils.getString("zhiwei", mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id", mContext);
        // For example, zhiwei a, merchant 7 and phone 138 produce
        // discount?zhiwei=a&merchant_id=7&phone=138.
        OkGo.get("https://api.merchant.example/app/server/discount?zhiwei=" + zhiwei + "&merchant_id=" + merchant_id + "&phone=" + phone)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            DiscountMember memberBean = GsonUtils.GsonToBean(s, DiscountMember.class);
                            // Unlike the list calls, the whole DiscountMember object is passed on
                            // rather than an extracted list.
                            mMemberListView.searchMember(memberBean);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mMemberListView.loadFailure("数据加载失败");
                    }
                });
    }

    @Override
    public void attachView(MemberListView view) {
        mMemberListView = view;
    }

    @Override
    public void detachView() {
        // Cancelling by tag covers all three queries, since each is tagged with this presenter.
        OkGo.getInstance().cancelTag(this);
        mMemberListView = null;
    }
}
