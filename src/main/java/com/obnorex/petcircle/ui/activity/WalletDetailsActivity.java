/*
 * Shows a list of income entries supplied by a WalletDetailsPresenter. onInitView reads title,
 * code and moneyAmount from the launch extras and makes the first request with code and empty
 * filters. The right-hand button opens TermFiltActivity for a result; the returned code, payway,
 * time range and cashier replace the filter fields and trigger a new request. The presenter
 * answers through initData, which installs a fresh IncomeAdapter, or through loadFailure, which
 * shows a toast, and onDestroy detaches it.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.DayIncomeBean;
import com.obnorex.petcircle.presenter.WalletDetailsPresenter;
import com.obnorex.petcircle.presenter.impl.WalletDetailsPresenterImpl;
import com.obnorex.petcircle.ui.adapter.IncomeAdapter;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.WalletDetailsView;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsActivity extends BaseCommonActivity implements View.OnClickListener, WalletDetailsView {


    private TextView tvTitle, tvRight;
    /**
     * Request code that onActivityResult uses to recognise the reply from TermFiltActivity.
     */
    private static final int FILTER_CODE = 1;
    private String code = "";
    /**
     * Payway, starttime, endtime and cashier start empty, so the first request is unfiltered apart
     * from code; only a filter result overwrites them.
     */
    private String payway = "";
    private String starttime = "";
    private String endtime = "";
    private String cashier = "";
    private String title, moneyAmount;
    private ListView mListView;
    private TextView textview_wallet;

    private WalletDetailsPresenter mWalletDetailsPresenter;
    /**
     * initData replaces this list wholesale with the one the presenter delivers.
     */
    private List<DayIncomeBean> mDayIncomeList = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wallet_details;
    }

    @Override
    protected void onInitView() {
        // getBundle must run first, because the request below uses the code it reads.
        getBundle();
        textview_wallet = (TextView) findViewById(R.id.textview_wallet);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("收入列表");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("筛选");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lsv_wallet);
        mWalletDetailsPresenter = new WalletDetailsPresenterImpl(this, this);
        mWalletDetailsPresenter.requestData(code, payway, starttime, endtime, cashier);
        showProgressDialog();
    }

    private void getBundle() {
        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with a Bundle. A missing key makes getString return null, which is then passed on as
        // code.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        code = bundle.getString("code");
        moneyAmount = bundle.getString("moneyAmount");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, TermFiltActivity.class);
                startActivityForResult(intent, FILTER_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the filter screen without a result gives RESULT_CANCELED, so the filters and the
        // current list stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILTER_CODE:
                    // Each field takes the filter screen's value; getStringExtra yields null for a
                    // key the filter did not set.
                    code = data.getStringExtra("code");
                    payway = data.getStringExtra("payway");
                    starttime = data.getStringExtra("starttime");
                    endtime = data.getStringExtra("endtime");
                    cashier = data.getStringExtra("cashier");
                    // The old entries are cleared before the new request, and initData later swaps
                    // in the presenter's list.
                    mDayIncomeList.clear();
                    mWalletDetailsPresenter.requestData(code, payway, starttime, endtime, cashier);
                    break;
            }
        }
    }

    @Override

    public void initData(List<DayIncomeBean> dayIncomeList) {
        // An empty result reveals the textview_wallet placeholder.
        if (dayIncomeList.size() == 0) {
            textview_wallet.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
        // Keeping the delivered list lets the click handler below index the same list the adapter
        // is showing, so position i maps to the row that was tapped.
        mDayIncomeList = dayIncomeList;
        IncomeAdapter adapter = new IncomeAdapter(mDayIncomeList, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only rows for which StringUtils.isEmpty(getDay()) is true open
                // IncomeDetailsActivity with their order_no; tapping a row that has a day value
                // does nothing.
                if (StringUtils.isEmpty(mDayIncomeList.get(i).getDay())) {
                    Intent intent = new Intent(WalletDetailsActivity.this, IncomeDetailsActivity.class);
                    intent.putExtra("order_no", mDayIncomeList.get(i).getOrder_no());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void loadFailure(String result) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, result);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view before the base class tears the activity down; the
        // null check covers a destroy that happens before onInitView created the presenter.
        if (mWalletDetailsPresenter != null) {
            mWalletDetailsPresenter.detachView();
        }
        super.onDestroy();
    }
}
