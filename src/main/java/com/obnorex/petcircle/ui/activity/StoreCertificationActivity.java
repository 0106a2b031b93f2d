/*
 * Shows a store's personal and enterprise certification state and sends the user to the matching
 * certification form. Each onResume fetches both statuses in one GET keyed by the stored
 * merchant_id, then restyles the two buttons and their change links. Tapping a button or a link
 * runs a second GET with type=2 (personal) or type=1 (enterprise). The response's status is passed
 * as an extra to PersonCertificationActivity or EnterpriseCertificationActivity, and unless the
 * status is "2" the whole body, parsed into a model, is passed as well.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.CertificationInfo;
import com.obnorex.petcircle.model.ECertificationInfo;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺认证页面
 */
public class StoreCertificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as the "status" extra of the launching intent. Each personal or enterprise response
     * overwrites it with its status field before the value is forwarded.
     */
    private String mStatus;
    private Button btnPersonC;
    private Button btnEnterpriseC;
    private TextView tvChangePerson;
    private TextView tvChangeEnterprise;
    /**
     * Raw status strings from the last status response. optString yields an empty string when a
     * key is absent, which matches none of the branches below and leaves that button as it was.
     */
    private String personC;
    private String enterpriseC;
    /**
     * Merchant id read once in onInitView and appended to the click-request URLs. If nothing is
     * stored, the default empty string is sent.
     */
    private String id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_store_certification;
    }

    @Override
    public void onInitView() {
        mStatus = getIntent().getStringExtra("status");
        // Registers this instance with the application object, so code elsewhere can reach this
        // activity.
        MyApplication.getInstance().setStoreCertificationActivity(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText(R.string.store_certification2);
        btnPersonC=(Button)findViewById(R.id.btn_person_certification);
        btnPersonC.setOnClickListener(this);
        btnEnterpriseC=(Button)findViewById(R.id.btn_enterprise_certification);
        btnEnterpriseC.setOnClickListener(this);
        tvChangePerson=(TextView)findViewById(R.id.tv_change_person);
        tvChangePerson.setOnClickListener(this);
        tvChangeEnterprise=(TextView)findViewById(R.id.tv_change_enterprise);
        tvChangeEnterprise.setOnClickListener(this);
        id = SharedPreUtils.getString("merchant_id", "", this);
    }

    /**
     * 检测是否认证
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because the refresh runs here rather than in onInitView, the buttons show changes made
        // in a certification screen once the user comes back.
        isCertificated();
    }

    /**
     * Reads merchant_id from preferences again instead of using id. It is passed through params
     * rather than concatenated into the URL.
     */
    private void isCertificated() {
        OkGo.get("https://mc.petcircle.example/app/center/index.do?")      // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("merchant_id", SharedPreUtils.getString("merchant_id", "", this))//传递参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if(s!=null){
                                // A malformed body throws JSONException, which is caught below, so
                                // the buttons keep their previous text and style.
                                JSONObject jsonObject = new JSONObject(s);
                                personC = jsonObject.optString("gerenrenzhengstaus");
                                enterpriseC = jsonObject.optString("qiyerenzhengstaus");
                                // "-1" and "2" share the enabled background and the hidden change
                                // link, and only the button text differs. For example, "-1" takes
                                // the inner else and shows the second label.
                                if (personC.equals("-1")||personC.equals("2")) {
                                    if(personC.equals("2")){
                                        btnPersonC.setText("立即认证");
                                    }else{
                                        btnPersonC.setText("审核失败");
                                    }
                                    btnPersonC.setBackgroundResource(R.drawable.shape_rectangle);
                                    btnPersonC.setFocusable(true);
                                    tvChangePerson.setVisibility(View.GONE);
                                } else if (personC.equals("0")) {
                                    btnPersonC.setText("审核中");
                                    btnPersonC.setBackgroundResource(R.drawable.shape_rectangle_gray);
                                    btnPersonC.setFocusable(true);
                                    tvChangePerson.setVisibility(View.GONE);
                                } else if (personC.equals("1")) {
                                    btnPersonC.setText("已认证");
                                    btnPersonC.setBackgroundResource(R.drawable.shape_rectangle_gray);
                                    // Status "1" detaches the button's click listener, so only the
                                    // now visible change link still opens the personal form.
                                    // Status "0" keeps the listener, so tapping the gray button
                                    // still opens the form.
                                    btnPersonC.setOnClickListener(null);
                                    tvChangePerson.setVisibility(View.VISIBLE);
                                }
                                // Same mapping as the personal block, applied to the enterprise
                                // status, its button and its change link.
                                if (enterpriseC.equals("-1")||enterpriseC.equals("2")) {
                                    if(enterpriseC.equals("2")){
                                        btnEnterpriseC.setText("立即认证");
                                    }else{
                                        btnEnterpriseC.setText("审核失败");
                                    }
                                    btnEnterpriseC.setBackgroundResource(R.drawable.shape_rectangle);
                                    btnEnterpriseC.setFocusable(true);
                                    tvChangeEnterprise.setVisibility(View.GONE);
                                } else if (enterpriseC.equals("0")) {
                                    btnEnterpriseC.setText("审核中");
                                    btnEnterpriseC.setBackgroundResource(R.drawable.shape_rectangle_gray);
                                    btnEnterpriseC.setFocusable(true);
                                    tvChangeEnterprise.setVisibility(View.GONE);
                                } else if (enterpriseC.equals("1")) {
                                    btnEnterpriseC.setText("已认证");
                                    btnEnterpriseC.setBackgroundResource(R.drawable.shape_rectangle_gray);
                                    btnEnterpriseC.setOnClickListener(null);
                                    tvChangeEnterprise.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only shows a toast. The buttons keep whatever state
                        // the layout or an earlier response gave them.
                        ToastUtil.showShortCenterMsg(StoreCertificationActivity.this,"网络异常~请检查网络!");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The button and the change link of the same kind share one case, so both fetch fresh data
        // and open the same form.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_person_certification:
            case R.id.tv_change_person:
                //个人认证
                getPersonInfo();
                break;
            case R.id.btn_enterprise_certification:
            case R.id.tv_change_enterprise:
                //企业认证
                getEnterpriseInfo();
                break;
            default:
                break;
        }
    }

    /** 个人认证信息
     */
    private void getPersonInfo() {
        //type 1=企业 2 =个人
        showProgressDialog();
        // The id is concatenated straight into the URL, so an empty id produces "merchant_id="
        // with no value.
        OkGo.get("https://mc.petcircle.example/app/center/enterprise?type=2&merchant_id=" + id)      // 请求方式和请求url
                .tag(this)                        // 请求的 tag, 主要用于取消对应的请求
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        try {
                            if(s!=null){
                                JSONObject jsonObject = new JSONObject(s);
                                mStatus = jsonObject.optString("status");
                                Intent intent = new Intent(StoreCertificationActivity.this, PersonCertificationActivity.class);
                                // For status "2" only the status extra is sent. Any other value,
                                // including the empty string from a missing key, also parses the
                                // full body and attaches it as certificationInfo.
                                if (mStatus.equals("2")) {
                                    intent.putExtra("status", mStatus);
                                } else {
                                    // The same response text parsed into JSONObject above is
                                    // parsed a second time here through Gson, into
                                    // CertificationInfo.
                                    CertificationInfo certificationInfo = GsonUtils.GsonToBean(s, CertificationInfo.class);
                                    intent.putExtra("status", mStatus);
                                    intent.putExtra("certificationInfo", certificationInfo);
                                }
                                // The progress dialog is hidden before parsing, so a JSON error
                                // ends with the dialog closed and no screen opened.
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgressDialog();
                        ToastUtil.showShortCenterMsg(StoreCertificationActivity.this,"网络异常~请检查网络!");
                    }
                });
    }

    //企业认证信息
    private void getEnterpriseInfo() {
        //type 1=企业 2 =个人
        OkGo.get("https://mc.petcircle.example/app/center/enterprise?type=1&merchant_id=" + id)      // 请求方式和请求url
                .tag(this)                        // 请求的 tag, 主要用于取消对应的请求
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Mirrors getPersonInfo with type=1, EnterpriseCertificationActivity and
                        // ECertificationInfo, and shows no progress dialog on this path.
                        try {
                            if(s!=null){
                                JSONObject jsonObject = new JSONObject(s);
                                mStatus = jsonObject.optString("status");
                                Intent intent = new Intent(StoreCertificationActivity.this, EnterpriseCertificationActivity.class);
                                // As in the personal flow, "2" forwards only the status, and every
                                // other value also sends the parsed ECertificationInfo.
                                if (mStatus.equals("2")) {
                                    intent.putExtra("status", mStatus);
                                } else {
                                    ECertificationInfo certificationInfo = GsonUtils.GsonToBean(s, ECertificationInfo.class);
                                    intent.putExtra("status", mStatus);
                                    intent.putExtra("certificationInfo", certificationInfo);
                                }
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
