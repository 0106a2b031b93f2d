/*
 * Works like Meng, but as a bottom sheet: a one-field entry screen with a custom keyboard, full
 * width, anchored to the bottom of the screen and closed by a touch outside the window. The OK key
 * checks that the field is not empty. It then keeps the text in lastEntry, returns it under "s"
 * with result code 1, and finishes.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.widget.KeyboardUtil;

public class MengActivity extends Activity {
    private EditText mEt_price;
    private KeyboardUtil mKeyboardUtil;
    public static String lastEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_meng);
        initview();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside finishes the activity without setResult, so the caller gets
        // RESULT_CANCELED and no extra.
        setFinishOnTouchOutside(true);
        //窗体置于底部
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initview() {
        mEt_price = (EditText) findViewById(R.id.et_price);
        mKeyboardUtil = new KeyboardUtil(this);
        mKeyboardUtil.attachTo(mEt_price);
        mEt_price.setFocusable(true);
        mEt_price.setFocusableInTouchMode(true);
        mEt_price.requestFocus();
        mEt_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardUtil.attachTo(mEt_price);
                mEt_price.setFocusable(true);
                mEt_price.setFocusableInTouchMode(true);
                mEt_price.requestFocus();
            }
        });
        mKeyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                if (validate()) {
                    // The static lastEntry keeps the last confirmed entry after this activity finishes.
                    lastEntry = mEt_price.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("s", lastEntry);
                    // Result code 1 (RESULT_FIRST_USER), not RESULT_OK, so a caller that checks
                    // only RESULT_OK never sees the entry.
                    setResult(1, i);
                    finish();
                }


            }
        });
        //取消键
        mKeyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {

            }
        });
        mEt_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboardUtil.attachTo(mEt_price);
                // Returning false lets the EditText still handle the touch after the keyboard is
                // attached.
                return false;
            }
        });

    }
    public boolean validate() {
        boolean isValid = true;
        // Text made only of whitespace passes; only an empty field is refused, with a toast.
        if (mEt_price.getText().toString().equals("")) {
            isValid = false;
            Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
        } else
            isValid = true;
        return isValid;
    }

}
