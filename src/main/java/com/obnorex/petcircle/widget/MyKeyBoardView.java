/*
 * Builds a key pad in code from the KEYS table, one horizontal row per line with equal-weight
 * keys, and passes the clicked key's label to a single listener. Listeners compare that label
 * against the KEY_ constants, so the label text is also the key's identity.
 */
package com.obnorex.petcircle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘: 0-9, "00", ".", 删除, 取消, 确定; 按键交给KeyboardUtil处理
 */
public class MyKeyBoardView extends LinearLayout implements View.OnClickListener {
    public static final String KEY_DELETE = "删除";
    public static final String KEY_CANCEL = "取消";
    public static final String KEY_OK = "确定";
    /**
     * The last row has three keys, so its keys come out wider than those in the rows above, which
     * share the width four ways.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3", KEY_DELETE},
            {"4", "5", "6", KEY_CANCEL},
            {"7", "8", "9", KEY_OK},
            {".", "0", "00"}};

    private OnKeyClickListener onKeyClickListener;

    public MyKeyBoardView(Context context) {
        this(context, null);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        float density = getResources().getDisplayMetrics().density;
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setTextSize(20);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setGravity(Gravity.CENTER);
                // Only the OK key gets a highlighted background.
                tv.setBackgroundColor(KEY_OK.equals(key) ? Color.parseColor("#FF8C00") : Color.WHITE);
                tv.setOnClickListener(this);
                // Width 0 with weight 1 splits each row evenly; the height is 52 dp converted to
                // pixels.
                LayoutParams lp = new LayoutParams(0, (int) (52 * density), 1);
                lp.setMargins(1, 1, 1, 1);
                line.addView(tv, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onKeyClickListener != null) {
            // Sends the text shown on the key, so renaming a key's label changes what KeyboardUtil
            // receives.
            onKeyClickListener.onKeyClick(((TextView) v).getText().toString());
        }
    }

    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }
}
