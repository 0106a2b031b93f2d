/*
 * State is initPosition plus totalScrollY. The index is found by rounding totalScrollY to whole
 * rows and then wrapping it when looping or clamping it otherwise. Touches go through a
 * GestureDetector. Drags change totalScrollY directly. Flings and taps start a daemon Timer that
 * runs a task every 10 ms. An up or cancel with no timer running sends 2000 to the handler.
 * setArrayList and setInitPosition cancel any timer and reset the offset to zero.
 */
package com.obnorex.petcircle.datapicket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮控件: 竖直滚动的文字列表, 中间一行是选中项.
 * 拖动跟手, 快速滑动由 LoopTimerTask 惯性滑行, 点上下的行由 MyTimerTask 滚过去; 停下后对齐到最近的一项并通知 LoopListener.
 */
public class LoopView extends View {
    /**
     * Rows that fit in the view's height; onDraw also draws one extra row above and one below.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Receives message 2000 from onTouchEvent and message 3000 from snapToNearestItem.
     */
    android.os.Handler handler;
    /** 相对初始项 initPosition 滚过的像素 */
    int totalScrollY;
    /**
     * When true, indices wrap modulo the list size; when false, scrolling and selection are
     * clamped to the ends.
     */
    boolean isLoop = true;
    /** 行高 = 字号 textHeight 的 lineSpacingMultiplier 倍 */
    float lineSpacingMultiplier = 2.0F;
    /**
     * Text size in px, rounded up: 16sp at a scaled density of 3 gives 48, so a row is 96 px.
     */
    int textHeight;
    /**
     * Once set through setInitPosition it lies in 0..size-1, or is 0 on an empty list.
     */
    int initPosition;
    List<String> arrayList = new ArrayList<>();

    private final Paint paint;
    private final Paint selectedPaint;
    private final Paint linePaint;
    private final GestureDetector gestureDetector;
    /**
     * Null means nothing is animating, which onTouchEvent checks. Flings and taps replace it, and
     * a new touch down cancels it.
     */
    private Timer timer;
    private LoopListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setColor(0xFFAFAFAF);
        selectedPaint = new Paint(paint);
        selectedPaint.setColor(0xFF333333);
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        textHeight = (int) Math.ceil(paint.getTextSize());
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or tap animation, so the finger takes over from the
                // current offset.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new one, so moving the finger up raises
                // totalScrollY and brings later items to the center.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    // The non-looping range runs from -initPosition to size-1-initPosition rows.
                    // With 10 items, initPosition 3 and 96 px rows, that is -288..576 px.
                    totalScrollY = Math.max((int) (-initPosition * itemHeight()),
                            Math.min((int) ((arrayList.size() - 1 - initPosition) * itemHeight()), totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A daemon timer thread does not keep the process alive; the task is handed its
                // own timer.
                timer = new Timer(true);
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows from the center to the tap. In a 480 px view with 96 px rows, a tap at y
                // 400 gives round(160/96) = 2.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                int target = getSelectItem(LoopView.this) + rows;
                if (!isLoop) {
                    // Without looping, the target is clamped to a real item, so a tap past the
                    // last row scrolls only to the last item.
                    target = Math.max(0, Math.min(arrayList.size() - 1, target));
                }
                timer = new Timer(true);
                timer.schedule(new MyTimerTask(LoopView.this, target, timer), 0, 10);
                return true;
            }
        });
        // With long press on, a slow press-and-hold would stop later scroll and tap callbacks.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /** 换一组数据, 尽量保持当前选中的序号 */
    public void setArrayList(List<String> list) {
        // Reads the index under the old list first, so the new list opens at the same index,
        // clamped to its size.
        int selected = getSelectItem(this);
        arrayList = list;
        setInitPosition(selected);
    }

    public void setInitPosition(int position) {
        // Zeroing the offset makes the view rest exactly on the index; 7 on a 5-item list becomes
        // 4.
        cancelTimer();
        initPosition = Math.max(0, Math.min(arrayList.size() - 1, position));
        totalScrollY = 0;
        invalidate();
    }

    float itemHeight() {
        // Row height in px, e.g. 2.0 * 48 = 96.
        return lineSpacingMultiplier * textHeight;
    }

    /** 当前在中间一行的项 */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        if (size == 0) {
            return 0;
        }
        // initPosition 2, totalScrollY 150 and 96 px rows give 2 + round(1.5625) = 4.
        int item = loopView.initPosition + Math.round(loopView.totalScrollY / loopView.itemHeight());
        if (loopView.isLoop) {
            // Java's % keeps the dividend's sign, so adding size keeps the result non-negative: -1
            // on 5 items becomes 4.
            return (item % size + size) % size;
        }
        return Math.max(0, Math.min(size - 1, item));
    }

    /** 滑动停止: 对齐到最近的一项 */
    static void snapToNearestItem(LoopView loopView) {
        loopView.timer = null;
        // Same rounding as getSelectItem, clamped without looping so the rest position is a real
        // item; 150 px with 96 px rows snaps to 192.
        int steps = Math.round(loopView.totalScrollY / loopView.itemHeight());
        if (!loopView.isLoop) {
            steps = Math.max(-loopView.initPosition, Math.min(loopView.arrayList.size() - 1 - loopView.initPosition, steps));
        }
        loopView.totalScrollY = Math.round(steps * loopView.itemHeight());
        loopView.invalidate();
        // Sent only after the offset is final, so the handler sees the settled index.
        loopView.handler.sendEmptyMessage(3000);
    }

    /** 已对齐: 通知选中项 */
    void notifyItemSelected() {
        if (listener != null) {
            listener.onItemSelect(getSelectItem(this));
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Must follow gestureDetector.onTouchEvent, because a fling or tap on this same up sets
        // timer there; in that case no 2000 is sent.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && timer == null) {
            handler.sendEmptyMessage(2000);
        }
        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread so it no longer scrolls a detached view.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at VISIBLE_ITEMS rows whatever the parent asks, e.g. 5 * 96 = 480 px;
        // the width follows the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight() * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // floor rather than a cast, so negative offsets split correctly: -50 px with 96 px rows
        // gives steps -1 and offset 46.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Draws rows -3..3 around the center, one past each visible edge, so rows sliding into
        // view are drawn too.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int item = initPosition + steps + i;
            if (isLoop) {
                item = (item % size + size) % size;
            } else if (item < 0 || item >= size) {
                continue;
            }
            // Row i sits i rows from the center, shifted up by the partial offset.
            float y = centerY + i * itemHeight - offset;
            // Whichever row lies within half a row of the center uses the dark selected paint.
            Paint p = Math.abs(y - centerY) <= itemHeight / 2 ? selectedPaint : paint;
            // Subtracting the mean of ascent and descent centers the text vertically on y.
            canvas.drawText(arrayList.get(item), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, p);
        }
    }
}
