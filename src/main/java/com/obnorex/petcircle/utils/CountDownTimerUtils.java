/*
 * Turns a TextView into a resend-code countdown. While the timer runs it disables clicks, shows
 * the remaining seconds with the number coloured, and switches to the pressed background. When the
 * timer ends it restores the prompt text, clickability, normal background and white text. Counting
 * begins with CountDownTimer's start().
 */
package com.obnorex.petcircle.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obnorex.petcircle.R;

/**
 * 验证码倒计时某一段时间内不可点类
 */

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context mContext;

    /**
     * @param textView          为剩余时长显示控件
     * @param millisInFuture    为剩余时长
     * @param countDownInterval 间隔时长
     */
    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不能点击
        // Integer division drops the remainder, so 59999 ms shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重发");//设置倒计时时间

        //设置按钮背景，这时是不能点击的
        mTextView.setBackgroundResource(R.drawable.shape_register_send_code_btn_press);
        Spannable span = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tab_tv_selected));
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是start跟end，start是起始位置,无论中英文，都算一个。
         * 从0开始计算起。end是结束位置，所以处理的文字，包含开始位置，但不包含结束位置。
         */
        span.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(span);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.tab_tv_selected));

    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.drawable.shape_register_send_code);  //还原背景色
        mTextView.setTextColor(mContext.getResources().getColor(R.color.white));

    }
}
