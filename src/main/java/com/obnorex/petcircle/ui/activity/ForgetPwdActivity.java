/*
 * Resets a password by phone number and SMS code. The user first requests a code, which starts a
 * 60-second countdown on the button while the presenter sends the code. The reply may store a
 * returned code in sentCode. Submitting is refused until the code button has been tapped at least
 * once, and then checks phone, code and password in order. The presenter's forget result either
 * opens the success screen or shows the error. The chosen role (boss or clerk radio button) is
 * sent along as zhiwei.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.presenter.ForgetPresenter;
import com.obnorex.petcircle.presenter.impl.ForgetPwdPresenterImpl;
import com.obnorex.petcircle.utils.CountDownTimerUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ForgetPwdView;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, ForgetPwdView {
    private EditText mEtUserName, mEtInputSmsCode, mEtUserPwd;
    private Button btn_get_check_numbers;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * The code returned by sendCode, passed to the presenter next to the typed code. It stays null
     * if no reply has set it.
     */
    private String sentCode;
    /**
     * -1 until the get-code button is tapped, then 0; submit only runs when this is 0.
     */
    private int state = -1;
    private RadioButton rb_sj, rb_dy;
    /**
     * The role string sent with the reset. It is set only by the radio handlers and in submit, so
     * it stays null if no role is checked.
     */
    private String zhiwei;
    private ForgetPresenter mForgetPresenter;
    private String username, pwd;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_up_new_pwd);
        mEtUserName = (EditText) findViewById(R.id.et_input_username);
        mEtInputSmsCode = (EditText) findViewById(R.id.et_input_register_check);
        btn_get_check_numbers = (Button) findViewById(R.id.btn_get_check_number);
        btn_get_check_numbers.setOnClickListener(this);
        rb_sj = (RadioButton) findViewById(R.id.rb_sj);
        rb_sj.setOnClickListener(this);
        rb_dy = (RadioButton) findViewById(R.id.rb_dy);
        rb_dy.setOnClickListener(this);
        mEtUserPwd = (EditText) findViewById(R.id.et_pwd_userpwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        mForgetPresenter = new ForgetPwdPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The gate only records that a code was requested at some point, not whether
                // sending succeeded.
                if (state == 0) {
                    submit();
                } else {
                    ToastUtil.showShortCenter(this, R.string.iphone_send_smscode);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_check_number:
                // Set before the phone is checked, so a tap with an invalid number still unlocks
                // submit.
                state = 0;
                getCheckNumber(username);
                break;
            case R.id.rb_sj:
                // Each radio click clears the other button, so only one role stays checked.
                if (rb_sj.isChecked()) {
                    rb_dy.setChecked(false);
                    zhiwei = "boss";
                }
                break;
            case R.id.rb_dy:
                if (rb_dy.isChecked()) {
                    rb_sj.setChecked(false);
                    zhiwei = "dianyuan";
                }
                break;
        }
    }

    /**
     * Reads the phone straight from the input field, trimmed. An empty or badly formatted number
     * shows a toast and starts no countdown.
     */
    public void getCheckNumber(String phone) {
        String s = mEtUserName.getText().toString().trim();
        if (StringUtils.isEmpty2(s)) {
            ToastUtil.showShortCenter(this, R.string.input_phone_num);
            mEtUserName.requestFocus(View.FOCUS_RIGHT);
        } else if (!StringUtils.checkPhoneNum(s)) {
            ToastUtil.showShortCenter(this, R.string.phone_format_not_correct);
        } else {
            showProgressDialog();
            // The countdown runs 60000 ms with a 1000 ms tick on the code button. It starts before
            // the request, and sendCode's error branch cancels it.
            countDownTimerUtils = new CountDownTimerUtils(this, btn_get_check_numbers, 60000, 1000);
            countDownTimerUtils.start();
            mForgetPresenter.sendCode(s);
        }
    }

    private void submit() {
        // Trimmed values are checked in a fixed order, and only the first failure is reported:
        // phone, format, code, empty password, pwdRight, then checkLoginPassword.
        username = mEtUserName.getText().toString().trim();
        String smsCode = mEtInputSmsCode.getText().toString().trim();
        String pwd = mEtUserPwd.getText().toString().trim();
        // This only sets zhiwei to "boss" again if that button is checked; otherwise the value
        // from the radio handlers is kept.
        if (rb_sj.isChecked()) {
            zhiwei = "boss";
        } else if (rb_sj.isChecked()) {
            zhiwei = "zhiyuan";
        }
        if (StringUtils.isEmpty2(username)) {
            ToastUtil.showShortCenter(this, R.string.input_phone_num);
            mEtUserName.requestFocus(View.FOCUS_RIGHT);
        } else if (!StringUtils.checkPhoneNum(username)) {
            ToastUtil.showShortCenter(this, R.string.phone_format_not_correct);
        } else if (StringUtils.isEmpty2(smsCode)) {
            ToastUtil.showShortCenter(this, R.string.input_phone_verification_code);
            mEtInputSmsCode.requestFocus(View.FOCUS_RIGHT);
        } else if (StringUtils.isEmpty2(pwd)) {
            ToastUtil.showShortCenter(this, R.string.input_phone_login_pwd);
            mEtUserPwd.requestFocus(View.FOCUS_RIGHT);
        } else if (!StringUtils.pwdRight(pwd)) {
            ToastUtil.showShortCenter(getApplicationContext(), R.string.input_rightpwd);
            mEtUserPwd.requestFocus(View.FOCUS_RIGHT);
        } else if (StringUtils.checkLoginPassword(this, pwd)) {
            showProgressDialog();
            // The progress dialog stays up until onForget hides it.
            mForgetPresenter.forget(username, sentCode, smsCode, pwd, zhiwei);
        }

    }

    @Override
    public void onForget(String username, String pwd, String success, String error, boolean isSuccess) {
        hideProgressDialog();
        // A successful call whose success string is empty is still treated as a failure, and the
        // error text is shown.
        if (isSuccess) {
            if (StringUtils.isEmpty(success)) {
                ToastUtil.showShortCenterMsg(this, error);
            } else {
                StartToActivity(SetUpPwdSuccessActivity.class, true);
            }
        } else {
            ToastUtil.showShortCenterMsg(this, error);
        }
    }

    @Override
    public void sendCode(String username, String code, String success, String error) {
        hideProgressDialog();
        // On success the returned code is kept only if it is not empty. The countdown keeps
        // running so the button stays locked.
        if ("success".equals(success)) {
            if (!(StringUtils.isEmpty(code))) {
                sentCode = code;
            }
        } else if ("error".equals(error)) {
            hideProgressDialog();
            // Cancels the countdown and restores the button's label, colour and background, so a
            // new code can be requested at once.
            countDownTimerUtils.cancel();
            btn_get_check_numbers.setText("获取验证码");
            btn_get_check_numbers.setTextColor(getResources().getColor(R.color.white));
            btn_get_check_numbers.setBackgroundResource(R.drawable.shape_sms_btn);
            ToastUtil.showShortCenterMsg(this, "发送验证码失败");
            sentCode = code;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first here, and the presenter is detached afterwards.
        super.onDestroy();
        if (mForgetPresenter != null)
            mForgetPresenter.detachView();
    }
}
