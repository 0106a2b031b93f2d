/*
 * Account settings screen that shows the saved username, opens the password-change screen and logs
 * out. Logging out clears stored preference data when a login token is present. It then starts
 * LoginActivity with CLEAR_TOP and finishes both the main activity held by MyApplication and
 * itself, leaving the login screen in front.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;

/**
 * 账号安全设置界面
 */
public class AccountSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView login_zh;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_account_set;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.update_pwd).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.account_set);
        login_zh = (TextView) findViewById(R.id.login_zh);
        // Falls back to an empty string when no username has been stored.
        login_zh.setText(SharedPreUtils.getString("username","",AccountSetActivity.this));
    }

    private void loginOut() {
        // Data is cleared only when isEmpty2 reports a token; with no token nothing is cleared,
        // and the caller still goes on to the login screen.
        String token = SharedPreUtils.getString("login_token", AccountSetActivity.this);
        if (!StringUtils.isEmpty2(token)) {
            SharedPreUtils.clearData(AccountSetActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.update_pwd:
                    startActivity(new Intent(AccountSetActivity.this, UpdatePwdActivity.class));
                break;

            case R.id.btn_login:
                // Clearing happens before the login screen is started and before any activity is
                // finished.
                loginOut();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                //关闭主界面
                MyApplication.getInstance().getMainActivity().finish();
                finish();
                break;
        }
    }
}
