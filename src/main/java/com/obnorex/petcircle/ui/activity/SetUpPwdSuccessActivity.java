/*
 * Confirmation page shown after a new password is set; the back arrow and the login button both
 * just finish it, returning to the previous screen.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.R;

/**
 * 新密码设置成功, 返回登录
 */
public class SetUpPwdSuccessActivity extends BaseCommonActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_set_up_pwd_success;
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_up_new_pwd);
        // This button shares the listener with the back arrow, so it has the same effect.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
