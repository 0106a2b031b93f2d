/*
 * Shows one system message. The title and time come straight from the extras, while the contents
 * are fetched by appending the "id" extra to the details URL and parsed with Gson into
 * SystemMsgDetailsBean. A progress dialog covers the request and is hidden on both success and
 * error.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.SystemMsgDetailsBean;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.utils.UrlContants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 系统消息详情: 标题和时间由列表传来, 内容按id向服务器取
 */
public class SystemMsgDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvContents;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_system_msg_details;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.message);
        ((TextView) findViewById(R.id.tv_msg_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_msg_time)).setText(getIntent().getStringExtra("time"));
        tvContents = (TextView) findViewById(R.id.tv_msg_contents);
        // Title and time are shown before the request, so only the contents wait on the network.
        loadDetails(getIntent().getStringExtra("id"));
    }

    private void loadDetails(String id) {
        showProgressDialog();
        // The id is appended to the URL as it is; tagging with this activity allows cancelling by
        // tag.
        OkGo.get(UrlContants.SYSTEM_MESSAGE_LIST_DETAILS + id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        SystemMsgDetailsBean bean = GsonUtils.GsonToBean(s, SystemMsgDetailsBean.class);
                        tvContents.setText(bean.getContents());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On error the contents keep their layout text, and a network-error toast
                        // appears.
                        hideProgressDialog();
                        ToastUtil.showShortCenter(SystemMsgDetailsActivity.this, R.string.request_net_error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered, and the switch ignores any other id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
