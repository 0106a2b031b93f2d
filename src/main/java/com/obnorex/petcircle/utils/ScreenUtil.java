/*
 * Reports the keyboard opening and closing by watching layout passes on an anchor view and
 * comparing the window's visible frame with the decor view height. isOpen remembers the last
 * state, so the listener is called only on changes, and a first layout with the keyboard down
 * calls nothing.
 */
package com.obnorex.petcircle.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起
 */
public class ScreenUtil {

    private Activity mActivity;
    private boolean isOpen;

    public ScreenUtil(Activity activity) {
        mActivity = activity;
    }

    public void observeInputlayout(final View anchor, final OnInputActionListener listener) {
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View root = mActivity.getWindow().getDecorView();
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // 可见区域比窗口矮了四分之一以上: 键盘弹出
                boolean open = root.getHeight() - rect.bottom > root.getHeight() / 4;
                // With a 2000 px decor view and a visible bottom of 1200, the 800 hidden pixels
                // exceed 500, so the keyboard counts as open.
                if (open != isOpen) {
                    isOpen = open;
                    if (open) {
                        listener.onOpen();
                    } else {
                        listener.onClose();
                    }
                }
            }
        });
    }

    public interface OnInputActionListener {
        void onOpen();

        void onClose();
    }
}
