/*
 * FrameLayout that lets the user drag its first child sideways from one screen edge. On release it
 * either finishes the hosting activity or snaps the child back. onInterceptTouchEvent records
 * where each gesture starts and whether it began in the edge strip. It takes the gesture from the
 * children once the move passes the touch slop. onTouchEvent then moves the child with the finger.
 */
package com.obnorex.petcircle.base;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 从边缘滑动关闭界面的布局: 从拖动的边缘开始横向滑过三分之一宽度时关闭所在的Activity
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {LEFT, RIGHT}

    private DragEdge dragEdge = DragEdge.LEFT;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private boolean fromEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        // The edge strip is 24dp; at a density of 3 that is 72 px.
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    private float offset(MotionEvent ev) {
        // Positive when moving away from the drag edge. For LEFT, a down at 10 and a move at 110
        // give 100; for RIGHT the sign flips.
        return dragEdge == DragEdge.LEFT ? ev.getX() - downX : downX - ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            fromEdge = dragEdge == DragEdge.LEFT ? downX < edgeSize : downX > getWidth() - edgeSize;
            return false;
        }
        // Children keep the gesture unless it started in the edge strip and moved more than the
        // touch slop inward.
        return fromEdge && ev.getActionMasked() == MotionEvent.ACTION_MOVE && offset(ev) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch that did not start at the edge gets FrameLayout's default handling.
        if (!fromEdge) {
            return super.onTouchEvent(ev);
        }
        View child = getChildAt(0);
        // Clamped at 0, so dragging back past the start point never moves the child toward the
        // edge.
        float offset = Math.max(0, offset(ev));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationX(dragEdge == DragEdge.LEFT ? offset : -offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On a 1080 px wide layout the drag must pass 360 px to close; CANCEL always snaps
                // back. getContext must be an Activity, as it is when BaseActivity creates this
                // layout.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > getWidth() / 3f) {
                    ((Activity) getContext()).finish();
                } else {
                    child.setTranslationX(0);
                }
                fromEdge = false;
                break;
        }
        return true;
    }
}
