/*
 * Asks for a phone number and rejects it when it is empty or when StringUtils.checkPhoneNum fails;
 * otherwise it opens HandleMemberInfoActivity with the number and closes itself.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;

public class HandleCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private String phone;
    private String BuyAddMember = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_handle_card;
    }

    @Override
    public void onInitView() {
        BuyAddMember = getIntent().getStringExtra("BuyAddMember");

        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("办理会员");

        etPhone = (EditText) findViewById(R.id.et_phone);

        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                phone = etPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showShortCenterMsg(this, "请输入手机号");
                    return;
                }
                if (!StringUtils.checkPhoneNum(phone)) {
                    ToastUtil.showShortCenterMsg(this, "手机号格式不正确");
                    return;
                }

                Intent intent = new Intent(this, HandleMemberInfoActivity.class);
                // The fixed value "BuyAddMember" is sent whatever this screen received, so
                // HandleMemberInfoActivity finishes after saving instead of opening member
                // management.
                intent.putExtra("BuyAddMember", "BuyAddMember");
                intent.putExtra("phone", phone);

                startActivity(intent);
                // Finishing here means backing out of the info screen skips the phone entry.
                finish();
                break;
            default:
                break;
        }
    }
}
