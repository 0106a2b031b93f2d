/*
 * A horizontally scrolling row that reveals the last child of its content group as a menu when
 * dragged left. While a finger is down or moving, it tells the listener which row is being
 * touched. On release it snaps fully open or shut by comparing the scroll position against half
 * the menu width, and it reports only openings to the listener.
 */
package com.obnorex.petcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑删除的条目: 内容宽度等于屏幕, 向左滑出右边的删除按钮
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No edge glow and no scrollbar, so the row looks like a plain list item.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    /**
     * 删除按钮的宽度
     */
    private int getMenuWidth() {
        // Assumes the single scroll child is a ViewGroup whose last child is the menu; any other
        // layout fails the cast or the lookup.
        ViewGroup content = (ViewGroup) getChildAt(0);
        View menu = content.getChildAt(content.getChildCount() - 1);
        return menu.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                // Consumes the release so the base class does not start a fling after the snap.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 松手时滑过一半就打开菜单, 否则关上
     */
    private void changeScrollx() {
        // Example: a 120 px menu opens once the row has scrolled past 60 px, and anything up to 60
        // px closes it.
        if (getScrollX() > getMenuWidth() / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    private void openMenu() {
        scrollTo(getMenuWidth(), 0);
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
