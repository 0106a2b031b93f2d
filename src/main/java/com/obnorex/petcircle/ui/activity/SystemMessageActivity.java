/*
 * Lists system messages in a pull-to-refresh XRecyclerView. The presenter loads them when the
 * screen opens and on each pull, and hands the result to onInitMessage. That method shows an
 * empty-state text or builds an adapter, and stops whichever spinner the flags mark as active. The
 * presenter is detached when the screen is destroyed.
 */
package com.obnorex.petcircle.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.model.SystemMessageBean;
import com.obnorex.petcircle.presenter.SystemMessagePresenter;
import com.obnorex.petcircle.presenter.impl.SystemMessagePresenterImpl;
import com.obnorex.petcircle.ui.adapter.SysetemMsgAdapter;
import com.obnorex.petcircle.view.SystemMessageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseCommonActivity implements View.OnClickListener, SystemMessageView {

    private SysetemMsgAdapter mAdapter;
    private XRecyclerView mRecyclerView;
    private SystemMessagePresenter mMessagePresenter;
    private List<SystemMessageBean.DataEntity> mDataEntities = new ArrayList<>();
    /**
     * Replaced by the list from each onInitMessage call; it starts empty.
     */
    private List<SystemMessageBean.DataEntity> mBeanList = new ArrayList<>();
    /**
     * isRefreshing and isLoadingMore tell onInitMessage which spinner to stop when data arrives.
     */
    private boolean isRefreshing = false;
    private TextView system_message_tv;
    private boolean isLoadingMore;
    /**
     * Set to 1 on refresh and raised on load-more; loadMessage is called without it.
     */
    private int mPage;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        system_message_tv = (TextView) findViewById(R.id.system_message_tv);
        tvTitle.setText(R.string.message);
        mRecyclerView = (XRecyclerView) findViewById(R.id.rl_system_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mMessagePresenter = new SystemMessagePresenterImpl(this,this);
        mMessagePresenter.loadMessage();
        // The dialog is shown after the load is requested; onInitMessage hides it on every reply.
        showProgressDialog();


        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                mPage = 1;
                mMessagePresenter.loadMessage();
                // the adapter only exists once a non-empty list has been loaded
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // The refresh spinner is stopped straight after the reload is requested, before
                // data arrives; onInitMessage calls refreshComplete again when isRefreshing is
                // set.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                isLoadingMore = true;
                // mPage starts at 0 and only grows, so after the increment the check always holds
                // and the spinner stops at once without a request.
                mPage++;
                if (mPage > 0) {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onInitMessage(List<SystemMessageBean.DataEntity> beanList, String msg, boolean isSuccess) {
        hideProgressDialog();
        mBeanList = beanList;
        if (mBeanList.size() == 0) {
            system_message_tv.setVisibility(View.VISIBLE);
        } else if (isSuccess) {
            // 定义适配器布局文件
            if (mAdapter == null) {
                mAdapter = new SysetemMsgAdapter(this, mBeanList, R.layout.item_system_message);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mRecyclerView.setAdapter(mAdapter = new SysetemMsgAdapter(this, mBeanList, R.layout.item_system_message));
            }
            // Only one spinner is stopped per reply, with refresh checked first.
            if (isRefreshing) {
                isRefreshing = false;
                mRecyclerView.refreshComplete();
            } else if (isLoadingMore) {
                isLoadingMore = false;
                mRecyclerView.loadMoreComplete();
            }

            // Every item callback is empty, so taps on messages have no effect.
            mAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View v, int position) {
                }

                @Override
                public void onItemClick(int mPosition) {
                }

                @Override
                public void onDeleteClick(int mPosition) {
                }

                @Override
                public void onClick(View v) {
                }
            });
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null until a non-empty list has loaded.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because it is assigned only in onInitView.
        if (mMessagePresenter != null) {
            mMessagePresenter.detachView();
        }
    }
}
