/*
 * Lets a subclass activity close by an edge swipe. The first call wraps the content view in a
 * SwipeBackLayout; later calls only change the edge.
 */
package com.obnorex.petcircle.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可以从屏幕边缘滑动返回的base
 */
public abstract class BaseActivity extends BaseCommonActivity {

    private SwipeBackLayout swipeBackLayout;

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        if (swipeBackLayout == null) {
            // Call only after setContentView, which BaseCommonActivity runs in onCreate. Only the
            // content root's first child is moved into the new layout.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View child = content.getChildAt(0);
            content.removeView(child);
            swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.addView(child);
            content.addView(swipeBackLayout);
        }
        swipeBackLayout.setDragEdge(dragEdge);
    }
}
