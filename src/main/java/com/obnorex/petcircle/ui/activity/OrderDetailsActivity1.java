/*
 * Shows an order passed in the starting intent as a serialized OrderDetailsBean. Its line items go
 * in a recycler view, its number, phone and times go in text views, and a single-choice list is
 * built from getYuangongData(). Tapping a list row stores that entry's name in cashierName and
 * redraws the list so the checked row is highlighted. The confirm button needs a chosen name and
 * then sends a GET carrying the order number plus the values read from shared preferences in
 * onInitView. A SUCCESS reply opens a dialog whose button returns to MainActivity, and a FAILED
 * reply shows the server's msg.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.OrderDetailsBean;
import com.obnorex.petcircle.presenter.impl.OrderDetailsPresenterImpl;
import com.obnorex.petcircle.ui.adapter.OrderCashierAdapter;
import com.obnorex.petcircle.ui.adapter.OrderDetailsAdapter;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.OrderDetailsView;
import com.obnorex.petcircle.widget.CenterDialog;
import com.obnorex.petcircle.widget.MyListView;
import com.obnorex.petcircle.widget.MyRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailsActivity1 extends BaseCommonActivity implements OrderDetailsView, View.OnClickListener, CenterDialog.OnCenterItemClickListener {

    private MyRecyclerView mRecyclerView;
    private OrderDetailsBean orderDetailsBean;
    private List<OrderDetailsBean.OrderDataEntity.OrderEntity> orderList;
    private List<OrderDetailsBean.YuangongDataEntity> cashier;
    private TextView tvOrderNumber;
    private TextView tvPhone;
    private TextView tvOrderTime;
    private TextView tvArriveTime;
    private MyListView mListView;
    /**
     * Stays empty until a row is tapped. onClick tests it with StringUtils.isEmpty, and sureOrder
     * sends it as the "cashier" parameter.
     */
    private String cashierName = "";
    /**
     * Taken from the intent extra and used only in the request. The number on screen comes from
     * the bean instead.
     */
    private String order_no;
    /**
     * zhiwei, merchant_id and yuangongid are read once in onInitView and sent unchanged with the
     * confirm request.
     */
    private String zhiwei;
    private String merchant_id;
    private String yuangongid;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_details;
    }

    @Override
    public void onInitView() {
        order_no = getIntent().getStringExtra("order_no");
        // This extra must be present, because initData dereferences it at once without a null
        // check.
        orderDetailsBean = (OrderDetailsBean) getIntent().getSerializableExtra("orderDetails");
        zhiwei = SharedPreUtils.getString("zhiwei", this);
        merchant_id = SharedPreUtils.getString("merchant_id", this);
        yuangongid = SharedPreUtils.getString("yuangongid", this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("订单详情");
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mRecyclerView = (MyRecyclerView) findViewById(R.id.recyclerview);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mListView = (MyListView) findViewById(R.id.listview);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        new OrderDetailsPresenterImpl(this);
        initData();
    }

    private void initData() {
        // Both lists are kept in fields so that the adapters and the item-click handler index the
        // same lists.
        orderList = orderDetailsBean.getOrderData().getOrder();
        cashier = orderDetailsBean.getYuangongData();
        initRecyclerView();
        tvOrderNumber.setText(orderDetailsBean.getOrderData().getOrder_no());
        tvPhone.setText(orderDetailsBean.getOrderData().getUser_phone());
        tvOrderTime.setText(orderDetailsBean.getOrderData().getOrder_time());
        tvArriveTime.setText(orderDetailsBean.getOrderData().getArrive_time());
        initListView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        OrderDetailsAdapter adapter = new OrderDetailsAdapter(this, orderList, R.layout.item_order_details);
        mRecyclerView.setAdapter(adapter);
    }

    private void initListView() {
        // Single-choice mode lets the ListView itself track the checked row, and getView reads
        // that state back.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        final OrderCashierAdapter adapter = new OrderCashierAdapter(this, cashier) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Both branches set every styled view on every bind, because convertView may be a
                // recycled row still showing the other state.
                View v = super.getView(position, convertView, parent);
                // Before the first tap no row is checked, so no position matches and every row
                // renders in the plain colours.
                int pos = mListView.getCheckedItemPosition();
                if (pos == position) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.common_orange));
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_selected);
                    imageView.setVisibility(View.VISIBLE);
                    TextView tvDiv = (TextView) v.findViewById(R.id.tv_div);
                    tvDiv.setBackgroundColor(getResources().getColor(R.color.common_orange));
                } else {
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.word));
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_selected);
                    imageView.setVisibility(View.INVISIBLE);
                    TextView tvDiv = (TextView) v.findViewById(R.id.tv_div);
                    tvDiv.setBackgroundColor(getResources().getColor(R.color.common_div));
                }

                return v;
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into cashier, the same list the
                // adapter was built on.
                cashierName = cashier.get(position).getName();
                // In single-choice mode the ListView has already recorded the new checked position
                // when this runs, so the redraw moves the highlight to the tapped row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData(String order, boolean isSuccess, String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.btn_sure:
                // Without a chosen name no request is sent.
                if (!StringUtils.isEmpty(cashierName)) {
                    sureOrder();
                } else {
                    ToastUtil.showShortCenterMsg(this, "请选择美容师");
                }

                break;
        }
    }


    private void sureOrder() {
        // order_no goes straight into the query string and the other four values are added as
        // params. tag(this) groups the request under this activity.
        OkGo.get("https://api.petshop.example/app/index/orderfinish?order_no=" + order_no)
                .tag(this)
                .params("zhiwei", zhiwei)
                .params("merchant_id", merchant_id)
                .params("yuangongid", yuangongid)
                .params("cashier", cashierName)
                .execute(new StringCallback() {
            private CenterDialog centerDialog;

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is parsed as JSON with "result" and "msg". A result other than SUCCESS
                // or FAILED, or a body that fails to parse, shows nothing on screen.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.optString("msg");
                        if (jsonObject.optString("result").equals("SUCCESS")) {
                            // Passing btn_success as the clickable id routes that button's clicks
                            // to OnCenterItemClick.
                            centerDialog = new CenterDialog(OrderDetailsActivity1.this, R.layout.dialog_order_detail, new int[]{R.id.btn_success});
                            centerDialog.setOnCenterItemClickListener(OrderDetailsActivity1.this);
                            centerDialog.show();
                        } else if (jsonObject.optString("result").equals("FAILED")) {
                            ToastUtil.showShortCenterMsg(OrderDetailsActivity1.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors reported by the library are shown as the exception's text.
                ToastUtil.showShortCenterMsg(OrderDetailsActivity1.this, e.toString());
            }
        });
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_success:  //确定
                Intent intent = new Intent(this,MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP closes every activity above
                // it, including this one, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
