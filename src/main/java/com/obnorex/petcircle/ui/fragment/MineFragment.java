/*
 * The "mine" tab shows the shop name and a certified or uncertified label, and opens the store
 * management, message, account settings and about screens. On every onResume it asks
 * MinePresenterImpl for the certification status, which answers through the MineView callback
 * onInitCertificationStatus, and it separately fetches the shop record over HTTP with OkGo. Both
 * results are kept in fields: the three status strings go as extras to StoreManagementActivity,
 * and the customer service number goes to AboutActivity. Until those loads finish the fields are
 * null, so a tap before then sends null extras.
 */
package com.obnorex.petcircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseFragment;
import com.obnorex.petcircle.model.StoreManagementBean;
import com.obnorex.petcircle.presenter.impl.MinePresenterImpl;
import com.obnorex.petcircle.ui.activity.AboutActivity;
import com.obnorex.petcircle.ui.activity.AccountSetActivity;
import com.obnorex.petcircle.ui.activity.StoreManagementActivity;
import com.obnorex.petcircle.ui.activity.SystemMessageActivity2;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.MineView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页"我的"标签: 店铺名称, 认证状态, 店铺管理, 系统消息, 账号设置, 关于我们
 */
public class MineFragment extends BaseFragment implements MineView, View.OnClickListener {

    private TextView tvShopName;
    private TextView tvCertification;
    private MinePresenterImpl mMinePresenter;
    /** 认证状态: 总状态("1"已认证), 个人认证, 企业认证 */
    private String status, personC, enterpriseC;
    /** 客服电话 */
    private String kefu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        tvCertification = (TextView) view.findViewById(R.id.tv_certification);
        view.findViewById(R.id.tv_store_management).setOnClickListener(this);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        view.findViewById(R.id.tv_account_set).setOnClickListener(this);
        view.findViewById(R.id.tv_about).setOnClickListener(this);
        // Created here with this fragment as its view, which happens before onResume first runs,
        // so onResume can use it.
        mMinePresenter = new MinePresenterImpl(this, getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on each resume, not once in onCreateView, fetches the label and shop name again
        // whenever the user comes back to this screen.
        mMinePresenter.onLoadCertificationStatus();
        loadShop();
    }

    /** 店铺名称和客服电话 */
    private void loadShop() {
        // A missing merchant id reads as the empty default, so the request is still sent with an
        // empty merchant_id parameter.
        String merchantId = SharedPreUtils.getString("merchant_id", getActivity());
        // The request is tagged with this fragment, which lets OkGo cancel it by tag.
        OkGo.get("https://api.merchant.example/app/center/index.do?merchant_id=" + merchantId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the merchant name is shown; the customer service number is just
                        // stored for the about screen.
                        StoreManagementBean bean = GsonUtils.GsonToBean(s, StoreManagementBean.class);
                        tvShopName.setText(bean.getMerchant_name());
                        kefu = bean.getKefu();
                    }
                });
    }

    @Override
    public void onInitCertificationStatus(String certificationStatus, String personStatus, String enterpriseStatus, String address, boolean check) {
        status = certificationStatus;
        personC = personStatus;
        enterpriseC = enterpriseStatus;
        // Only the exact string "1" counts as certified, and null or any other value shows the
        // uncertified label. Calling equals on the literal keeps a null status from throwing.
        tvCertification.setText("1".equals(certificationStatus) ? "已认证" : "未认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_management:
                startActivity(new Intent(getActivity(), StoreManagementActivity.class)
                        .putExtra("status", status).putExtra("personC", personC).putExtra("enterpriseC", enterpriseC));
                break;
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), SystemMessageActivity2.class));
                break;
            case R.id.tv_account_set:
                startActivity(new Intent(getActivity(), AccountSetActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class).putExtra("kefu", kefu));
                break;
        }
    }
}
