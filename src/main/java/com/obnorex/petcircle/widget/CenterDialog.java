/*
 * A dialog in the custom style that inflates a given layout and sends clicks on the listed view
 * ids to one callback, after dismissing itself. The layout is set only in onCreate, so the ids are
 * bound when the dialog is first created.
 */
package com.obnorex.petcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obnorex.petcircle.R;

/**
 * 居中的自定义布局对话框, 点击listenedItems中的控件时回调
 */
public class CenterDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] listenedItems;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            // Each listed id must exist in the layout, because findViewById returns null
            // otherwise.
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 设置监听方法
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义点击回调接口
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, and the listener must be set before any click.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }
}
