/*
 * Base Activity for screens used without a login. onCreate sets the status bar colour and opens
 * the private "config" preferences, which saveUser and the three getters then write and read. It
 * keeps one lazily created progress dialog that the show and hide methods share. It also turns the
 * back key into a two-press exit that ends the whole process.
 */
package com.obnorex.petcircle.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.StatusBarCompat;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.widget.ProgressDialogBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 不需要登录状态的base
 */
public class BaseLoginActivity extends Activity {

    private ProgressDialogBar progressDialogBar;
    private boolean quit = false;

    /**
     * mSharedPreferences is assigned only here, so calling saveUser or any getter before onCreate
     * would dereference null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetStatusBarColor();
        mSharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
    }


    /**
     * The no-argument version takes its default colour from a colour resource; the overload below
     * takes a ready colour int instead.
     */
    protected void SetStatusBarColor() {
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.qianhei));

    }

    protected void SetStatusBarColor(int color) {
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * 弹出默认ProgressDialog
     */
    public void showProgressDialog(String msg) {
        // The dialog is built on the first call and then reused, so later calls only change the
        // message and show it again.
        if (progressDialogBar == null) {
            progressDialogBar = ProgressDialogBar.createDialog(this);
        }
        progressDialogBar.setProgressMsg(msg);
        progressDialogBar.show();
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    /**
     * 隐藏默认ProgressDialog
     */
    public void hideProgressDialog() {
        // Calling this before any show, or when the dialog is already hidden, does nothing.
        if (progressDialogBar != null && progressDialogBar.isShowing()) {
            progressDialogBar.dismiss();
        }
    }

    private int mClicks;

    /**
     * The first press shows a toast and starts a daemon timer that sets the counter back to 0
     * after 2000 ms. A press while the counter is 1 finishes the activity and kills the process.
     * Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the toast twice.
     */
    private void exitApp() {
        mClicks++;
        if (mClicks == 1) {
            ToastUtil.showShortCenterMsg(this, "再按一次退出");
            //开启定时器 开关开启
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mClicks = 0;
                }
            }, 2000);
        } else if (mClicks == 2) {
            NotificationManager manager = (NotificationManager) getSystemService
                    (Context.NOTIFICATION_SERVICE);
            finish();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);

        }
    }

    @Override
    public void onBackPressed() {
        // 返回键监听,双击退出
        exitApp();
    }

    //保存用户名与登录token(密码不保存)
    private SharedPreferences mSharedPreferences;

    /**
     * commit writes synchronously, so the values are on disk when this returns.
     */
    public void saveUser(String username, String pwd, String login_token) {
        mSharedPreferences.edit().putString("username", username).
                putString("login_token", login_token).commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString("username", "");
    }

    public String getPassword() {
        return mSharedPreferences.getString("password", "");
    }

    public String getLoginToken() {
        return mSharedPreferences.getString("login_token", "");
    }


}
