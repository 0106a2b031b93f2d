/*
 * Order search screen. Pressing Enter in the input sends its text to SearchPresenter, which
 * answers through the SearchView callbacks searchSuccess or searchFailure. On success a new
 * OrderAdapter is built over the returned list; on failure the message is shown. The presenter is
 * created with this activity as its view and is detached in onDestroy. isScreen is set when the
 * input is tapped and cleared when ScreenUtil reports that input has closed.
 */
package com.obnorex.petcircle.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.model.OrderNumberBean;
import com.obnorex.petcircle.presenter.SearchPresenter;
import com.obnorex.petcircle.presenter.impl.SearchPresenterImpl;
import com.obnorex.petcircle.ui.adapter.OrderAdapter;
import com.obnorex.petcircle.utils.ScreenUtil;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.SearchView;
import com.obnorex.petcircle.widget.SpaceItemDecoration;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchView {

    private EditText etOrder;
    /**
     * Set to true by tapping the order field and reset in the ScreenUtil onClose callback.
     */
    private boolean isScreen;
    private SearchPresenter mSearchPresenter;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        etOrder = (EditText) findViewById(R.id.et_order);
        etOrder.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The decoration adds spacing between result rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this));
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSearchPresenter = new SearchPresenterImpl(this, this);

        ScreenUtil screenUtil = new ScreenUtil(this);
        // ScreenUtil is attached through the cancel button's view and calls back when input opens
        // or closes; only the close case does anything.
        screenUtil.observeInputlayout(findViewById(R.id.btn_cancel), new ScreenUtil.OnInputActionListener() {

            @Override
            public void onClose() {
                if (isScreen) {
                    isScreen = false;
                }
            }

            @Override
            public void onOpen() {

            }
        });
        etOrder.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Checking ACTION_DOWN means one Enter press, which sends both a down and an up
                // event, starts one search rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改键盘回车键响应

                    mSearchPresenter.searchData(etOrder.getText().toString());
                    // The dialog opens after the request is made and is hidden in both
                    // searchSuccess and searchFailure.
                    showProgressDialog();
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_order:
                isScreen = true;
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }

    }

    @Override
    public void searchSuccess(List<OrderNumberBean.MoneyDayListEntity> orderList) {
        hideProgressDialog();
        // Each result replaces the previous adapter, so the list shows only the latest search;
        // rows use the item_income layout. The click callbacks below are empty, so rows do not
        // respond to taps.
        OrderAdapter orderAdapter = new OrderAdapter(this, orderList, R.layout.item_income);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(int mPosition) {

            }

            @Override
            public void onDeleteClick(int mPosition) {

            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onItemClickListner(View view, int position) {

            }
        });
    }

    @Override
    public void searchFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before onInitView has
        // created the presenter.
        if (mSearchPresenter != null) {
            mSearchPresenter.detachView();
        }
        super.onDestroy();
    }
}
