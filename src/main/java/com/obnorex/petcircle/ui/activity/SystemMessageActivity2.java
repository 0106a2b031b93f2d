/*
 * Lists system messages in a pull-to-refresh XRecyclerView and lets the user open or delete them.
 * onInitView sets up the list and asks SystemMessagePresenterImpl to load. The presenter answers
 * through onInitMessage, which swaps in the new list and a fresh Adapter. The adapter reports row
 * taps and delete buttons through onItemClick and onDeleteBtnCilck, and each position is treated
 * as one past the index in mBeanList. Deleting goes straight to the server with OkGo and removes
 * the row only when the reply's result field is "success".
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.SystemMessageBean;
import com.obnorex.petcircle.presenter.SystemMessagePresenter;
import com.obnorex.petcircle.presenter.impl.SystemMessagePresenterImpl;
import com.obnorex.petcircle.ui.adapter.Adapter;
import com.obnorex.petcircle.utils.DateUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.SystemMessageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity2 extends BaseActivity implements View.OnClickListener, SystemMessageView, Adapter.IonSlidingViewClickListener {

    private Adapter mAdapter;
    private XRecyclerView mRecyclerView;
    /**
     * Holds the list from the last successful load; row taps and deletes index into it, so it must
     * match what the adapter shows.
     */
    private List<SystemMessageBean.DataEntity> mBeanList = new ArrayList<>();
    private SystemMessagePresenter mMessagePresenter;
    /**
     * Set by a pull-to-refresh and cleared in onInitMessage; a failed load leaves it set, so the
     * next successful load closes the indicator.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore;
    /**
     * Starts at 0; onRefresh sets it to 1 and onLoadMore adds 1.
     */
    private int mPage;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_system_message2;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.message);
        mRecyclerView = (XRecyclerView) findViewById(R.id.rl_system_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mMessagePresenter = new SystemMessagePresenterImpl(this, this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The progress dialog shown next is hidden in onInitMessage, whether the load succeeds or
        // fails.
        mMessagePresenter.loadMessage();
        showProgressDialog();

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                mPage = 1;
                mMessagePresenter.loadMessage();
                // mAdapter is created only in onInitMessage, so before the first successful
                // load there is none to redraw.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                // The indicator closes right after the request starts, without waiting for
                // onInitMessage.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                isLoadingMore = true;
                mPage++;
                // mPage starts at 0, so after the increment it is positive and the footer closes
                // at once; nothing is requested here.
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
        if (isSuccess) {
            // The list reference is replaced on every successful callback; a failed one keeps the
            // list the adapter shows.
            mBeanList = beanList;
            // Both branches build a new Adapter over the new list, so the recycler shows the
            // latest list reference.
            if (mAdapter==null){
                mAdapter = new Adapter(SystemMessageActivity2.this, mBeanList);
                mRecyclerView.setAdapter(mAdapter);
            }else {
                mRecyclerView.setAdapter(mAdapter = new Adapter(SystemMessageActivity2.this, mBeanList));
            }
            if (isRefreshing) {
                isRefreshing = false;
                mRecyclerView.refreshComplete();
            } else if (isLoadingMore) {
                isLoadingMore = false;
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Positions are one-based here: position 1 reads mBeanList.get(0).
        SystemMessageBean.DataEntity dataEntity = mBeanList.get(position-1);
        String id = dataEntity.getId();
        // The send time is turned into a string before DateUtils formats it.
        String time = DateUtils.timestamp2Date(""+dataEntity.getSend_time());
        String title = dataEntity.getTitle();
        Intent intent = new Intent(getBaseContext(), SystemMsgDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        // The status changes in memory only, and the list is redrawn before the detail screen
        // opens.
        dataEntity.setStatus("2");
        mAdapter.notifyDataSetChanged();
        startActivity(intent);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        SystemMessageBean.DataEntity dataEntity = mBeanList.get(position-1);

        String id = dataEntity.getId();
        showProgressDialog();
        // The raw position, not position-1, is passed on and later given to the adapter's
        // removeData.
        delMessage(id, position);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMessagePresenter!=null){
            // The null check covers a destroy before onInitView created the presenter.
            mMessagePresenter.detachView();
        }
    }

    private void delMessage(final String id, final int position) {
        // The message id is appended to the query string without encoding, and tag(this) makes
        // this activity the request's tag.
        OkGo.get("https://msg-server.example/app/messageDel.do?id=" + id)
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("TAG", "删除消息=" + s);
                hideProgressDialog();
                if (s != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        // optString yields an empty string when the key is absent, so a reply
                        // without a result field leaves the list unchanged.
                        String result = jsonObject.optString("result");
                        if (result.equals("success")) {
                            mAdapter.removeData(position);
                            mAdapter.notifyDataSetChanged();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog shown in onDeleteBtnCilck is hidden on both the success path and the
                // error path.
                hideProgressDialog();
                ToastUtil.showShortCenter(SystemMessageActivity2.this, R.string.request_net_error);
            }

        });
    }

}
