/*
 * Tests the beautician management hub and its two forms, secondment and recruitment. Both forms
 * check their fields in a fixed order and show one toast per missing field before anything is
 * saved. The pick helper opens a picker dialog, moves its wheel with synthetic taps and confirms
 * it. The requests helper reads back the Recruitment table, so the tests can check what each form
 * stored: type "2" for a secondment and "1" for recruitment.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Beautician secondment and recruitment, with the datapicket pickers. */
@RunWith(RobolectricTestRunner.class)
public class BeauticianManagementActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    /** Opens a picker by its row, taps the wheel `rows` lines below the middle (on wheel `wheel`) and confirms. */
    private static void pick(Activity activity, int row, int wheel, int rows) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog lay out, so the wheel has a real height before
        // taps are placed relative to it.
        shadowOf(Looper.getMainLooper()).idle();
        if (rows != 0) {
            View loop = dialog.findViewById(wheel);
            // Assumes five lines are visible on the wheel, so one line is a fifth of its height.
            // For example, on a 500 px wheel, rows 1 taps at 250 + 100 = 350, one line below the
            // centre, and rows -1 taps at 150, one line above it.
            float y = loop.getHeight() / 2f + rows * loop.getHeight() / 5f;
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
            loop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            loop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
            // A one-second wall-clock wait gives the wheel time to settle on the tapped line
            // before confirm reads it.
            long end = System.currentTimeMillis() + 1000;
            Backend.await(() -> System.currentTimeMillis() > end);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog must close on confirm, or the next pick would find this same dialog as the
        // latest one.
        assertFalse(dialog.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String requests() throws Exception {
        return Backend.call("GET", "/stub/table?name=Recruitment");
    }

    @Test
    public void entriesOpenSecondmentAndRecruitment() {
        BeauticianManagementActivity screen = Robolectric.buildActivity(BeauticianManagementActivity.class).setup().get();
        screen.findViewById(R.id.jiediao).performClick();
        assertEquals(JieDiaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.zhaopin).performClick();
        assertEquals(ZhaoPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondsABeauticianWithLevelAndDates() throws Exception {
        JieDiaoActivity screen = Robolectric.buildActivity(JieDiaoActivity.class).setup().get();
        screen.findViewById(R.id.addBeaut).performClick();
        // Each tap on add with the next field unset shows that field's prompt, so the order
        // checked is level, then start, then end.
        assertEquals("请选择级别", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.relative1, R.id.loop_data, 1);
        assertEquals("高级", text(screen, R.id.jibie));
        screen.findViewById(R.id.addBeaut).performClick();
        assertEquals("请选择借调开始时间", ShadowToast.getTextOfLatestToast());
        LocalDate today = LocalDate.now();
        // Zero rows leaves the day wheel where it opened, which the next assertion expects to be
        // today.
        pick(screen, R.id.relative2, R.id.loop_day, 0);
        assertEquals(today.toString(), text(screen, R.id.starttime));
        screen.findViewById(R.id.addBeaut).performClick();
        assertEquals("请选择借调结束时间", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.relative3, R.id.loop_month, 1);
        // The end picker moves the month wheel one line on. The expected date is the next month in
        // today's year, with today's day clamped to that month's length. So the 31st before a
        // 30-day month becomes the 30th, and the last month of the year wraps to the first month
        // of the same year, not the next.
        LocalDate end = today.withDayOfMonth(1).plusMonths(1);
        end = end.withYear(today.getYear()).withDayOfMonth(Math.min(today.getDayOfMonth(), end.lengthOfMonth()));
        assertEquals(end.toString(), text(screen, R.id.endtime));
        // Nothing is stored while the form is incomplete.
        assertFalse(requests().contains("\"type\":\"2\""));

        screen.findViewById(R.id.addBeaut).performClick();
        assertTrue(screen.isFinishing());
        // The screen finishes before the save reply, and the success toast follows once the reply
        // arrives.
        Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String rows = requests();
        // The table text is passed as the failure message, so a failed match prints every stored
        // row.
        assertTrue(rows, rows.contains("\"merchant_id\":\"25\",\"mshop\":\"25\",\"type\":\"2\",\"mlevel\":\"高级\""));
        assertTrue(rows, rows.contains("\"starttime\":\"" + today + "\",\"endtime\":\"" + end + "\""));
    }

    @Test
    public void postsARecruitmentWithTheFourPickersAndTheSalary() throws Exception {
        ZhaoPinActivity screen = Robolectric.buildActivity(ZhaoPinActivity.class).setup().get();
        String[] checks = {"请选择美容师级别", "请选择到岗时间", "请选择性别", "请选择美容师年龄", "请输入期望薪资"};
        int[] rows = {R.id.relative1, R.id.relative2, R.id.relative3, R.id.relative4};
        // There are five prompts but only four pickers. Each pass taps send, checks the prompt for
        // the first empty field, then fills it. The last pass only checks the salary prompt.
        for (int i = 0; i < checks.length; i++) {
            screen.findViewById(R.id.send).performClick();
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            if (i < rows.length) {
                // Wheel offsets per picker are 0, 0, -1 and 2. The third wheel moves one line up
                // and the fourth two lines down, which gives the choices asserted below.
                pick(screen, rows[i], R.id.loop_data, i == 3 ? 2 : i == 2 ? -1 : 0);
            }
        }
        assertEquals("中级", text(screen, R.id.jibies));
        assertEquals("一月内", text(screen, R.id.jobtime));
        assertEquals("女生", text(screen, R.id.sex));
        assertEquals("40岁以上", text(screen, R.id.age));
        // Without a salary, the form stays open.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.money)).setText("6000");
        screen.findViewById(R.id.send).performClick();
        assertTrue(screen.isFinishing());
        Backend.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests().contains("\"merchant_id\":\"25\",\"mshop\":\"25\",\"type\":\"1\",\"mlevel\":\"中级\","
                + "\"mjobtime\":\"一月内\",\"msex\":\"女生\",\"mage\":\"40岁以上\",\"mmoney\":\"6000\""));
    }
}
