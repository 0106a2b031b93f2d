/*
 * Collects details for a new member. The phone comes from the starting intent, the card from
 * ManagementCardActivity, the remark from RemarkActivity and the area from a BottomDialog address
 * picker, while the name and street address are typed in. Save requires a card name and a user
 * name, then passes everything, with the stored merchant id, to the presenter's createMember and
 * shows a progress dialog. holdSuccess either finishes or opens MemberManagementActivity,
 * depending on the BuyAddMember extra; loadFailure just hides the dialog and shows the message.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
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
import com.obnorex.petcircle.presenter.HandleInfoPresenter;
import com.obnorex.petcircle.presenter.impl.HandleInfoPresenterImpl;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.HandleInfoView;

/**
 * @description 办理会员 - 会员信息
 */
public class HandleMemberInfoActivity extends BaseActivity implements View.OnClickListener, HandleInfoView, OnAddressSelectedListener {
    /**
     * Request codes for the two screens started for a result; onActivityResult tells their replies
     * apart by them.
     */
    private static final int CHOICE_CARD = 0x01;
    private static final int REMARK_CODE = 0x02;

    private TextView tvCardName;
    private EditText etUsername;

    private TextView tvPhone;
    private TextView tvArea;
    private EditText tvAddress;
    private TextView tvRemark;

    private String remark = "";
    private String provinceId = "";
    private String cityId = "";
    private String countyId = "";

    private HandleInfoPresenter mHandleInfoPresenter;
    /**
     * role_id stays null until a card is returned. Save checks only the card name text, which is
     * set in the same step.
     */
    private String role_id, phone, merchantId;
    private String BuyAddMember = "";
    private String area;

    /**
     * These names stay null until an area is picked, and they are passed to createMember as they
     * are, so saving without an area sends nulls.
     */
    private String cityName;
    private String countyName;
    private String provinceName;
    private BottomDialog dialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_handle_member_info;
    }

    @Override
    public void onInitView() {
        // holdSuccess calls equals on this value, so every caller must send the extra;
        // HandleCardActivity always sends the fixed string "BuyAddMember".
        BuyAddMember = getIntent().getStringExtra("BuyAddMember");
        phone = getIntent().getStringExtra("phone");

        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("会员信息");

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        findViewById(R.id.ll_choice_card).setOnClickListener(this);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        etUsername = (EditText) findViewById(R.id.et_username);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setText(phone);
        findViewById(R.id.ll_area).setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAddress = (EditText) findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        findViewById(R.id.ll_declare).setOnClickListener(this);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        mHandleInfoPresenter = new HandleInfoPresenterImpl(this, this);

        // Read from shared preferences under "merchant_id" and sent with the new member.
        merchantId = SharedPreUtils.getString("merchant_id", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                if (StringUtils.isEmpty(tvCardName.getText().toString())) {
                    ToastUtil.showShortCenterMsg(this, "请选择会员卡");
                    return;
                }
                if (StringUtils.isEmpty(etUsername.getText().toString())) {
                    ToastUtil.showShortCenterMsg(this, "请输入姓名");
                    return;
                }
                mHandleInfoPresenter.createMember(etUsername.getText().toString(), role_id, remark, phone, provinceName, cityName, countyName, tvAddress.getText().toString(), merchantId);
                // Hidden again in holdSuccess or loadFailure.
                showProgressDialog();
                break;
            case R.id.ll_area:
                dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(this);
                dialog.show();
                break;
            case R.id.tv_address:
                tvAddress.setCursorVisible(true);
                break;
            case R.id.ll_declare:
                Intent remarkIntent = new Intent(this, RemarkActivity.class);
                remarkIntent.putExtra("from", "HandleMemberInfoActivity");
                startActivityForResult(remarkIntent, REMARK_CODE);
                break;
            case R.id.ll_choice_card:
                Intent intent = new Intent(this, ManagementCardActivity.class);
                intent.putExtra("from", "HandleMemberInfoActivity");
                startActivityForResult(intent, CHOICE_CARD);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the card, role and remark as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOICE_CARD:
                    // The card name and role_id are set together from the same reply.
                    tvCardName.setText(data.getStringExtra("card"));
                    role_id = data.getStringExtra("role_id");
                    break;
                case REMARK_CODE:
                    remark = data.getStringExtra("remark");
                    tvRemark.setText(remark);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void holdSuccess(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
        if (!BuyAddMember.equals("BuyAddMember")){
            Intent intent=new Intent(this,MemberManagementActivity.class);
            // With CLEAR_TOP, the activities above an existing MemberManagementActivity in the
            // task are closed, this one included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent","intent");
            startActivity(intent);
        }else {
            // Reached when the screen was opened from HandleCardActivity, which always sends
            // "BuyAddMember".
            finish();
        }
    }

    @Override
    public void loadFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    protected void onDestroy() {
        if (mHandleInfoPresenter != null) {
            mHandleInfoPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // A city or county is null where the level above it has none below it.
        provinceId = province.id + "";
        // The ids are kept as strings, with an empty string for a missing level.
        cityId = city == null ? "" : city.id + "";
        countyId = county == null ? "" : county.id + "";
        provinceName = province.name;
        cityName = city == null ? "" : city.name;
        countyName = county == null ? "" : county.name;
        // The names are joined with no separator; for example, province "P", city "C", no county
        // and street "S" give "PCS".
        area = (province == null ? "" : province.name)
                + (city == null ? "" : city.name)
                + (county == null ? "" : county.name)
                + (street == null ? "" : street.name);
        tvArea.setText(area);//所在区域
        dialog.dismiss();
    }
}
