package com.obnorex.petcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obnorex.petcircle.R;

/**
 * 屏幕中间的对话框: 显示给定的布局, 点击listenedItems里的控件时回调
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private int[] listenedItems;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        setContentView(layoutResID);
        this.listenedItems = listenedItems;
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
