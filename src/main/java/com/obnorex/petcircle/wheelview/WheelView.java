/*
 * A vertical picker that draws the adapter's items centred on currentItem, with two divider lines
 * around the middle row, and fades items by their distance from the centre. Dragging adds to
 * scrollOffset. Each move converts whole rows of offset into a new currentItem through
 * setCurrentItem, which notifies the listeners, and keeps the leftover pixels as the new offset.
 * Releasing drops the leftover so the wheel snaps to the current item. In cyclic mode indices wrap
 * around the item count; otherwise they are clamped, and rows outside the range are skipped.
 */
package com.obnorex.petcircle.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the visible items of its WheelAdapter around the current one. It scrolls by
 * dragging, snaps to whole items and tells its OnWheelChangedListeners of each change.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    /**
     * Index into the adapter of the row drawn in the middle; setCurrentItem keeps it within
     * 0..count-1.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic;
    /**
     * textSize and itemHeight are in pixels; the constructor sets their defaults from 18sp and
     * 40dp.
     */
    private int textSize;
    private int itemHeight;
    // pixels the items are dragged away from their resting place (positive = down)
    private float scrollOffset;
    /**
     * Y of the previous touch event, so each move adds only its own delta.
     */
    private float lastTouchY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Told of every change of currentItem, in the order the listeners were added, with the old and
     * new index.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // Clamps an index that is now out of range to the last item, and an empty adapter gives 0;
        // listeners are not told of this change.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * @param textSize   item text size in pixels
     * @param itemHeight height of one item row in pixels
     */
    public void setTextExtraSize(int textSize, int itemHeight) {
        this.textSize = textSize;
        this.itemHeight = itemHeight;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With a missing or empty adapter there is nothing to select, so the call is ignored.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps negative and large indices: -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9,
            // and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        // Resets the drag offset even when the index is unchanged, so this call also snaps the
        // wheel to rest.
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        // The width fits the text "00:00" plus one item height of spare room and the padding; the
        // height fits exactly visibleItems rows.
        int width = (int) textPaint.measureText("00:00") + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from a row's centre line to the text baseline, so the glyphs are vertically
        // centred on y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row on each side, so rows sliding in during a drag are already drawn; with 5
        // visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Distance from the centre as a fraction of half the visible height, capped at 1: with
            // 5 items, a row 2 rows away gives 2/3, so its alpha is 255*(1-0.533) = 119.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f)));
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is still consumed, so nothing underneath reacts.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down gives a positive offset and moves to earlier items: with 40 px
                // rows, an offset of +50 rounds to 1 row, so target = currentItem-1.
                int target = currentItem - Math.round(scrollOffset / itemHeight);
                if (!isCyclic) {
                    target = Math.max(0, Math.min(adapter.getItemsCount() - 1, target));
                }
                // Leftover offset after moving by whole rows; in the example, 50 - 1*40 = 10 px.
                float rest = scrollOffset - (currentItem - target) * itemHeight;
                // At the first or last item the offset is limited, so the wheel cannot be pulled
                // past the end.
                if (!isCyclic && target == 0) {
                    rest = Math.min(rest, 0);
                }
                if (!isCyclic && target == adapter.getItemsCount() - 1) {
                    rest = Math.max(rest, 0);
                }
                // setCurrentItem zeroes scrollOffset, so the leftover is restored after the call.
                setCurrentItem(target);
                scrollOffset = rest;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling; releasing just snaps to the current item.
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
