/*
 * A dialog without a title, built in code, that shows a spinner above a message line; it is
 * created through createDialog and updated with setProgressMsg.
 */
package com.obnorex.petcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class ProgressDialogBar extends Dialog {

    private final TextView tvMsg;

    private ProgressDialogBar(Context context) {
        super(context);
        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp of padding converted to pixels.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tvMsg = new TextView(context);
        layout.addView(tvMsg);
        setContentView(layout);
        // Touches outside the dialog do not close it, though the back key still can.
        setCanceledOnTouchOutside(false);
    }

    public static ProgressDialogBar createDialog(Context context) {
        return new ProgressDialogBar(context);
    }

    public void setProgressMsg(String msg) {
        tvMsg.setText(msg);
    }
}
