/*
 * Turns a TextView into a resend-code countdown for as long as the timer runs. Each tick makes it
 * unclickable and shows the whole seconds left, and the finish callback restores the send label
 * and clickability. The caller starts it with start().
 */
package com.obnorex.petcircle.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obnorex.petcircle.R;

public class CountDownButton extends CountDownTimer {
    private TextView mTextView;

    private Context mContext;

    public CountDownButton(Context context, TextView textView, long until, long interval) {
        super(until, interval);
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 59 and the final partial second shows
        // 0.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重发");
        mTextView.setBackgroundResource(R.drawable.shape_code_btn);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.green));
        mTextView.setText(spannableString);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /*
     * (non-Javadoc)
     * @see android.os.CountDownTimer#onFinish()
     */
    @Override
    public void onFinish() {
        // The background and text color are set again so the finished state looks like the ticking
        // one.
        mTextView.setText("发送验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.shape_code_btn);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
    }
}
