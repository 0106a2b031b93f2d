/*
 * Covers the system message list. The signIn setup resets the backend and signs in as the boss.
 * open builds the screen and waits until the RecyclerView holds the refresh header plus the wanted
 * number of rows. row, text and unread then read views by adapter position, where position 0 is
 * the header. drag sends a synthetic down, move and up gesture, used both to pull the list down
 * and to swipe a row left to its delete button. Changes are made through backend calls and checked
 * against the list, the details screen and the Message table.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** The 消息 entry of the 我的 tab: messages with unread marks, reading one, swiping one away. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivity2Test {

    /**
     * Set by open, and each call replaces it with a new screen.
     */
    private SystemMessageActivity2 activity;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    private void open(int rows) {
        activity = Robolectric.buildActivity(SystemMessageActivity2.class).setup().get();
        list = activity.findViewById(R.id.rl_system_message);
        // The child count is the header plus the rows, so three messages mean four children.
        Backend.await(() -> list.getAdapter() != null && list.getChildCount() == rows + 1);
    }

    /** The row at a list position (the refresh header is position 0). */
    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // this works only for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private boolean unread(int position) {
        // A visible red point marks a message as unread.
        return row(position).findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE;
    }

    /**
     * Starts at (200, 20) and moves in five steps of dx/5 and dy/5, 10 ms apart, then lifts at
     * t+60. For dx of -300, each move shifts x by -60, ending at x = -100.
     */
    static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 200, y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void showsTheShopsMessagesNewestFirstWithUnreadMarksAndPullsToRefresh() throws Exception {
        open(3);
        assertEquals("系统消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("平台通知", text(1, R.id.tv_title));
        assertTrue(text(1, R.id.tv_content).startsWith("冬季驱虫季活动已上线"));
        assertEquals("新的预约", text(2, R.id.tv_title));
        assertEquals("订单完成", text(3, R.id.tv_title));
        assertTrue(unread(1));
        assertTrue(unread(2));
        assertFalse(unread(3));

        // Deletes message 2 on the server behind the list's back, so only a refresh can show it
        // gone.
        Backend.call("GET", "/app/messageDel.do?id=2");
        // A 400 px downward pull on the list triggers the refresh.
        drag(list, 0, 400);
        // Three items is the header plus the two remaining messages.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        // After the refresh the header shows empty text.
        assertEquals("", ((TextView) list.getChildAt(0)).getText().toString());
        // Measures and lays out again so that the new rows get view holders before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("订单完成", text(2, R.id.tv_title));
    }

    @Test
    public void openingAMessageShowsItsDetailAndItStaysRead() throws Exception {
        open(3);
        // Tapping a row marks it read and opens the details screen with its id, title and time.
        row(2).findViewById(R.id.layout_content).performClick();
        Backend.await(() -> !unread(2));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemMsgDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));
        assertEquals("新的预约", started.getStringExtra("title"));

        SystemMsgDetailsActivity details = Robolectric.buildActivity(SystemMsgDetailsActivity.class, started).setup().get();
        TextView contents = details.findViewById(R.id.tv_msg_contents);
        // The detail contents load from the backend after the screen starts.
        Backend.await(() -> contents.getText().length() > 0);
        assertEquals("新的预约", ((TextView) details.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(started.getStringExtra("time"), ((TextView) details.findViewById(R.id.tv_msg_time)).getText().toString());
        assertTrue(contents.getText().toString().startsWith("顾客陈先生预约了"));

        // Reopening reads the list from the server again, so the read state must have been stored
        // there.
        open(3);
        assertFalse(unread(2));
        assertTrue(unread(1));
    }

    @Test
    public void swipingARowRevealsDeleteWhichRemovesTheMessage() throws Exception {
        open(3);
        // A 300 px left swipe scrolls the row open to show tv_delete.
        drag(row(2), -300, 0);
        assertTrue(row(2).getScrollX() > 0);
        row(2).findViewById(R.id.tv_delete).performClick();
        // After the delete the list holds the header and two rows, and "订单完成" moves up to position
        // 2.
        Backend.await(() -> list.getChildCount() == 3);
        assertEquals("平台通知", text(1, R.id.tv_title));
        assertEquals("订单完成", text(2, R.id.tv_title));
        assertFalse(Backend.call("GET", "/stub/table?name=Message").contains("新的预约"));

        // Reopening with two rows confirms that the delete persisted.
        open(2);
        assertEquals("订单完成", text(2, R.id.tv_title));
    }

    @Test
    public void aDeleteTheServerRefusesLeavesTheRow() throws Exception {
        open(3);
        // The server call comes first; the row 1 delete that follows is refused.
        Backend.call("GET", "/app/messageDel.do?id=3");
        row(1).findViewById(R.id.tv_delete).performClick();
        // Waits for the progress dialog to close, not for a change in the list.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, list.getChildCount());
        assertEquals("平台通知", text(1, R.id.tv_title));
    }

    @Test
    public void aFailedRefreshOrDeleteLeavesTheRowsUsable() throws Exception {
        open(3);
        // An offline refresh must leave the rows clickable.
        Backend.offline(() -> drag(list, 0, 400));
        row(2).findViewById(R.id.layout_content).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // An offline delete closes the dialog and keeps all four children.
        Backend.offline(() -> row(1).findViewById(R.id.tv_delete).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, list.getChildCount());
    }
}
