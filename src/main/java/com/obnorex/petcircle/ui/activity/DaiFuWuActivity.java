/*
 * Shows the details of one pending-service order by loading a server page for that order in an
 * embedded WebView. onInitView reads the order bean passed under the extra "user", takes its order
 * number and hands it to initWebView, which appends the number as a query parameter and loads the
 * page. The back icon is the only click handled, and it closes the screen. getData holds a
 * separate path that fetches the same order as JSON with OkGo and fills text views and a
 * RecyclerView from the response.
 */
package com.obnorex.petcircle.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.DaiFuWuBean;
import com.obnorex.petcircle.model.DetailedBean;
import com.obnorex.petcircle.ui.adapter.RecyclerDetailedAdapter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 简介: 待服务详情
 */
public class DaiFuWuActivity extends BaseActivity implements View.OnClickListener{


    private ImageView iv_back;
    private TextView tv_title;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_daifuwu_detailed;
    }

    /**
     * Order handed over by the previous screen; only its order number is used here.
     */
    private DaiFuWuBean daiFuWuBean;
    private WebView webView;
    @Override
    public void onInitView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        iv_back.setOnClickListener(this);

        // The extra must be present and must be a DaiFuWuBean, because the next line dereferences
        // it without a check.
        daiFuWuBean = (DaiFuWuBean) getIntent().getSerializableExtra("user");
        String order_no = daiFuWuBean.getOrder_no();

        initWebView(order_no);
    }

    private void initWebView(String order_no) {

        // The order number is appended without URL encoding, so it has to contain only characters
        // that are valid in a query string.
        String url = "https://merchant.example/app/neworderdetillist?order_no="+order_no;
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);    //开启javascript
        webView.getSettings().setDomStorageEnabled(true);    //开启DOM存储
        webView.loadUrl(url);
        // The client is attached after loadUrl; from then on, every link followed from the page
        // loads inside this WebView rather than in an external browser.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用WebView加载显示url
                view.loadUrl(url);
                // Returning true tells WebView that the navigation was already handled by the
                // explicit loadUrl above.
                return true;
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private TextView order_nos;
    private TextView user_phones;
    private TextView arrive_times;
    private TextView finish_times;
    private RecyclerView recycler_detailed;
    /**
     * Sends a GET request with the order number, zhiwei and merchant id as query parameters under
     * cache key "daifuwu". On success it parses the response and shows it in the detail views; on
     * failure it shows a short toast.
     */
    private void getData(String order_no,String zhiwei,String merchant_id) {
        OkGo.get("https://merchant.example/app/index/orderdetail")
                .params("order_no",order_no)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .cacheKey("daifuwu")
                .params("order_no",order_no)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {

                        Log.i("待服务详情","======="+result);
                        // GsonUtils maps the raw JSON string onto DetailedBean, and every
                        // displayed value below comes from its order data object.
                        DetailedBean detailedBean = GsonUtils.GsonToBean(result,DetailedBean.class);


                        //订单号
                        order_nos.setText(detailedBean.getOrderData().getOrder_no());
                        //用户联系方式
                        user_phones.setText(detailedBean.getOrderData().getUser_phone());
                        //预计到达时间
                        arrive_times.setText(detailedBean.getOrderData().getArrive_time());
                        //预计完成时间
                        finish_times.setText(detailedBean.getOrderData().getFinish_time());

                        // The order's line items from the same response feed the list adapter.
                        RecyclerDetailedAdapter recyclerDetailedAdapter = new RecyclerDetailedAdapter(
                                DaiFuWuActivity.this,detailedBean.getOrderData().getOrder());
                        recycler_detailed.setAdapter(recyclerDetailedAdapter);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(DaiFuWuActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
