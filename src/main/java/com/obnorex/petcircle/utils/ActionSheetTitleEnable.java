/*
 * Builds a bottom sheet menu in code: the items collected by addItems become rows in one white
 * rounded block, followed by a separate rounded cancel row. Call addItems and setItemClickListener
 * first, then showMenu. showMenu creates a new Dialog each time from the current item list, so
 * items added later only appear on the next showMenu. Tapping an item dismisses the dialog and
 * then reports the item's zero-based index in insertion order; cancel or a touch outside only
 * dismisses.
 */
package com.obnorex.petcircle.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 从屏幕底部弹出的iOS风格选择菜单: 每项一行, 最后是取消
 */
public class ActionSheetTitleEnable {

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }

    private Context mContext;
    /**
     * Items are appended in call order and duplicates are kept, so two addItems calls of two items
     * each give indexes 0 to 3.
     */
    private List<String> mItems = new ArrayList<String>();
    private MenuItemClickListener mItemClickListener;
    private Dialog mDialog;

    public ActionSheetTitleEnable(Context context) {
        this.mContext = context;
    }

    public void addItems(String... items) {
        mItems.addAll(Arrays.asList(items));
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void showMenu() {
        mDialog = new Dialog(mContext);
        // Must come before setContentView, which Android requires for window features.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int margin = dp(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(mContext);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(rounded());
        for (int i = 0; i < mItems.size(); i++) {
            // A separator goes only between rows, so n items get n - 1 lines, each one pixel high
            // and not density scaled.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                group.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Copied into a final local so each listener keeps its own row index rather than the
            // loop variable.
            final int position = i;
            TextView item = row(mItems.get(i), Color.parseColor("#007AFF"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
            group.addView(item);
        }
        root.addView(group);

        TextView cancel = row("取消", Color.parseColor("#FF3B30"));
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // The transparent window background lets the 8 dp padding and rounded corners show instead
        // of the default dialog frame. Bottom gravity and match-parent width make the sheet span
        // the foot of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(12), 0, dp(12));
        return tv;
    }

    private GradientDrawable rounded() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        return bg;
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; at density 2.75,
     * dp(8) is 22 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
