/*
 * Robolectric tests of the sign-in screen: a stored token skipping the form, boss and clerk
 * accounts writing their session into shared preferences, the local input checks and the server's
 * refusal, and the clear, link and double-back controls. Each test gets a freshly built
 * LoginActivity after Backend.reset. signIn fills both fields, clicks the login button and then
 * waits on settled. pref reads the stored values that the assertions compare.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Built anew in setUp, so no test sees another test's typed text, toasts or started intents on
     * this instance.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the activity is built, so whatever the screen reads or sends while
        // it is created comes after it.
        Backend.reset();
        // setup() drives create, start and resume, so the views exist and listeners are attached
        // before any test clicks.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types phone and password and taps 登录; waits until the reply is handled. */
    static void signIn(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_input_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd_userpwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // settled is the condition handed to Backend.await. It is already true when input checks
        // fail and no progress dialog ever appears.
        Backend.await(LoginActivityTest::settled);
    }

    /** No progress dialog is showing any more (a result dialog may be). */
    static boolean settled() {
        // getLatestDialog holds only the newest dialog shown, or null if none has been shown since
        // the reset.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // A CenterDialog counts as settled even while showing, so a result dialog left on screen
        // does not stall the wait.
        return d == null || !d.isShowing() || d instanceof com.obnorex.petcircle.widget.CenterDialog;
    }

    /**
     * The default is "", so a key that was never written compares equal to "". The clerk-only and
     * password assertions rely on this.
     */
    static String pref(String key) {
        return SharedPreUtils.getString(key, "", MyApplication.getInstance());
    }

    @Test
    public void staysSignedIn() {
        // The token is written before a second LoginActivity is built. That activity must then
        // start MainActivity and finish at once instead of showing the form.
        SharedPreUtils.putString("login_token", "t", login);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * The boss account finishes the login screen and stores role, shop id, shop name and a token,
     * but no password and no staff id. MainActivity is then built from the exact intent login
     * asked for.
     */
    @Test
    public void bossSignsInAndHomeShowsThreeTabs() {
        signIn(login, "13800000001", "123456a");
        assertTrue(login.isFinishing());
        assertEquals("boss", pref("zhiwei"));
        assertEquals("25", pref("merchant_id"));
        assertEquals("", pref("yuangongid"));
        assertEquals("宠物圈示范店", pref("merchant_name"));
        assertTrue(pref("login_token").length() > 0);
        assertEquals("", pref("password"));
        Intent next = shadowOf(login).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = home.get();
        // The new MainActivity must have registered itself with the application singleton.
        assertEquals(main, MyApplication.getInstance().getMainActivity());
        String[] tabs = {"收银", "管理", "我的"};
        int[] ids = {R.id.rb_cashier, R.id.rb_manager, R.id.rb_mine};
        for (int i = 0; i < 3; i++) {
            RadioButton tab = main.findViewById(ids[i]);
            assertEquals(tabs[i], tab.getText().toString());
            // Each tab is clicked in order, and the fragment in fl_content must be the very
            // instance FragmentFactory returns for that index.
            tab.performClick();
            // Idling the main looper runs the pending fragment transaction. Without it the
            // container could still hold the previous tab's fragment.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(com.obnorex.petcircle.utils.FragmentFactory.getFragment(i),
                    main.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        }
        // The home screen is taken through its remaining lifecycle so that it does not outlive the
        // test.
        home.pause().stop().destroy();
    }

    @Test
    public void clerkSignsIn() {
        // The clerk account stores its staff id under both yuangongid and uid, and the same shop
        // id as the boss.
        signIn(login, "13800000002", "123456a");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("dianyuan", pref("zhiwei"));
        assertEquals("25", pref("merchant_id"));
        assertEquals("3", pref("yuangongid"));
        assertEquals("3", pref("uid"));
    }

    @Test
    public void signInChecks() {
        // Each call reuses the same screen and overwrites both fields. The order checks phone
        // before password, and a malformed password before any server reply.
        signIn(login, "", "123456a");
        assertEquals(login.getString(R.string.input_phone_num), ShadowToast.getTextOfLatestToast());
        signIn(login, "13800000001", "");
        assertEquals(login.getString(R.string.input_pwd), ShadowToast.getTextOfLatestToast());
        signIn(login, "13800000001", "12#");
        assertEquals(login.getString(R.string.input_rightpwd), ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password reaches the server. Its message is toasted, no token is
        // stored and the screen stays open.
        signIn(login, "13800000001", "654321b");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("login_token"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void clearsPhoneAndOpensOtherScreensAndExits() {
        EditText phone = login.findViewById(R.id.et_input_username);
        View cancel = login.findViewById(R.id.iv_cancel_username);
        phone.setText("138");
        // The clear icon is visible only while the phone field has text. Clicking it empties the
        // field and hides the icon again.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());

        login.findViewById(R.id.tv_forget_pwd).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees the second
        // link's intent and not this one.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_free_night).performClick();
        assertEquals(FreeNightActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The first back press only toasts a prompt. The second finishes the screen and kills the
        // process, which ShadowProcess records instead of performing.
        login.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
