/*
 * Lists promotions fetched through PreferentialPresenter in a pull-to-refresh XRecyclerView. On
 * the first successful result the screen either shows an empty-state text in place of the list or
 * creates the adapter. Later results replace the list contents in place and notify the adapter. A
 * refresh calls the presenter again. isRefreshing and isLoadingMore tell onInitPreferential which
 * completion call to make. Tapping a row opens PreferentialDetailsActivity with that item's id as
 * a string.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.model.PreferentialBean;
import com.obnorex.petcircle.presenter.PreferentialPresenter;
import com.obnorex.petcircle.presenter.impl.PreferentialPresenterImpl;
import com.obnorex.petcircle.ui.adapter.PreferentialAdapter;
import com.obnorex.petcircle.view.PreferentialView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动
 */

public class PreferentialActivity extends BaseCommonActivity implements PreferentialView,View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private int refreshTime = 0;
    private PreferentialPresenter mPresenter;
    private int times = 0;
    private PreferentialAdapter mAdapter;
    /**
     * Starts as an empty list. The first successful load replaces it with the same list object
     * passed to the adapter constructor, and later loads change that object in place with clear
     * and addAll.
     */
    private List<PreferentialBean.DataEntity> mDataEntities=new ArrayList<>();
    private TextView member_management_tv;
    /**
     * Set by the loading listener and cleared in onInitPreferential, which uses them to choose
     * between refreshComplete and loadMoreComplete.
     */
    private boolean isRefreshing=false,isLoadingMore;
    /**
     * Starts at 0. A refresh sets it to 1 and each load-more adds one.
     */
    private int mPage;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_preferential;
    }

    @Override
    public void onInitView() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.activity);
        member_management_tv=(TextView) findViewById(R.id.member_management_tv);
        mRecyclerView=(XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mPresenter=new PreferentialPresenterImpl(this,this);
        // First load. The progress dialog shown next is closed in onInitPreferential whatever the
        // result.
        mPresenter.initPreferenttialPresenter();
        showProgressDialog();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                isRefreshing=true;
                mPage=1;
                mPresenter.initPreferenttialPresenter();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                // The spinner is stopped right after the request is made. onInitPreferential calls
                // refreshComplete again if isRefreshing is still set when the result arrives.
                mRecyclerView.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                isLoadingMore=true;
                mPage++;
                if (mPage <= 0) {
                    mPresenter.updatePresenter();
                }else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });


    }

    @Override
    public void onInitPreferential(final List<PreferentialBean.DataEntity> preferentialBeanList, String msg, boolean isSuccess) {
         // After hiding the dialog, a failed result changes nothing else and the list stays as it
         // was.
         hideProgressDialog();
        if (isSuccess){
            // A null adapter means no non-empty list has been shown yet. An empty first result
            // returns early and leaves the adapter null, so the next load goes through this branch
            // again.
            if (mAdapter == null) {
                mDataEntities = preferentialBeanList;
                if (mDataEntities.size()==0){
                    member_management_tv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    return;
                }else {
                    mAdapter = new PreferentialAdapter(this, preferentialBeanList, R.layout.item_preferential);
                    mRecyclerView.setAdapter(mAdapter);
                }

            } else {
                // The adapter already exists, so its list is refilled instead of building a new
                // adapter.
                mDataEntities.clear();
                mDataEntities.addAll(preferentialBeanList);
                mAdapter.notifyDataSetChanged();

            }

            // If both flags are set, only the refresh flag is cleared on this result. The other is
            // handled by the next one.
            if (isRefreshing){
                isRefreshing=false;
                mRecyclerView.refreshComplete();
            }else if (isLoadingMore){
                isLoadingMore=false;
                mRecyclerView.loadMoreComplete();
            }


            // The listener is set again on each successful load, so clicks read from the list
            // delivered by the latest call.
            mAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onClick(View v) {

                }

                @Override
                public void onItemClickListner(View v, int position) {
                    PreferentialBean.DataEntity dataEntity = preferentialBeanList.get(position);
                    int id = dataEntity.getId();
                    Intent intent=new Intent(getBaseContext(), PreferentialDetailsActivity.class);
                    // The int id is sent as a string extra, which PreferentialDetailsActivity
                    // reads with getStringExtra.
                    intent.putExtra("id",id+"");
                    startActivity(intent);
                }

                @Override
                public void onDeleteClick(int mPosition) {

                }

                @Override
                public void onItemClick(int mPosition) {

                }
            });

        }


    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mPresenter is assigned in onInitView, so it is non-null here once the screen has
        // initialised.
        mPresenter.detachView();
        super.onDestroy();
    }
}
