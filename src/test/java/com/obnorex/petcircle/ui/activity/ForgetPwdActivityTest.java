/*
 * Robolectric tests for the password-reset screen: a clerk resets a password through an SMS code
 * and then signs in with it, and each refused attempt leaves the stored passwords unchanged. Each
 * test starts from a reset Backend and a freshly set-up activity. Clicks then wait on
 * LoginActivityTest's settled condition so that asynchronous replies land before any assertion
 * runs. Stored rows are checked by fetching a stub table as JSON text and searching it for
 * substrings.
 */
package com.obnorex.petcircle.ui.activity;

import android.widget.EditText;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * The screen under test, rebuilt through create, start and resume before every test.
     */
    private ForgetPwdActivity forget;

    @Before
    public void setUp() throws Exception {
        // Backend is reset before the activity is built, so the screen's first requests meet the
        // state this test starts from.
        Backend.reset();
        forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    private void click(int id) {
        forget.findViewById(id).performClick();
        // A click may start a request; waiting here lets toasts, started activities and table
        // changes appear before the next step reads them.
        Backend.await(LoginActivityTest::settled);
    }

    @Test
    public void clerkResetsPasswordAndSignsInWithIt() throws Exception {
        // rb_dy picks the clerk role, which is why the Employee table is the one expected to
        // change.
        click(R.id.rb_dy);
        type(R.id.et_input_username, "13800000002");
        click(R.id.btn_get_check_number);
        // The code is read back from Backend for this phone only after btn_get_check_number has
        // asked for one.
        type(R.id.et_input_register_check, Backend.smsCode("13800000002"));
        type(R.id.et_pwd_userpwd, "abc12345");
        click(R.id.btn_login);
        assertEquals(SetUpPwdSuccessActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forget.isFinishing());
        // The Employee row takes the new password while the Merchant row keeps its seeded one, so
        // the role choice decides which table is written.
        assertTrue(Backend.call("GET", "/stub/table?name=Employee").contains("\"password\":\"abc12345\""));
        assertTrue(Backend.call("GET", "/stub/table?name=Merchant").contains("\"password\":\"123456a\""));

        // A fresh login screen proves the new password works and that the stored role pref is the
        // clerk's.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.signIn(login, "13800000002", "abc12345");
        assertEquals("dianyuan", LoginActivityTest.pref("zhiwei"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetChecks() throws Exception {
        // Each refusal has its own toast: submitting before any code is requested, then asking for
        // a code with no phone.
        click(R.id.btn_login);
        assertEquals(forget.getString(R.string.iphone_send_smscode), ShadowToast.getTextOfLatestToast());
        click(R.id.btn_get_check_number);
        assertEquals(forget.getString(R.string.input_phone_num), ShadowToast.getTextOfLatestToast());
        // Seven digits, short of the eleven the valid numbers here have, gives the format toast.
        type(R.id.et_input_username, "1380000");
        click(R.id.btn_get_check_number);
        assertEquals(forget.getString(R.string.phone_format_not_correct), ShadowToast.getTextOfLatestToast());
        type(R.id.et_input_username, "13800000001");
        click(R.id.rb_sj);
        click(R.id.btn_get_check_number);
        type(R.id.et_pwd_userpwd, "abc12345");
        // A code has been requested but its field is empty, so the missing-code toast appears even
        // though a password is filled.
        click(R.id.btn_login);
        assertEquals(forget.getString(R.string.input_phone_verification_code), ShadowToast.getTextOfLatestToast());
        String code = Backend.smsCode("13800000001");
        // Picks a six-digit value that differs from the real code whatever it is, so the
        // wrong-code path is always taken.
        type(R.id.et_input_register_check, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity and leaves the Merchant password at its seeded value.
        assertNull(shadowOf(forget).getNextStartedActivity());
        assertTrue(Backend.call("GET", "/stub/table?name=Merchant").contains("\"password\":\"123456a\""));
    }
}
