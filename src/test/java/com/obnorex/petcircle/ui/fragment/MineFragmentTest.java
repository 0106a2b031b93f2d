/*
 * Drives the home screen's mine tab through Robolectric against Backend, signed in as the boss.
 * setUp builds MainActivity, clicks the mine radio button and waits until the shop-name and
 * certification labels hold text, so every test starts from a loaded tab. One test changes the
 * certification state with a Backend stub call and expects the label to follow after a pause and
 * resume. The others click the tab's entries and check the Intents MainActivity starts, including
 * the extras it hands to store management. tearDown runs the activity through pause, stop and
 * destroy.
 */
package com.obnorex.petcircle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.ui.activity.AboutActivity;
import com.obnorex.petcircle.ui.activity.MainActivity;
import com.obnorex.petcircle.ui.activity.StoreManagementActivity;
import com.obnorex.petcircle.ui.activity.SystemMessageActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 我的 tab as the home screen shows it: shop name, certification state, its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Backend is reset before signing in so each test sees the same data whatever earlier
        // tests changed.
        Backend.reset();
        Backend.signInAsBoss();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // Clicking rb_mine switches the home screen to the mine tab; the tab's views are then
        // found through the activity.
        main.findViewById(R.id.rb_mine).performClick();
        // The labels fill in after the tab loads, so without this wait the tests would read empty
        // text; the null check covers the tab's views not being attached yet.
        Backend.await(() -> main.findViewById(R.id.tv_certification) != null
                && text(R.id.tv_certification).length() > 0 && text(R.id.tv_shop_name).length() > 0);
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle so it does not carry over into the next test.
        home.pause().stop().destroy();
    }

    /**
     * Casts the view with that id to TextView, so it only works for ids of text views on the main
     * activity.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsShopNameAndCertifiedOnceTheReviewApproves() throws Exception {
        assertEquals("宠物圈示范店", text(R.id.tv_shop_name));
        assertEquals("未认证", text(R.id.tv_certification));

        // The stub request changes the stored certification state; the screen only learns of it
        // when it loads again.
        Backend.call("POST", "/stub/certstate?merchant_id=25&kind=2&status=1");
        // Pausing and resuming is what makes the tab fetch the state again, which the following
        // wait depends on.
        home.pause().resume();
        Backend.await(() -> text(R.id.tv_certification).equals("已认证"));
    }

    @Test
    public void aboutShowsServicePhoneAndDialsIt() {
        main.findViewById(R.id.tv_about).performClick();
        // getNextStartedActivity removes the Intent from Robolectric's queue, so the next call
        // sees the following start.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // Building AboutActivity from the captured Intent gives it the same extras the tab sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        assertEquals("400-800-1234", ((TextView) about.findViewById(R.id.ph)).getText().toString());

        about.findViewById(R.id.ll_call_phone).performClick();
        // The dial Intent must carry the shown number as a tel: URI, so the screen and the dialer
        // agree.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void storeManagementGetsTheCertificationStatesAndMessagesOpen() {
        main.findViewById(R.id.tv_store_management).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreManagementActivity.class.getName(), store.getComponent().getClassName());
        // The extras are read with getStringExtra, so they must have been put as strings; an int
        // extra under the same key would read as null.
        assertEquals("0", store.getStringExtra("status"));
        assertEquals("2", store.getStringExtra("personC"));
        assertEquals("2", store.getStringExtra("enterpriseC"));

        main.findViewById(R.id.tv_message).performClick();
        assertEquals(SystemMessageActivity2.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
