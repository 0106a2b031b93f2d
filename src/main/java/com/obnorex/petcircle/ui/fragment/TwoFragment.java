/*
 * Shows the list of completed orders through the same flow as the pending list, but fetches with
 * OkGo. The three shared-preference values are sent as query parameters, and the reply is parsed
 * into YiWanChengBean objects and bound through a new ItemTwoAdapter. Tapping a row opens
 * YiWanChengActiviity with that order. An empty reply reveals the empty-state text, refresh
 * repeats the request, and load-more only shows a toast.
 */
package com.obnorex.petcircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.YiWanChengBean;
import com.obnorex.petcircle.ui.activity.YiWanChengActiviity;
import com.obnorex.petcircle.ui.adapter.ItemTwoAdapter;
import com.obnorex.petcircle.utils.Constant;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已完成订单列表
 */

public class TwoFragment extends Fragment {
    private XRecyclerView mRecyclerView;
    private TextView fragmen_two_tv;
    private String mzhiwei,mmerchant_id,myuangongid;
    /**
     * Created without a Looper, so it is tied to the thread that constructs the fragment. It only
     * makes the empty-state text visible, and nothing here hides it again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fragmen_two_tv.setVisibility(View.VISIBLE);
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two,container,false);

        initView(view);
        return view;
    }

    /**
     * Called from onCreateView, before onActivityCreated, so the list view exists when the loading
     * listener is attached to it.
     */
    private void initView(View view) {
        fragmen_two_tv = view.findViewById(R.id.fragmen_two_tv);
        mRecyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // 设置下拉刷新样式
        mRecyclerView.setRefreshProgressStyle(17);
        // 设置加载更多样式、下拉箭头图样
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing entries fall back to empty strings and are sent as empty parameters.
        mzhiwei = SharedPreUtils.getString(Constant.ZHIWEI, "", getActivity());
        mmerchant_id = SharedPreUtils.getString(Constant.MERCHANT_ID, "", getActivity());
        myuangongid = SharedPreUtils.getString(Constant.YUANGONG_ID, "", getActivity());
        getData(mzhiwei, mmerchant_id, myuangongid);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete ends the pull animation straight away. The rows change only when
                // onSuccess later sets a new adapter.
                getData(mzhiwei, mmerchant_id, myuangongid);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more never fetches. It closes the footer and tells the user there is
                // nothing more.
                mRecyclerView.loadMoreComplete();
                ToastUtil.showShortCenterMsg(getActivity(), "没有更多数据");

            }
        });
    }

    /**
     * The parameter names are the Constant keys zhiwei, merchant_id and yuangongid, the same query
     * names the pending list puts in its URL. The values are the ones read from preferences.
     */
    private void getData(String zhiwei, String merchant_id, String yuangongid) {
        String url="https://mc.service.example/app/index/serviceOrderAlready";
        OkGo.get(url)
                .params(Constant.ZHIWEI,zhiwei)
                .params(Constant.MERCHANT_ID,merchant_id)
                .params(Constant.YUANGONG_ID,yuangongid)
                .cacheKey("daifuwu")//缓存key
                .params(Constant.ZHIWEI,zhiwei)
                .params(Constant.MERCHANT_ID,merchant_id)
                .params(Constant.YUANGONG_ID,yuangongid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("已完成","======="+ s);
                        // An empty list posts message 0 to show the empty-state text. The adapter
                        // is still created and set, so the previous rows are replaced by an empty
                        // list.
                        final List<YiWanChengBean> orderList = GsonUtils.getObjectList(s, YiWanChengBean.class);
                        if (orderList.size() == 0) {
                            handler.sendEmptyMessage(0);
                        }
                        final ItemTwoAdapter adapter = new ItemTwoAdapter(getActivity(), orderList);
                        mRecyclerView.setAdapter(adapter);

                        // The listener captures orderList, so position indexes the list the
                        // adapter displays. The bean is passed as a Serializable extra under the
                        // key user.
                        adapter.setCodeInterface(new ItemTwoAdapter.CodeInterface() {
                            @Override
                            public void setOnItemClick(int position) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), YiWanChengActiviity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("user", orderList.get(position));

                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                    }

                    // This only defers to StringCallback's default, so a failed request leaves the
                    // current rows and the empty-state view as they were.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

}
