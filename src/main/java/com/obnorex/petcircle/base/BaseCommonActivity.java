/*
 * Base activity that inflates the layout id a subclass returns from getLayoutResource and then
 * calls onInitView. It keeps one progress dialog, created on first show, which hideProgressDialog
 * reuses. It also has helpers that start another activity, optionally with extras, and optionally
 * finish this one.
 */
package com.obnorex.petcircle.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnorex.petcircle.widget.ProgressDialogBar;

/**
 * 需要登录状态的界面的base: 子类给出布局并初始化界面
 */
public abstract class BaseCommonActivity extends Activity {

    private ProgressDialogBar progressDialogBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Runs after setContentView, so findViewById in a subclass's onInitView sees the inflated
        // layout.
        onInitView();
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    public void showProgressDialog() {
        if (progressDialogBar == null) {
            progressDialogBar = ProgressDialogBar.createDialog(this);
        }
        progressDialogBar.setProgressMsg("加载中...");
        progressDialogBar.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden, so it may be called
        // before any show.
        if (progressDialogBar != null && progressDialogBar.isShowing()) {
            progressDialogBar.dismiss();
        }
    }

    /**
     * 跳转界面, isFinish为true时关闭当前界面
     */
    public void StartToActivity(Class<?> cls, boolean isFinish) {
        StartToActivity(cls, isFinish, null);
    }

    public void StartToActivity(Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing after startActivity means the new screen is already requested when this one
        // closes.
        if (isFinish) {
            finish();
        }
    }
}
