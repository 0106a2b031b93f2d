/*
 * Edits a member card's name, discount and remark, then hands the changes back to the screen that
 * opened it. The starting values come from the launching intent, and a separate remark screen can
 * replace the remark through an activity result. The discount is checked in two places: loosely
 * when the input closes after the field was touched, and strictly on save. The save goes through
 * the presenter, and its outcome comes back through editSuccess or editFailure. Both of those hide
 * the progress dialog that the save shows.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.MemberCardBean;
import com.obnorex.petcircle.presenter.EditMemberCardPresenter;
import com.obnorex.petcircle.presenter.impl.EditMemberCardPresenterImpl;
import com.obnorex.petcircle.utils.ScreenUtil;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.EditMemberCardView;

public class EditMemberCardActivity extends BaseActivity implements View.OnClickListener, EditMemberCardView {

    /**
     * Request code for the remark screen; onActivityResult only accepts a remark that arrives
     * under this code.
     */
    private static final int REMARK_CODE = 0X02;

    private EditText etName;
    private EditText etDiscount;
    /**
     * The remark that will be saved; it starts as the intent's remark and is replaced each time
     * the remark screen returns RESULT_OK.
     */
    private String remark = "";
    private TextView tv_remark;
    private MemberCardBean.DataEntity memberInfo;
    private EditMemberCardPresenter mEditMemberCardPresenter;
    private String getRemark;
    /**
     * Set when a finger goes down on the discount field and cleared after the close check, so that
     * check only runs after the user has touched the field.
     */
    private boolean discountTouched;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_member_card;
    }

    @Override
    public void onInitView() {
        // The member bean must be in the intent as a serializable "member" extra, because its
        // name, discount and id are read directly below and again when saving.
        memberInfo = (MemberCardBean.DataEntity) getIntent().getSerializableExtra("member");
        getRemark = getIntent().getStringExtra("remark");
        remark = getRemark;
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑会员卡");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etName.setText(memberInfo.getName());
        etDiscount = (EditText) findViewById(R.id.et_discount);
        etDiscount.setText(memberInfo.getZhekou());
        findViewById(R.id.ll_declare).setOnClickListener(this);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_remark.setText(getRemark);
        mEditMemberCardPresenter = new EditMemberCardPresenterImpl(this, this);
        // Stops the discount from starting with a decimal point: as soon as the first character is
        // '.', the whole field is cleared.
        etDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不能在首位输入小数点
                if (!s.toString().equals("") && s.toString().toCharArray()[0] == '.') {
                    etDiscount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only records the touch; returning false leaves focus, the cursor and the keyboard to the
        // EditText's normal handling.
        etDiscount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        discountTouched = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });

        // The callback is registered through the title view; only onClose does anything.
        new ScreenUtil(this).observeInputlayout(findViewById(R.id.tv_title), new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {
                if (discountTouched) {
                    String discount = etDiscount.getText().toString();
                    // an empty field or a lone point cannot be parsed; it is checked again on save
                    if (!discount.isEmpty() && !discount.equals(".")) {
                        // Warns but does not block: a value above 10 or at or below 0 gets a
                        // toast, and the same limits are enforced again on save.
                        if (Double.valueOf(discount) > 10) {
                            ToastUtil.showShortCenterMsg(EditMemberCardActivity.this, "会员折扣不能大于10");
                        } else if (Double.valueOf(discount) <= 0) {
                            ToastUtil.showShortCenterMsg(EditMemberCardActivity.this, "会员折扣不能为0");
                        }
                    }
                    // Reset so that closing the input again without touching the discount field
                    // shows no repeat warning.
                    discountTouched = false;
                }
            }
        });
    }

    /**
     * Handles back, opening the remark editor, and save, which validates before sending anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_declare:
                Intent rintent = new Intent(this, RemarkActivity.class);
                rintent.putExtra("from", "EditMemberCardActivity");
                startActivityForResult(rintent, REMARK_CODE);
                break;
            case R.id.tv_right:
                // Checks run in this order and stop at the first failure, so the discount must lie
                // in (0, 10]: "10" and "0.5" pass, while "10.1" and "0" each show a toast.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showShortCenterMsg(EditMemberCardActivity.this, "请输入会员卡名称");
                } else if (StringUtils.isEmpty(etDiscount.getText().toString()) || etDiscount.getText().toString().equals(".")) {
                    ToastUtil.showShortCenterMsg(EditMemberCardActivity.this, "请输入会员折扣");
                } else if (Double.valueOf(etDiscount.getText().toString()) > 10) {
                    ToastUtil.showShortCenterMsg(EditMemberCardActivity.this, "会员折扣不能大于10");
                } else if (Double.valueOf(etDiscount.getText().toString()) <= 0) {
                    ToastUtil.showShortCenterMsg(EditMemberCardActivity.this, "会员折扣不能为0");
                } else {
                    // The member id is turned into a string. The progress dialog stays up until
                    // editSuccess or editFailure hides it.
                    mEditMemberCardPresenter.editMemberCard(etName.getText().toString(), etDiscount.getText().toString(), remark, memberInfo.getId() + "");
                    showProgressDialog();
                }
                break;
        }
    }

    /**
     * 接收返回的备注
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed return from the remark screen leaves the current remark unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REMARK_CODE:
                    remark = data.getStringExtra("remark");
                    tv_remark.setText(remark);
                    break;
            }
        }
    }

    @Override
    public void editSuccess(String message) {
        hideProgressDialog();
        SharedPreUtils.putBoolean("tag", true, this);
        ToastUtil.showShortCenterMsg(this, message);
        Intent intent = new Intent(this, MemberCardInfoActivity.class);
        intent.putExtra("name", etName.getText().toString());
        intent.putExtra("discount", etDiscount.getText().toString());
        intent.putExtra("isEdit", true);
        /**
         * 返回备注
         */
        intent.putExtra("remark", remark);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void editFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    protected void onDestroy() {
        if (mEditMemberCardPresenter != null)
            mEditMemberCardPresenter.detachView();
        super.onDestroy();
    }
}
