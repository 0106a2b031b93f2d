/*
 * Shows one member card's name, period, discount and description, taken from the two card entries
 * that ManagementCardActivity passes in. From here the user can edit the card, delete it, or
 * switch it between enabled and disabled. Delete and status changes go through the presenter,
 * which answers via deleteSuccess/deleteFailure and forbidSuccess/forbidFailure; each success sets
 * RESULT_OK and closes, so the list screen reloads. Edits come back from EditMemberCardActivity
 * through onActivityResult, update the shown text and set isEdit, which the back arrow turns into
 * RESULT_OK.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.MemberCardBean;
import com.obnorex.petcircle.model.MemberCardBean2;
import com.obnorex.petcircle.presenter.MemberCardInfoPresenter;
import com.obnorex.petcircle.presenter.impl.MemberCardInfoPresenterImpl;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.MemberCardInfoView;

/**
 * 会员卡详情界面(管理)
 */
public class MemberCardInfoActivity extends BaseCommonActivity implements View.OnClickListener, MemberCardInfoView {

    /**
     * Request code for EditMemberCardActivity.
     */
    private static final int EDIT_CODE = 0X1;

    private MemberCardInfoPresenter mMemberCardInfoPresenter;

    private TextView tvTitle, tvCardName, tvCardDiscount,tv_remark;

    private Button btnDelete;

    private Button btnForbid;

    /**
     * 会员卡信息(优惠百分比,会员卡名)
     */
    private MemberCardBean.DataEntity memberInfo;
    /**
     * The same card taken from the second list; only its content, the description, is used here.
     */
    private MemberCardBean2.DataEntity memberInfo2;

    /**
     * 判断是否有进行编辑操作
     */
    private boolean isEdit;
    /**
     * Working copy of the card's status, where "0" means disabled. Each toggle tap flips it
     * locally, and forbidFailure resets it from memberInfo.
     */
    private String status;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_member_card_info;
    }

    @Override
    public void onInitView() {
        /*
        获取intent跳转过来的数据
         */
        memberInfo = (MemberCardBean.DataEntity) getIntent().getSerializableExtra("memberCard");
        memberInfo2 = (MemberCardBean2.DataEntity) getIntent().getSerializableExtra("memberCard2");

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(memberInfo.getName());

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        LinearLayout llMemberCard = (LinearLayout) findViewById(R.id.ll_member_card);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        TextView tvCardPeriod = (TextView) findViewById(R.id.tv_card_period);
        tvCardDiscount = (TextView) findViewById(R.id.tv_card_discount);
        tv_remark= (TextView) findViewById(R.id.tv_remark);
        tvCardName.setText(memberInfo.getName());
        tvCardPeriod.setText(memberInfo.getTime());
        tvCardDiscount.setText(memberInfo.getZhekou());
        tv_remark.setText(memberInfo2.getContent());
        // The background follows the first of three characters found in the card name; a name
        // containing none of them keeps the layout's default background.
        if (memberInfo.getName().contains("黄")) {
            llMemberCard.setBackgroundResource(R.mipmap.member_img_hj);
        } else if (memberInfo.getName().contains("白")) {
            llMemberCard.setBackgroundResource(R.mipmap.member_img_bj);
        } else if (memberInfo.getName().contains("钻")) {
            llMemberCard.setBackgroundResource(R.mipmap.member_img);
        }

        /*
        会员有效期
         */
        TextView tvMemberPeriod = (TextView) findViewById(R.id.tv_member_period);
        tvMemberPeriod.setText(memberInfo.getTime());

        /*
        会员卡说明
         */
        findViewById(R.id.ll_declare).setOnClickListener(this);

        /*
        删除会员卡
         */
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);

        /*
        禁用会员卡
         */
        btnForbid = (Button) findViewById(R.id.btn_forbid);
        btnForbid.setOnClickListener(this);
        status = memberInfo.getStatus();
        // Status "0" means the card is disabled, so the button offers to enable it.
        if (status.equals("0")){
                btnForbid.setText("启用会员卡");
            }else {
                btnForbid.setText("禁用会员卡");
            }

        mMemberCardInfoPresenter = new MemberCardInfoPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Only the toolbar arrow reports an edit back; the list screen reloads when it
                // receives RESULT_OK.
                if (isEdit) { // 编辑成功的话就传数据给上一级Activity
                    Intent intent = new Intent(this, ManagementCardActivity.class);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            /*
            删除会员卡
             */
            case R.id.btn_delete:
                // The id is passed as a string; deleteSuccess or deleteFailure hides the dialog.
                mMemberCardInfoPresenter.deleteVipCard(memberInfo.getId() + "");
                showProgressDialog();
                break;
            /*
            禁用会员卡
             */
            case R.id.btn_forbid:
                // The status is flipped before the server answers, and the new value, "1" or "0",
                // is what gets sent. If the change fails, forbidFailure restores both the status
                // and the button label from memberInfo.
                if (status.equals("0")) {
                    status = "1";
                    btnForbid.setText("启用会员卡");
                    mMemberCardInfoPresenter.forbidVipCard(memberInfo.getId() + "", "1");
                } else {
                    status = "0";
                    btnForbid.setText("禁用会员卡");
                    mMemberCardInfoPresenter.forbidVipCard(memberInfo.getId() + "", "0");
                }
                showProgressDialog();
                break;
            /*
            编辑
             */
            case R.id.tv_right:
                Intent intent = new Intent(this, EditMemberCardActivity.class);
                intent.putExtra("member", memberInfo);
                // The description is taken from the second entry and sent as its own extra.
                intent.putExtra("remark", memberInfo2.getContent());
                startActivityForResult(intent, EDIT_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_CODE:
                    // The editor's result carries name, discount, remark and isEdit; the card
                    // period isn't part of it and keeps its value.
                    tvTitle.setText(data.getStringExtra("name"));
                    tvCardName.setText(data.getStringExtra("name"));
                    tvCardDiscount.setText(data.getStringExtra("discount"));
                    // isEdit defaults to false, so a result without the flag won't make the back
                    // arrow report a change.
                    isEdit = data.getBooleanExtra("isEdit", false);
                    tv_remark.setText(data.getStringExtra("remark"));
                    break;
            }
        }
    }

    /**
     * 删除会员卡成功
     *
     * @param message
     */
    @Override
    public void deleteSuccess(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);

        // RESULT_OK makes ManagementCardActivity reload its list; the intent itself carries no
        // data.
        Intent intent = new Intent(this, ManagementCardActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 删除会员卡失败
     *
     * @param message
     */
    @Override
    public void deleteFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }

    /**
     * 禁用会员卡成功
     *
     * @param message
     */
    @Override
    public void forbidSuccess(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);

        // Sends the same reload signal as deleteSuccess, so the list shows the new status.
        Intent intent = new Intent(this, ManagementCardActivity.class);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 禁用会员卡失败
     *
     * @param message
     */
    @Override
    public void forbidFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
        // memberInfo still holds the status the screen opened with, so it is the value to fall
        // back to.
        status = memberInfo.getStatus();
        if (memberInfo.getStatus().equals("0")){
            btnForbid.setText("启用会员卡");
        }else{
            btnForbid.setText("禁用会员卡");
        }
    }

    @Override
    protected void onDestroy() {
        if (mMemberCardInfoPresenter != null) {
            mMemberCardInfoPresenter.detachView();
        }
        super.onDestroy();
    }
}
