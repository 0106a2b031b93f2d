/*
 * Drives the account-settings screen through the app's own navigation: reset Backend, sign in,
 * open the main screen, tap the mine tab and then the account entry, and build the account
 * activity from the intent that entry started. One test checks the account shown and the
 * change-password link. The other checks that logging out starts sign-in with clear-top, finishes
 * both screens and blanks the stored token and merchant id.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Account security from the 我的 tab: the account shown, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSetActivityTest {

    private ActivityController<MainActivity> home;
    private AccountSetActivity account;

    @Before
    public void setUp() throws Exception {
        // Reset comes before sign-in so that no session or data from an earlier test carries into
        // this one.
        Backend.reset();
        Backend.signInAsBoss();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.rb_mine).performClick();
        // The account entry exists only once the tab switch has built it, so the click waits for
        // the view instead of running at once on a null.
        Backend.await(() -> main.findViewById(R.id.tv_account_set) != null);
        main.findViewById(R.id.tv_account_set).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountSetActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent rather than a new one keeps any extras the entry put
        // on it.
        account = Robolectric.buildActivity(AccountSetActivity.class, started).setup().get();
    }

    @After
    public void tearDown() {
        // Only the main screen has a controller kept here, so it is the one taken through pause,
        // stop and destroy.
        home.pause().stop().destroy();
    }

    @Test
    public void showsSignedInAccountAndOpensChangePassword() {
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.login_zh)).getText().toString());

        account.findViewById(R.id.update_pwd).performClick();
        assertEquals(UpdatePwdActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsSessionAndReturnsToSignIn() {
        account.findViewById(R.id.btn_login).performClick();

        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out must also finish the main screen opened in setUp, which is why that activity
        // is checked alongside the account screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.get().isFinishing());
        assertTrue(account.isFinishing());
        // With an empty default and an empty expected value, the check passes whether the key was
        // removed or blanked.
        assertEquals("", SharedPreUtils.getString("login_token", "", account));
        assertEquals("", SharedPreUtils.getString("merchant_id", "", account));
    }
}
