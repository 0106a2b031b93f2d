/*
 * Robolectric tests of two forms, both run with Backend reset and signed in as the boss.
 * FilterActivity sends a report by e-mail after its date and address checks. WithdrawActivity
 * saves a personal or company withdrawal account after its field checks and an SMS code. The tap
 * helper clears toasts before each click, so the text it returns belongs to that click alone. The
 * smsCode helper runs the phone checks, requests a code and reads back the code Backend recorded,
 * which the tests then type in. Each successful path is confirmed twice: by the screen finishing,
 * and by the row Backend stored.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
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

/** The e-mailed report, and adding a personal and a company withdrawal account with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the button and returns the toast it gives. */
    private static String tap(Activity activity, int id) {
        // Without the reset, a click that raises no toast would return the previous click's text.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void reportIsEmailedAfterItsFourChecks() throws Exception {
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // With nothing chosen, the start date is the first check.
        assertEquals("请选择开始时间", tap(screen, R.id.btn_hold));
        // Each row opens a date dialog; the main looper is idled so the dialog is set up before
        // its confirm button takes the preselected date.
        for (int row : new int[]{R.id.starttime_rl, R.id.endtime_rl}) {
            screen.findViewById(row).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(R.id.tv_confirm).performClick();
            // After only the start date is set, the end date is what the form asks for next.
            if (row == R.id.starttime_rl) assertEquals("请选择结束时间", tap(screen, R.id.btn_hold));
        }
        // The end date defaults to today, taken here in the JVM's default time zone.
        String today = LocalDate.now().toString();
        assertEquals(today, ((TextView) screen.findViewById(R.id.endtime_tv)).getText().toString());
        assertEquals("请输入要发送的邮箱", tap(screen, R.id.btn_hold));
        type(screen, R.id.email_tv, "boss@shop");
        assertEquals("请输入正确的邮箱", tap(screen, R.id.btn_hold));
        type(screen, R.id.email_tv, "boss@shop.cn");
        tap(screen, R.id.btn_hold);
        Backend.await(screen::isFinishing);
        assertEquals("报表已发送至您的邮箱", ShadowToast.getTextOfLatestToast());
        String outbox = Backend.call("GET", "/stub/table?name=ReportRequest");
        // The stored request must hold the address, a start time beginning with today's date and
        // the summary line; the table text is the failure message.
        assertTrue(outbox, outbox.contains("\"email\":\"boss@shop.cn\"") && outbox.contains("\"starttime\":\"" + today)
                && outbox.contains("合计 1 笔 45.00"));
    }

    /** Asks for an SMS code for the phone (after the phone checks) and returns the code the stand-in sent. */
    private static String smsCode(WithdrawActivity screen) throws Exception {
        // The checks run in order: an empty phone first, then a 7-digit number rejected as badly
        // formed, then the 11-digit number accepted.
        assertEquals("请输入手机号码", tap(screen, R.id.btn_send_code));
        type(screen, R.id.et_phone, "1380000");
        assertEquals("手机号格式不正确", tap(screen, R.id.btn_send_code));
        type(screen, R.id.et_phone, "13800000001");
        // A plain click rather than tap, so the await below waits for the 发送成功 toast from the send
        // request.
        screen.findViewById(R.id.btn_send_code).performClick();
        Backend.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code Backend recorded as sent to this number.
        return Backend.smsCode("13800000001");
    }

    @Test
    public void personalAccountWithItsChecks() throws Exception {
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("请输入开户银行", tap(screen, R.id.btn_hold));
        type(screen, R.id.et_bank_name, "工商银行天河支行");
        assertEquals("请输入银行卡号", tap(screen, R.id.btn_hold));
        // The card number is checked while it is typed, with no button, so the toast is cleared
        // first to catch the one the typing raises.
        ShadowToast.reset();
        type(screen, R.id.et_bank_number, "1234");
        assertEquals("*银行卡卡号输入错误", ShadowToast.getTextOfLatestToast());
        // A rejected number such as 1234 is also wiped from the field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_bank_number)).getText().toString());
        type(screen, R.id.et_bank_number, "6222021234567890123");
        assertEquals("请输入开户人姓名", tap(screen, R.id.btn_hold));
        type(screen, R.id.et_holder_name, "张明");
        assertEquals("请输入短信验证码", tap(screen, R.id.btn_hold));
        String code = smsCode(screen);
        // Picks a code that is sure to differ from the real one.
        type(screen, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(screen, R.id.btn_hold);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A refused code must leave the WithdrawAccount table empty.
        assertEquals("[]", Backend.call("GET", "/stub/table?name=WithdrawAccount"));
        type(screen, R.id.et_code, code);
        tap(screen, R.id.btn_hold);
        Backend.await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String accounts = Backend.call("GET", "/stub/table?name=WithdrawAccount");
        assertTrue(accounts, accounts.contains("\"bank_account\":\"6222021234567890123\"") && accounts.contains("\"realname\":\"张明\""));
    }

    @Test
    public void companyAccountShowsAndSavesTheCompanyName() throws Exception {
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // Switching to a company account shows the company holder block and hides the personal
        // one.
        screen.findViewById(R.id.ll_withdraw_company).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_company_holder).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_personal_holder).getVisibility());
        type(screen, R.id.et_bank_name, "建设银行");
        type(screen, R.id.et_bank_number, "6217001234567890");
        type(screen, R.id.et_holder_name, "张明");
        assertEquals("请输入公司名称", tap(screen, R.id.btn_hold));
        type(screen, R.id.et_company_name, "广州宠物圈示范店有限公司");
        assertEquals("请输入短信验证码", tap(screen, R.id.btn_hold));
        type(screen, R.id.et_code, smsCode(screen));
        tap(screen, R.id.btn_hold);
        Backend.await(screen::isFinishing);
        String accounts = Backend.call("GET", "/stub/table?name=WithdrawAccount");
        // For a company account, the company name is stored as realname, and the personal holder
        // name typed earlier is not stored at all.
        assertTrue(accounts, accounts.contains("\"realname\":\"广州宠物圈示范店有限公司\"") && !accounts.contains("张明"));
    }
}
