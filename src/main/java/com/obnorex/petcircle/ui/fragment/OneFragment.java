/*
 * Shows the list of orders waiting for service. Once the host activity exists it reads the
 * position, merchant id and staff id from shared preferences and fetches the list with an
 * asynchronous OkHttp GET. The reply is parsed into DaiFuWuBean objects and bound through a new
 * ItemOneAdapter on the main thread, and tapping a row opens DaiFuWuActivity with that order. An
 * empty reply makes the handler reveal the empty-state text, pull-to-refresh repeats the same
 * request, and load-more only shows a toast.
 */
package com.obnorex.petcircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.DaiFuWuBean;
import com.obnorex.petcircle.ui.activity.DaiFuWuActivity;
import com.obnorex.petcircle.ui.adapter.ItemOneAdapter;
import com.obnorex.petcircle.utils.Constant;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 待服务订单列表
 */

public class OneFragment extends Fragment {
    private XRecyclerView mRecyclerView;
    private int pageNo=1;
    private int pageSize=6;
    private TextView fragmen_one_tv;
    private String zhiwei,merchant_id,yuangongid;
    /**
     * A Handler built without a Looper is tied to the thread that constructs it, so a message sent
     * from the OkHttp worker thread is handled there and may touch the view. It only makes the
     * empty-state text visible, and nothing in this class hides it again.
     */
    private Handler  handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fragmen_one_tv.setVisibility(View.VISIBLE);
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one,container,false);
        initView(view);

        return view;
    }

    /**
     * Runs from onCreateView, which comes before onActivityCreated, so mRecyclerView is already
     * assigned when the loading listener is attached.
     */
    private void initView(View view) {
        fragmen_one_tv = view.findViewById(R.id.fragmen_one_tv);
        mRecyclerView = view.findViewById(R.id.recycler_one);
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
        // Each value defaults to an empty string, so a missing preference entry is sent as an
        // empty query parameter.
        zhiwei = SharedPreUtils.getString(Constant.ZHIWEI, "", getActivity());
        merchant_id = SharedPreUtils.getString(Constant.MERCHANT_ID, "", getActivity());
        yuangongid = SharedPreUtils.getString(Constant.YUANGONG_ID, "", getActivity());
        getData(zhiwei, merchant_id, yuangongid, pageNo, pageSize);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // This repeats the first-page request. refreshComplete ends the pull animation at
                // once, and the rows are replaced later when the asynchronous reply arrives.
                getData(zhiwei, merchant_id, yuangongid, pageNo, pageSize);
                mRecyclerView.refreshComplete();
            }

            // Load-more never requests data. It ends the footer animation and reports that nothing
            // more exists.
            @Override
            public void onLoadMore() {
                mRecyclerView.loadMoreComplete();
                ToastUtil.showShortCenterMsg(getActivity(), "没有更多数据");

            }
        });
    }

    /**
     * Each call builds its own OkHttpClient and enqueues the request, so the method returns at
     * once and the list is replaced later from onResponse.
     */
    private void getData(String zhiwei, String merchant_id, String yuangongid, final int pageNo, int pageSize) {
        OkHttpClient okHttpClient = new OkHttpClient();
        //发出请求的访问路径
        final Request.Builder requestBuilder = new Request.Builder()
                .url("https://mc.service.example/app/index/serviceOrderWaiting?zhiwei="+zhiwei+"&merchant_id="+merchant_id+"&yuangongid="+yuangongid);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        //构建了一个准备执行的请求
        Call mcall = okHttpClient.newCall(request);
        //将请求添加到调度程序的输入列队中
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and can be consumed only once, so the
                // text is kept in s for logging and parsing.
                String s = response.body().string();
                System.out.println("待服务1"+s + s.length()+"````````````````````````````");
                final List<DaiFuWuBean> orderList = GsonUtils.getObjectList(s, DaiFuWuBean.class);
                // An empty list posts message 0 so the handler shows the empty-state text. The
                // adapter is still built below over the empty list.
                if (orderList.size() == 0) {
                    handler.sendEmptyMessage(0);
                }
                if (orderList != null) {
                    //实例化ItemOneAdapter对象
                    final ItemOneAdapter adapter = new ItemOneAdapter(getActivity(), orderList);
                    //mRecyclerView绑定适配器，数据通过拿到的adapter来设置
                    MyApplication.getInstance().getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance().getMainActivity()));
                            mRecyclerView.setAdapter(adapter);
                        }
                    });
                    //点击事件接口的使用
                    adapter.setCodeInterface(new ItemOneAdapter.CodeInterface() {
                        @Override
                        public void setOnItemClick(int position) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), DaiFuWuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", orderList.get(position));

                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                }else {

                    ToastUtil.showShortCenterMsg(getActivity(), "无数据");
                }


            }
        });
    }


}
