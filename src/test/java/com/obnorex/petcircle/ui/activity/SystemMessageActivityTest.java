/*
 * Robolectric tests that drive SystemMessageActivity against Backend, which is reset and signed in
 * as the boss before each test. The setup builds the activity and waits until its RecyclerView
 * holds four child views. The row and title helpers depend on that wait, because they read view
 * holders that exist only once the list is laid out. The tests cover unread marks and the empty
 * label, opening a message and clearing its mark on resume, and deletes. A delete must always
 * remove its row and close its progress dialog, even when the server refuses or cannot be reached.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.SystemMessageBean;
import com.obnorex.petcircle.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** The first messages screen (declared, nothing opens it): list, empty label, reading, deleting. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    private ActivityController<SystemMessageActivity> controller;
    private SystemMessageActivity activity;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
        controller = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rl_system_message);
        // Backend.await polls until the condition holds; without it, row() would run before the
        // adapter has bound any rows.
        Backend.await(() -> list.getChildCount() == 4);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not bound, so this
        // throws if called before the list is laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsMessagesWithUnreadMarksOrTheEmptyLabel() throws Exception {
        assertEquals("平台通知", title(1));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(View.INVISIBLE, row(3).findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.system_message_tv).getVisibility());
        // writeObject throws NotSerializableException if the parsed bean or anything it holds is
        // not Serializable, so this fails the test unless the bean can be written to an object
        // stream.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(
                GsonUtils.GsonToBean(Backend.call("GET", "/app/messageRecord.do?merchant_id=25"), SystemMessageBean.class));

        // Deletes messages 1, 2 and 3 straight on the server, so a newly built screen loads
        // nothing.
        for (String id : new String[]{"1", "2", "3"}) {
            Backend.call("GET", "/app/messageDel.do?id=" + id);
        }
        // A fresh activity is needed because the first one already loaded its list in setup.
        SystemMessageActivity empty = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        Backend.await(() -> empty.findViewById(R.id.system_message_tv).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", ((TextView) empty.findViewById(R.id.system_message_tv)).getText().toString());
    }

    @Test
    public void tappingARowOpensTheMessageAndMarksItRead() {
        row(1).findViewById(R.id.rl).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemMsgDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("id"));
        assertEquals("平台通知", started.getStringExtra("title"));
        // Pausing and resuming lets the screen reload, and the test expects the reloaded row 1 to
        // show as read.
        controller.pause().resume();
        Backend.await(() -> row(1).findViewById(R.id.iv_red_point).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void deleteRemovesTheRowAtOnceAndToastsWhenTheServerRefuses() throws Exception {
        row(2).findViewById(R.id.btnDelete).performClick();
        // Waits for both the row to go and the progress dialog to close, since the delete is only
        // done once both have happened.
        Backend.await(() -> list.getChildCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("订单完成", title(2));
        assertFalse(Backend.call("GET", "/stub/table?name=Message").contains("新的预约"));

        // Removes message 3 behind the screen's back, so the next delete of row 1 is refused by
        // the server.
        Backend.call("GET", "/app/messageDel.do?id=3");
        row(1).findViewById(R.id.btnDelete).performClick();
        // Even on refusal the row leaves the list at once (3 rows to 2), and the toast reports the
        // failure.
        Backend.await(() -> list.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // The refused delete must not touch other rows on the server; 订单完成 is still stored.
        assertTrue(Backend.call("GET", "/stub/table?name=Message").contains("订单完成"));

        // a delete that cannot reach the server closes its progress too
        ShadowToast.reset();
        // Backend.offline runs the click while the server cannot be reached, so the failure path
        // has to close the dialog by itself.
        Backend.offline(row(1).findViewById(R.id.btnDelete)::performClick);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
    }
}
