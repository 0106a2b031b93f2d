/*
 * Collects the inputs for a new member card (a name, a discount, a period picked in
 * TimePickerActivity and an optional remark written in RemarkActivity) and hands them to
 * NewMemberCardPresenter. The period and the remark come back through onActivityResult. Each is
 * kept both in a field and in the on-screen text view. Pressing save checks the inputs in order,
 * and only when all of them pass does it call createMemberCard and show a progress dialog. The
 * presenter answers through holdSuccess or holdFailure, and both close that dialog.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.presenter.NewMemberCardPresenter;
import com.obnorex.petcircle.presenter.impl.NewMemberCardPresenterImpl;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.NewMemberCardView;

/**
 * 新建会员卡
 */

public class NewMembersCardActivtiy extends BaseActivity implements View.OnClickListener, NewMemberCardView {

    private EditText etName;  //卡名称
    private EditText etDiscount; //卡折扣
    private TextView tvTime;  //选择时间
    /**
     * Period string returned by the time picker. It is what gets sent to the presenter, while
     * validation checks the text shown in tvTime.
     */
    private String time;
    /**
     * Request code for the time picker. It must differ from REMARK_CODE because onActivityResult
     * tells the two results apart by this value alone.
     */
    private static final int PICK_TIME = 1;
    private NewMemberCardPresenter mNewMemberCardPresenter;
    private TextView tvDeclare;
    private static final int REMARK_CODE = 2;
    /**
     * Remark returned by RemarkActivity. It stays null until a remark screen finishes with
     * RESULT_OK, and it is passed to createMemberCard as it is.
     */
    private String remark;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_members_card;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.new_members_cards);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tvRight.setTextSize(15);
        etName = (EditText) findViewById(R.id.et_id_name);
        etDiscount = (EditText) findViewById(R.id.et_discount);
        findViewById(R.id.rl_select_time).setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_member_period);
        findViewById(R.id.rl_declare).setOnClickListener(this);
        findViewById(R.id.tv).setOnClickListener(this);
        tvDeclare = (TextView) findViewById(R.id.tv_declare);
        tvDeclare.setOnClickListener(this);
        mNewMemberCardPresenter = new NewMemberCardPresenterImpl(this, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_select_time:   //选择时间
                startActivityForResult(new Intent(this, TimePickerActivity.class), PICK_TIME);
                break;
            case R.id.tv_right:  //确定添加
                Log.v("TAG", "折扣" + etDiscount.getText().toString());
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast, and the request goes out only when all four pass.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showShortCenterMsg(this, "请输入会员卡名称");
                } else if (StringUtils.isEmpty(etDiscount.getText().toString())) {
                    ToastUtil.showShortCenterMsg(this, "请输入会员折扣");
                } else if (etDiscount.getText().toString().equals(".") || Double.parseDouble(etDiscount.getText().toString()) <= 0 || Double.parseDouble(etDiscount.getText().toString()) > 10) {
                    ToastUtil.showShortCenterMsg(this, "会员折扣只能是0到10之间的数");
                } else if (StringUtils.isEmpty(tvTime.getText().toString())) {
                    ToastUtil.showShortCenterMsg(this, "请选择会员期限");
                } else {
                    // The merchant id is read from shared preferences at send time. Time and
                    // remark come from the fields set in onActivityResult.
                    mNewMemberCardPresenter.createMemberCard(etName.getText().toString(),
                            SharedPreUtils.getString("merchant_id", this),
                            time, etDiscount.getText().toString(),
                            remark);
                    // Closed again by holdSuccess or holdFailure, whichever the presenter calls.
                    showProgressDialog();
                }
                break;
            // Three views open the remark screen with the same "from" extra and the same request
            // code, so their results are handled identically.
            case R.id.rl_declare:  //填写会员说明
                Intent intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("from", "NewMembersCardActivtiy");
                startActivityForResult(intent, REMARK_CODE);
                break;
            case R.id.tv_declare:
                Intent intent1 = new Intent(this, RemarkActivity.class);
                intent1.putExtra("from", "NewMembersCardActivtiy");
                startActivityForResult(intent1, REMARK_CODE);
                break;
            case R.id.tv:
                Intent intent2 = new Intent(this, RemarkActivity.class);
                intent2.putExtra("from", "NewMembersCardActivtiy");
                startActivityForResult(intent2, REMARK_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves any earlier time and remark in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_TIME:  //选择时间
                    time = data.getStringExtra("time");

                    tvTime.setText(time);
                    break;
                case REMARK_CODE:
                    remark = data.getStringExtra("remark");
                    tvDeclare.setText(remark);
                    break;
            }

        }
    }

    @Override
    public void holdSuccess(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
        // Reports RESULT_OK to the calling screen before finishing. The intent carries only the
        // ManagementCardActivity component and no extras.
        setResult(Activity.RESULT_OK, new Intent(this, ManagementCardActivity.class));
        finish();
    }

    @Override
    public void holdFailure(String message) {
        hideProgressDialog();
        // On failure the screen stays open with its inputs intact, so the user can correct them
        // and save again.
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    protected void onDestroy() {
        /** 解绑view层次 */
        if (mNewMemberCardPresenter != null) {
            mNewMemberCardPresenter.detachView();
        }
        super.onDestroy();
    }
}
