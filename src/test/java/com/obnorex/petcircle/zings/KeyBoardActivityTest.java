/*
 * Follows the manual check-code path against Backend, signed in as the boss. CaptureActivity's
 * input button starts KeyBoardActivity, keys are pressed by label, and OK looks the code up. A
 * known code opens OrderDetailsActivity1 with its order number and finishes the keypad; confirming
 * there needs a beautician chosen, then writes the order's status and cashier and shows a success
 * dialog whose button returns to MainActivity with CLEAR_TOP. Empty and unknown codes only toast,
 * and cancel or a first back press hides the keypad panel without leaving.
 */
package com.obnorex.petcircle.zings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.ui.activity.MainActivity;
import com.obnorex.petcircle.ui.activity.OrderDetailsActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 扫码 without payment extras: the manual check-code entry, the order it finds and finishing it. */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset data and a boss session, since the order lookup and update
        // go through Backend.
        Backend.reset();
        Backend.signInAsBoss();
    }

    /** CashierFragment's 扫码 opens CaptureActivity without extras; its manual entry opens the keypad. */
    private KeyBoardActivity openKeypad() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The input-code button starts the keypad; its Intent is reused to build KeyBoardActivity
        // so it gets whatever extras capture sent.
        capture.findViewById(R.id.btn_input_code).performClick();
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(KeyBoardActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KeyBoardActivity.class, next).setup().get();
    }

    /** Taps the keys of the on-screen keypad. */
    private static void type(Activity activity, String... keys) {
        // Clicks every button whose label equals the key, so a label shared by two buttons would
        // press both.
        ViewGroup pad = (ViewGroup) activity.findViewById(R.id.keyboard_view);
        for (String key : keys) {
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (((TextView) row.getChildAt(k)).getText().toString().equals(key)) row.getChildAt(k).performClick();
                }
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCheckCodeOpensTheOrderWhichIsFinishedWithABeautician() throws Exception {
        KeyBoardActivity keypad = openKeypad();
        // Seven digits and a delete leave six, 381624, before OK.
        type(keypad, "3", "8", "1", "6", "2", "4", "9", "删除", "确定");
        assertEquals("381624", text(keypad, R.id.et_price));
        // The lookup finishes later, so the test waits; peek leaves the Intent queued for the next
        // line to take.
        Backend.await(() -> shadowOf(keypad).peekNextStartedActivity() != null);
        Intent next = shadowOf(keypad).getNextStartedActivity();
        assertEquals(OrderDetailsActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("20261212093001001", next.getStringExtra("order_no"));
        // The keypad finishes itself after opening the order, so back from the details does not
        // return to it.
        assertTrue(keypad.isFinishing());

        OrderDetailsActivity1 details = Robolectric.buildActivity(OrderDetailsActivity1.class, next).setup().get();
        assertEquals("20261212093001001", text(details, R.id.tv_order_number));
        assertEquals("13900000011", text(details, R.id.tv_phone));
        assertEquals("2026-12-12 09:30", text(details, R.id.tv_order_time));
        assertEquals("2026-12-12 14:00", text(details, R.id.tv_arrive_time));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        ListView staff = (ListView) details.findViewById(R.id.listview);
        assertEquals(2, staff.getAdapter().getCount());
        // Passing a null convertView makes the adapter build the second staff row afresh to read
        // its name.
        assertEquals("李小美", ((TextView) staff.getAdapter().getView(1, null, staff).findViewById(R.id.tv_name)).getText().toString());

        details.findViewById(R.id.btn_sure).performClick();
        // Confirming without a chosen beautician only toasts; nothing is sent.
        assertEquals("请选择美容师", ShadowToast.getTextOfLatestToast());

        // Selects the second staff row, position 1 with id 1, before confirming again.
        staff.performItemClick(staff.getAdapter().getView(1, null, staff), 1, 1);
        details.findViewById(R.id.btn_sure).performClick();
        // The update is done once the success dialog shows, so the order table is read only after
        // that.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String orders = Backend.call("GET", "/stub/table?name=Order");
        // (?s) lets .* cross line breaks, and [^}]* keeps all three fields inside the same JSON
        // object, so fields of different orders cannot combine into a match.
        assertTrue(orders.matches("(?s).*\"order_no\":\"20261212093001001\"[^}]*\"order_status\":\"2\"[^}]*\"cashier\":\"李小美\".*"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_success).performClick();
        // The success button starts MainActivity; the flag check tests the single CLEAR_TOP bit,
        // ignoring any other flags set.
        Intent home = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() {
        KeyBoardActivity keypad = openKeypad();
        type(keypad, "确定");
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        type(keypad, "1", "2", "3", "4", "5", "6", "确定");
        // Six digits pass the keypad but the lookup rejects them; the toast comes after the
        // backend replies, and the keypad stays open.
        Backend.await(() -> "校验码错误或订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(keypad.isFinishing());
    }

    @Test
    public void cancelAndBackHideTheKeypadBeforeLeaving() {
        KeyBoardActivity keypad = openKeypad();
        View panel = keypad.findViewById(R.id.ll_price_select);
        assertEquals(View.VISIBLE, panel.getVisibility());
        type(keypad, "取消");
        assertEquals(View.GONE, panel.getVisibility());

        ((EditText) keypad.findViewById(R.id.et_price)).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first back press only hides the shown panel; the second finishes the activity.
        keypad.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(keypad.isFinishing());
        keypad.onBackPressed();
        assertTrue(keypad.isFinishing());
    }
}
