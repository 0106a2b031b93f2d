/*
 * Edits an existing member and posts the whole record back to the server. onInitView reads the
 * member from the "memberInfo" extra, fills the form and copies each field into the strings that
 * ModifyMember sends. The card picker, the remark screen and the address dialog each overwrite
 * their share of those strings through onActivityResult or onAddressSelected. The name, phone and
 * street address are read again from the form only when the update button is pressed. After a
 * success reply the screen either finishes or returns to the member list, depending on the
 * "BuyAddMember" extra.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyMemberInfoActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    private EditText etUsername;//姓名
    private EditText etPhone;//电话
    private TextView tvArea;//区域
    private EditText tvAddress;//地址
    private TextView tvRemark;//备注

    /**
     * Sent as STATUS with every update; nothing in this screen changes it.
     */
    private String status = "1";//默认为1
    private String discount = "";//折扣
    private String cardname = "";//卡名
    private String id = "";//用户id
    private String remark = "";//会员卡备注
    private String role_id = "";//卡role_id
    private MemberListBean.DataEntity memberInfo;

    private BottomDialog dialog;//省市区
    private String area = "";//选择的地区

    private String merchantId;

    /**
     * Request codes that tell onActivityResult which child screen answered.
     */
    private static final int CHOICE_CARD = 0x1;
    private static final int REMARK_CODE = 0x2;
    private String username = "";
    private String phone = "";
    private String userAddress = "";

    private String provinceName = "";
    private String cityName = "";
    private String countyName;

    private String provinceId = "";

    private String cityId = "";
    private String countId = "";

    private TextView tvCardName;//会员卡名
    /**
     * A flag from the caller: the value "BuyAddMember" makes a successful update just finish, and
     * any other value opens the member list.
     */
    private String BuyAddMember = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_member_info;
    }

    @Override
    public void onInitView() {

        Bundle bundle = getIntent().getExtras();
        // Both extras are read without checks, so the starting Intent must carry a Bundle that
        // holds memberInfo.
        BuyAddMember = bundle.getString("BuyAddMember");
        memberInfo = (MemberListBean.DataEntity) bundle.getSerializable("memberInfo");


        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("会员信息");

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("修改");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        findViewById(R.id.ll_choice_card).setOnClickListener(this);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);

        etUsername = (EditText) findViewById(R.id.et_username);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.ll_area).setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAddress = (EditText) findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        findViewById(R.id.ll_declare).setOnClickListener(this);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        merchantId = SharedPreUtils.getString("merchant_id", this);

        tvCardName.setText(memberInfo.getCardname());
        etUsername.setText(memberInfo.getUSERNAME());
        etPhone.setText(memberInfo.getPHONE());
        // Shown with spaces between the parts, while a new pick from the address dialog is shown
        // joined without them.
        tvArea.setText(memberInfo.getPROVINCE() + " " + memberInfo.getCITY() + " " + memberInfo.getAREA());
        tvAddress.setText(memberInfo.getUSERADDRESS());

        // The current card values and remark are kept so an update without a new choice resends them
        // unchanged.
        id = memberInfo.getUSER_ID();
        discount = memberInfo.getCardzhekou();
        cardname = memberInfo.getCardname();
        role_id = memberInfo.getROLE_ID();
        remark = memberInfo.getBZ();
        tvRemark.setText(remark);

        username = etUsername.getText().toString();
        phone = etPhone.getText().toString();

        // Region names are seeded from the member, so an update made without opening the address
        // dialog sends the stored province, city and area.
        provinceName = memberInfo.getPROVINCE();
        cityName = memberInfo.getCITY();
        countyName = memberInfo.getAREA();
        userAddress = tvAddress.getText().toString();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_area://选择地区
                dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(this);
                dialog.show();
                break;
            case R.id.tv_address:
                tvAddress.setCursorVisible(true);
                break;
            case R.id.ll_declare://备注
                Intent i = new Intent(this, RemarkActivity.class);
                i.putExtra("from", "HandleMemberInfoActivity");
                // Started for a result, and the reply comes back to onActivityResult under
                // REMARK_CODE; the card list below answers under CHOICE_CARD.
                startActivityForResult(i, REMARK_CODE);
                break;
            case R.id.ll_choice_card://选择会员卡
                Intent intent = new Intent(this, ManagementCardActivity.class);
                intent.putExtra("from", "HandleMemberInfoActivity");
                startActivityForResult(intent, CHOICE_CARD);
                break;
            case R.id.tv_right://修改
                // The form fields are read only now, so edits typed since the screen opened reach
                // the request, while region, card and remark come from the fields set earlier.
                username = etUsername.getText().toString();
                phone = etPhone.getText().toString();
                userAddress = tvAddress.getText().toString();

                // The phone is checked before the name, so only the first failing check shows its
                // toast and nothing is sent.
                if (!StringUtils.checkPhoneNum(phone)) {
                    ToastUtil.showShortCenterMsg(this, "手机号格式不正确");
                    return;
                }
                if (StringUtils.isEmpty(username)) {
                    ToastUtil.showShortCenterMsg(this, "请输入姓名");
                    return;
                }

                ModifyMember();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled card or remark pick keeps the earlier values.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case CHOICE_CARD://选择卡
                    // The card list must return "card", "role_id" and "discount"; a missing extra
                    // leaves that field null for the request.
                    tvCardName.setText(data.getStringExtra("card"));
                    role_id = data.getStringExtra("role_id");

                    cardname = data.getStringExtra("card");
                    discount = data.getStringExtra("discount");

                    break;
                case REMARK_CODE://备注
                    remark = data.getStringExtra("remark");
                    tvRemark.setText(remark);
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // A city or county is null where the level above it has none below it. The ids are not
        // sent by ModifyMember. Only the names reach the server.
        provinceId = province.id + "";
        cityId = city == null ? "" : city.id + "";
        countId = county == null ? "" : county.id + "";
        provinceName = province.name;
        cityName = city == null ? "" : city.name;
        countyName = county == null ? "" : county.name;
        // Example: province P and city C with no county or street give "PC", because the parts are
        // joined with no separator.
        area = (province == null ? "" : province.name)
                + (city == null ? "" : city.name)
                + (county == null ? "" : county.name)
                + (street == null ? "" : street.name);

        tvArea.setText(area);

        // dialog is the instance created in onClick for ll_area, the only place this listener is
        // registered.
        dialog.dismiss();
    }

    public void ModifyMember() {
        // Posts every member field as a form parameter, with province, city and area sent by name
        // and STATUS taken from the status field.
        OkGo.post("https://server.example/app/vip/changevip").tag(this)
                .params("name", cardname)
                .params("zhekou", discount)
                .params("id", id)
                .params("USERNAME", username)
                .params("ROLE_ID", role_id)
                .params("STATUS", status)
                .params("BZ", remark)
                .params("PHONE", phone)
                .params("PROVINCE", provinceName)
                .params("CITY", cityName)
                .params("AREA", countyName)
                .params("USERADDRESS", userAddress)
                .params("merchant_id", merchantId)
                .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            // A reply that is not JSON is logged and dropped, with
                                            // no message to the user.
                                            if (s!=null) {
                                                JSONObject object = null;
                                                try {
                                                    object = new JSONObject(s);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                                String result = object.optString("result");
                                                String message = object.optString("msg");
                                                // Only the result "success" shows a toast and leaves
                                                // the screen; any other reply leaves the screen open
                                                // and shows nothing.
                                                if (result.equals("success")) {
                                                    ToastUtil.showShortCenterMsg(ModifyMemberInfoActivity.this, message);

                                                    if (!BuyAddMember.equals("BuyAddMember")) {
                                                        Intent intent = new Intent(ModifyMemberInfoActivity.this, MemberManagementActivity.class);
                                                        // If a member list is already in the task,
                                                        // FLAG_ACTIVITY_CLEAR_TOP closes the activities
                                                        // above it, this one included, and the list reloads
                                                        // its members when it resumes.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        intent.putExtra("intent", "intent");
                                                        startActivity(intent);
                                                    }else {
                                                        finish();
                                                    }


                                                }
                                            }



                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            // Network errors reach only the base handler; no toast
                                            // or retry happens here.
                                            super.onError(call, response, e);
                                        }


                                    }
                );
    }
}
