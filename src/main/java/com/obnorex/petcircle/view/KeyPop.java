/*
 * Popup holding a single text field driven by the custom keyboard through KeyboardUtil. The whole
 * view is built in the constructor, and showKeyPop then anchors it to the bottom of the screen.
 * The keyboard's OK key runs validate and, if the field is non-empty, shows its trimmed text as a
 * toast. The cancel key has an empty handler.
 */
package com.obnorex.petcircle.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.widget.KeyboardUtil;
import com.obnorex.petcircle.widget.MyKeyBoardView;

public class KeyPop extends PopupWindow {
    public KeyPop(Activity context) {
        this.context = context;
        initview(context);
    }

    /**
     * Assigned in the constructor before initview runs, so validate's toast always has a context.
     */
    private Activity context;
    private LinearLayout ll_price_select;
    /**
     * Created after setContentView and reattached to mEt_price on every click and touch, so the
     * custom keyboard keeps writing into this field.
     */
    private KeyboardUtil mKeyboardUtil;
    private EditText mEt_price;
    private MyKeyBoardView mKeyboard_view;

    private void initview(final Activity context) {
        View popView = View.inflate(context, R.layout.popupwindow_meng, null);
        mEt_price = (EditText) popView.findViewById(R.id.et_price);
        ll_price_select = (LinearLayout) popView.findViewById(R.id.ll_price_select);
        // Requesting focus on the keyboard container and making it visible shows the keyboard as
        // soon as the popup appears.
        ll_price_select.requestFocus();
        ll_price_select.setVisibility(View.VISIBLE); //弹出键盘控件
        mKeyboard_view = (MyKeyBoardView) popView.findViewById(R.id.keyboard_view);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        //将view添加到PopupWindow中
        setContentView(popView);
        mKeyboardUtil = new KeyboardUtil(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupWindow popWindow = new PopupWindow(popView, width, height);
        //设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        //设置可获得焦点，点击窗口外部无效
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        //设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        //获取焦点
        mKeyboardUtil.attachTo(mEt_price);
        mEt_price.setFocusable(true);
        mEt_price.setFocusableInTouchMode(true);
        mEt_price.requestFocus();
        // A tap reattaches the keyboard, refocuses the field and makes the container visible
        // again, so the keyboard comes back if it was hidden.
        mEt_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardUtil.attachTo(mEt_price);
                mEt_price.setFocusable(true);
                mEt_price.setFocusableInTouchMode(true);
                mEt_price.requestFocus();
                ll_price_select.setVisibility(View.VISIBLE); //弹出键盘控件
            }
        });

        mKeyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // validate checks the untrimmed text, so a field holding only spaces passes and
                // the toast then shows an empty string.
                if (validate()) {
                    ToastUtil.showShortToast(context, mEt_price.getText().toString().trim());
                }
            }
        });
        //获取取消控件，并设置取消监听
        mKeyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
            }
        });

        // Returns false so the touch is not consumed and the EditText still handles it after the
        // keyboard is reattached.
        mEt_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboardUtil.attachTo(mEt_price);
                return false;
            }
        });

    }

    /**
     * Returns true only for a non-empty field. When the field is empty, it also shows a prompt
     * toast and returns false.
     */
    public boolean validate() {
        boolean valid = false;
        if (mEt_price.getText().toString().equals("")) {
            Toast.makeText(context, "请输入订单号", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 底部显示
     */
    public void showKeyPop(View view) {
        //设置产生的位置，以及相应设置
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
