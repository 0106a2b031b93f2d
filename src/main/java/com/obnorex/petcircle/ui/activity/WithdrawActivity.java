/*
 * Collects bank-account details for a withdrawal account in either a personal or a company form,
 * checks them and hands them to a WithdrawPresenter. Tapping one of the two type rows first resets
 * both rows through toGrey, then highlights the chosen one, shows its name section and sets
 * isCompany. The send-code button checks the phone number, starts a 60-second countdown on the
 * button and asks the presenter for an SMS code. The save button checks bank name, card number,
 * the relevant name and the code before calling withdraw, and the presenter replies through the
 * WithdrawView callbacks.
 */
package com.obnorex.petcircle.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.presenter.WithdrawPresenter;
import com.obnorex.petcircle.presenter.impl.WithdrawPresenterImpl;
import com.obnorex.petcircle.utils.BankUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.WithdrawView;
import com.obnorex.petcircle.widget.CountDownButton;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, WithdrawView {

    private TextView tvTitle, tvWithdrawPersonal, tvPersonal, tvWithdrawCompany, tvCompany;
    private LinearLayout llPersonalHolder, llCompanyHolder;
    private EditText etBankName, etBankNumer, etPhone, etCode, etHolderName, etCompanyName;
    /**
     * Starts false, so the personal checks and the holder name apply until the company row is
     * tapped, even if neither row is ever touched.
     */
    private boolean isCompany = false;
    private WithdrawPresenter mWithdrawPresenter;
    private String userPhoneNum;
    private Button btnSendCode;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("添加提现账户");
        findViewById(R.id.ll_withdraw_personal).setOnClickListener(this);
        tvWithdrawPersonal = (TextView) findViewById(R.id.tv_withdraw_personal);
        tvPersonal = (TextView) findViewById(R.id.tv_personal);
        findViewById(R.id.ll_withdraw_company).setOnClickListener(this);
        tvWithdrawCompany = (TextView) findViewById(R.id.tv_withdraw_company);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        llPersonalHolder = (LinearLayout) findViewById(R.id.ll_personal_holder);
        llCompanyHolder = (LinearLayout) findViewById(R.id.ll_company_holder);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etBankNumer = (EditText) findViewById(R.id.et_bank_number);
        // Every edit of the card number goes through BankNumberWatcher, which can clear the field.
        etBankNumer.addTextChangedListener(new BankNumberWatcher());
        etHolderName = (EditText) findViewById(R.id.et_holder_name);
        etCompanyName = (EditText) findViewById(R.id.et_company_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnSendCode = (Button) findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);
        findViewById(R.id.btn_hold).setOnClickListener(this);
        mWithdrawPresenter = new WithdrawPresenterImpl(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The position of default does not affect matching: the other cases are still chosen
            // by id.
            default:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_hold:
                // Both branches check fields in the same order and differ only in the third value.
                // The phone is passed as typed; its format is checked only in the send-code case.
                if (isCompany) {
                    if (StringUtils.isEmpty(etBankName.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入开户银行");
                    } else if (StringUtils.isEmpty(etBankNumer.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入银行卡号");
                    } else if (StringUtils.isEmpty(etCompanyName.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入公司名称");
                    } else if (StringUtils.isEmpty(etCode.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入短信验证码");
                    } else {
                        // The third argument is the company name here and the holder name in the
                        // personal branch, so the presenter receives either one in the same
                        // position.
                        mWithdrawPresenter.withdraw(etBankName.getText().toString(), etBankNumer.getText().toString(), etCompanyName.getText().toString(),
                                etPhone.getText().toString(), etCode.getText().toString());
                        // The dialog is hidden only by withdrawSuccess or withdrawFailure.
                        showProgressDialog();
                    }
                } else {
                    if (StringUtils.isEmpty(etBankName.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入开户银行");
                    } else if (StringUtils.isEmpty(etBankNumer.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入银行卡号");
                    } else if (StringUtils.isEmpty(etHolderName.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入开户人姓名");
                    } else if (StringUtils.isEmpty(etCode.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入短信验证码");
                    } else {
                        mWithdrawPresenter.withdraw(etBankName.getText().toString(), etBankNumer.getText().toString(), etHolderName.getText().toString(),
                                etPhone.getText().toString(), etCode.getText().toString());
                        showProgressDialog();
                    }
                }

                break;
            case R.id.ll_withdraw_personal:
                // Calling toGrey before showing the chosen section ensures only one name section
                // and one highlight are ever visible after a switch.
                toGrey();
                isCompany = false;
                llPersonalHolder.setVisibility(View.VISIBLE);
                tvWithdrawPersonal.setTextColor(getResources().getColor(R.color.common_orange));
                tvPersonal.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_withdraw_company:
                toGrey();
                isCompany = true;
                llCompanyHolder.setVisibility(View.VISIBLE);
                tvWithdrawCompany.setTextColor(getResources().getColor(R.color.common_orange));
                tvCompany.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_send_code:
                //验证码
                userPhoneNum = etPhone.getText().toString();
                // The empty check runs before StringUtils.checkPhoneNum, so a blank field gets its
                // own message.
                if (userPhoneNum.equals("")) {
                    ToastUtil.showShortCenterMsg(this, "请输入手机号码");
                } else if (!StringUtils.checkPhoneNum(userPhoneNum)) {
                    ToastUtil.showShortCenterMsg(this, "手机号格式不正确");
                } else {
                    sendSmsCode();
                }
                break;
        }
    }

    private void sendSmsCode() {
        // A 60000 ms total with 1000 ms ticks gives 60 one-second steps on btnSendCode. The
        // countdown starts before the presenter has answered, and a new CountDownButton is built
        // on each valid tap.
        CountDownButton countDownButton = new CountDownButton(this, btnSendCode, 60000, 1000);
        countDownButton.start();
        mWithdrawPresenter.sendSmsCode(userPhoneNum);
    }

    /**
     * Both tab labels and underline views go back to the huise colour and INVISIBLE, which keeps
     * their space in the layout. Both name sections go GONE, which removes their space until the
     * caller shows one again.
     */
    private void toGrey() {
        tvWithdrawPersonal.setTextColor(getResources().getColor(R.color.huise));
        tvPersonal.setVisibility(View.INVISIBLE);
        tvWithdrawCompany.setTextColor(getResources().getColor(R.color.huise));
        tvCompany.setVisibility(View.INVISIBLE);
        llPersonalHolder.setVisibility(View.GONE);
        llCompanyHolder.setVisibility(View.GONE);

    }

    TextWatcher mListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String nameOfBank;
            if (charSequence.length() <= 21) {
                nameOfBank = BankUtils.getNameOfBank(charSequence.toString());
                if (nameOfBank.equals("*银行卡卡号输入错误")) {
                    ToastUtil.showShortCenterMsg(WithdrawActivity.this, nameOfBank);
                    etBankNumer.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Looks up the bank for the whole current card number on each change. When BankUtils returns
     * the error text, it shows that text as a toast and empties the field.
     */
    class BankNumberWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {


            // This runs on every keystroke, so whether a partly typed number is rejected depends
            // entirely on what BankUtils returns for that prefix.
            String nameOfBank = BankUtils.getNameOfBank(s.toString());
            if (nameOfBank.equals("*银行卡卡号输入错误")) {
                ToastUtil.showShortCenterMsg(WithdrawActivity.this, nameOfBank);
                // setText("") fires this watcher again, this time with empty text.
                etBankNumer.setText("");
            }

            if (s.toString().length() == 6) {

            }
            if (s.toString().length() == 19) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

    @Override
    public void sendSmsSuccess(String success, String code) {
        ToastUtil.showShortCenterMsg(this, success);
    }

    @Override
    public void sendSmsFailure(String s) {
        // Shows the presenter's failure text; the entered fields are left as they are.
        ToastUtil.showShortCenterMsg(this, s);
    }

    @Override
    public void withdrawSuccess(String s) {
        // Hides the dialog shown by the save button, shows the message, then closes the screen.
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, s);
        finish();
    }

    @Override
    public void withdrawFailure(String s) {
        // The screen stays open with its fields filled, so the user can correct them and save
        // again.
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, s);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view before the base class tears the activity down.
        if (mWithdrawPresenter != null) {
            mWithdrawPresenter.detachView();
        }
        super.onDestroy();
    }
}
