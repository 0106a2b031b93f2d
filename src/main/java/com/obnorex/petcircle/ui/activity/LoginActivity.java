/*
 * Login screen that checks the typed phone number and password, asks the presenter to log in, and
 * opens MainActivity on success. As each field is filled, its icon and underline are restyled. The
 * button or the keyboard's Done key on the password field calls login, which validates and then
 * calls LoginPresenter. The presenter answers through onLogin from the LoginView interface. On a
 * "success" result, onLogin stores the token and identity fields in UserConfig and
 * SharedPreferences. A login_token saved earlier makes initView skip the form entirely.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseLoginActivity;
import com.obnorex.petcircle.config.UserConfig;
import com.obnorex.petcircle.presenter.LoginPresenter;
import com.obnorex.petcircle.presenter.impl.LoginPresenterImpl;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.TextChangeUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.LoginView;

/**
 * 登录界面
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, TextView.OnEditorActionListener, LoginView {


    /**
     * Performs the login and reports back through onLogin; onDestroy detaches this view from it.
     */
    private LoginPresenter mLoginPresenter;
    private EditText mEtUserPwd;
    private EditText mEtUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        System.out.println(getUserName());
        //用户名输入框
        mEtUserName = (EditText) findViewById(R.id.et_input_username);
        // Focus starts on the username box.
        mEtUserName.requestFocus();
        //清除用户名图标
        final ImageView ivCleanUserName = (ImageView) findViewById(R.id.iv_cancel_username);
        ivCleanUserName.setOnClickListener(this);
        //电话输入图标
        final ImageView ivPhoneIcon = (ImageView) findViewById(R.id.iv_phone_normal);
        ivPhoneIcon.setBackgroundResource(R.mipmap.login_phone_nomal);
        //电话输入横线
        final TextView tvUserNameLine = (TextView) findViewById(R.id.tv_username_line);
        tvUserNameLine.setBackgroundResource(R.color.gray);
        //输入改变监听
        /**
         * 设置TextChangeUtils监听输入框的输入改变事件
         * 如果输入不为空
         * 显示取消用户名图标
         * 显示选中后图标
         * 显示选中后横线
         * 反之，隐藏选中后图标,显示未选中图标，显示未选中时横线
         */
        mEtUserName.addTextChangedListener(new TextChangeUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (mEtUserName.getText().toString() != null && !mEtUserName.getText().toString().equals("")) {
                    ivCleanUserName.setVisibility(View.VISIBLE);
                    ivPhoneIcon.setBackgroundResource(R.mipmap.login_phone_press);
                    tvUserNameLine.setBackgroundResource(R.color.tab_tv_selected);
                } else {
                    ivCleanUserName.setVisibility(View.GONE);
                    ivPhoneIcon.setBackgroundResource(R.mipmap.login_phone_nomal);
                    tvUserNameLine.setBackgroundResource(R.color.gray);
                }
            }
        });
        //密码图标
        final ImageView ivPwdNormal = (ImageView) findViewById(R.id.iv_pwd_normal);
        ivPwdNormal.setBackgroundResource(R.mipmap.login_pwd_normal);
        //密码输入横线
        final TextView tvUserPwdLine = (TextView) findViewById(R.id.tv_userpwd_line);
        tvUserPwdLine.setBackgroundResource(R.color.gray);
        //密码输入框监听
        mEtUserPwd = (EditText) findViewById(R.id.et_pwd_userpwd);
        mEtUserPwd.addTextChangedListener(new TextChangeUtils() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (mEtUserPwd.getText().toString() != null && !mEtUserPwd.getText().toString().equals("")) {

                    ivPwdNormal.setBackgroundResource(R.mipmap.login_pwd_press);
                    tvUserPwdLine.setBackgroundResource(R.color.tab_tv_selected);
                } else {
                    ivPwdNormal.setBackgroundResource(R.mipmap.login_pwd_normal);
                    tvUserPwdLine.setBackgroundResource(R.color.gray);
                }
            }
        });
        // With this listener, the keyboard's Done action on the password field submits the same
        // way as the login button.
        mEtUserPwd.setOnEditorActionListener(this);
        //登录按钮
        findViewById(R.id.btn_login).setOnClickListener(this);
        //忘记密码
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_free_night).setOnClickListener(this);
        //用来获取接口，接口里有Model接口
        mLoginPresenter = new LoginPresenterImpl(this, this);
        // A non-empty login_token saved by an earlier successful login skips the form:
        // MainActivity opens and this screen finishes during initView.
        if (!StringUtils.isEmpty(SharedPreUtils.getString("login_token", "", this))) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录按钮
            case R.id.btn_login:
                login();

                break;
            //清除用户名按钮
            case R.id.iv_cancel_username:
                mEtUserName.setText("");
                break;
            //忘记密码
            case R.id.tv_forget_pwd:
                startActivity(new Intent(getBaseContext(), ForgetPwdActivity.class));
                break;

            //免费开店
            case R.id.tv_free_night:
                startActivity(new Intent(getBaseContext(), FreeNightActivity.class));
                break;
        }
    }

    /**
     * 输入框校验
     */
    private void login() {
        String username = mEtUserName.getText().toString();
        String pwd = mEtUserPwd.getText().toString();
        // Checks run in order and stop at the first failure: empty username, empty password, then
        // a password rejected by pwdRight; each failure shows its own toast and moves focus to
        // that field.
        if (StringUtils.isEmpty2(mEtUserName.getText().toString())) {
            ToastUtil.showShortCenter(getApplicationContext(), R.string.input_phone_num);
            mEtUserName.requestFocus(View.FOCUS_DOWN);
        } else if (StringUtils.isEmpty2(mEtUserPwd.getText().toString())) {
            ToastUtil.showShortCenter(getApplicationContext(), R.string.input_pwd);
            mEtUserPwd.requestFocus(View.FOCUS_DOWN);
        } else if (!StringUtils.pwdRight(mEtUserPwd.getText().toString())) {
            ToastUtil.showShortCenter(getApplicationContext(), R.string.input_rightpwd);
            mEtUserPwd.requestFocus(View.FOCUS_DOWN);
        } else {//验证通过,显示progressbar
            // The dialog stays up until onLogin hides it.
            showProgressDialog();
            //开始登录
            mLoginPresenter.login(username, pwd);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done on the password field starts a login; other views and actions pass through.
        if (v.getId() == R.id.et_pwd_userpwd && actionId == EditorInfo.IME_ACTION_DONE) {
            login();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after login starts.
        return false;
    }


    @Override
    public void onLogin(String username, String pwd, String login_token, String uid, String merchant_id, String zhiwei, String result, String loginJson, boolean isSuccess, String msg, String yuangongid, String merchant_name) {
        hideProgressDialog();
        // isSuccess false means the request itself failed and shows a generic network error; when
        // it is true, any result other than "success" is shown to the user as the message text.
        if (isSuccess) {
            if (result.equals("success")) {
                // UserConfig holds username, password and token for the running app, while
                // SharedPreferences keep the token and identity fields across launches; the
                // login_token stored here is the one initView checks on the next start.
                UserConfig.getInstance().setUserName(username);
                UserConfig.getInstance().setUserKey(pwd);
                UserConfig.getInstance().setLoginToken(login_token);
                SharedPreUtils.putString("username", username, this);
                SharedPreUtils.putString("login_token", login_token, this);
                SharedPreUtils.putString("uid", uid, this);
                SharedPreUtils.putString("merchant_id", merchant_id, this);
                SharedPreUtils.putString("yuangongid", yuangongid, this);
                SharedPreUtils.putString("merchant_name", merchant_name, this);
                System.out.print("MERCHANT_ID==" + SharedPreUtils.getString("merchant_id", "", this));
                SharedPreUtils.putString("zhiwei", zhiwei, this);
                // The raw login response is kept under "info".
                SharedPreUtils.putString("info", loginJson, this);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            } else {
                hideProgressDialog();
                ToastUtil.showShortCenterMsg(this, result);
            }
        } else {
            ToastUtil.showShortCenter(this, R.string.request_net_error);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new Intent, the username box is refilled from
        // getUserName.
        mEtUserName.setText(getUserName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any dialog still showing, as when the screen is destroyed while a login request is
        // in flight.
        hideProgressDialog();
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
        }
        //隐藏软键盘
        View view = getWindow().peekDecorView();//是窗口顶层视图的DecorView
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
