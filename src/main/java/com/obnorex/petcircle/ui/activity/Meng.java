/*
 * Collects one text entry through a custom keyboard and returns it to the caller. KeyboardUtil is
 * attached to the single EditText at creation and again on each click or touch. Its OK key runs
 * validate. A non-empty entry is stored in lastEntry and put in the result Intent under "s" with
 * result code 1, and then the activity finishes. The window is sized to full width and content
 * height.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.Commodity;
import com.obnorex.petcircle.ui.adapter.CommodityPurchaseAdapter;
import com.obnorex.petcircle.widget.KeyboardUtil;
import com.obnorex.petcircle.widget.MyKeyBoardView;

import java.util.ArrayList;

public class Meng extends Activity {
    private MyKeyBoardView mKeyboard_view;
    private EditText mEt_price;
    private KeyboardUtil mKeyboardUtil;
    public static String lastEntry;
    private CommodityPurchaseAdapter commodityPurchaseAdapter;
    private double ysMoney;
    private ArrayList<Commodity> commodityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_meng);
        initview();
        // The window size is set after setContentView, so the height follows the inflated layout
        // and the screen shows as a strip rather than full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initview() {
        mEt_price = (EditText) findViewById(R.id.et_price);
        mKeyboard_view = (MyKeyBoardView) findViewById(R.id.keyboard_view);
        mKeyboardUtil = new KeyboardUtil(this);
        mKeyboardUtil.attachTo(mEt_price);
        mEt_price.setFocusable(true);
        mEt_price.setFocusableInTouchMode(true);
        // Focus is requested at start, so the field is the input target as soon as the screen
        // opens.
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
                    // Also kept in the static field lastEntry, which outlives this activity and is
                    // overwritten by each confirmed entry.
                    lastEntry = mEt_price.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("s", lastEntry);
                    // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so a
                    // caller must test for 1 before reading the "s" extra.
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
                // Returning false leaves the touch to the EditText's own handling, so the cursor
                // still moves and the click listener still fires.
                return false;
            }
        });

    }

    public boolean validate() {
        boolean isValid = true;
        // Only a completely empty field fails, and text made only of spaces counts as an entry; on
        // failure a short toast appears and the screen stays open.
        if (mEt_price.getText().toString().equals("")) {
            isValid = false;
            Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
        } else
            isValid = true;
        return isValid;
    }
}
