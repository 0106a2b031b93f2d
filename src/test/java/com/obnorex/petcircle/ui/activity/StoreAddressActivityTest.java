/*
 * Drives StoreAddressActivity through Robolectric against the Backend helper, and each test starts
 * from the seed sign-in that setUp writes. open builds the screen with a prefilled street and a
 * merchant id. pick waits on Backend.await until each level of the region dialog lists its name,
 * then taps it, so the picks run in order from province down to street. Saving is checked three
 * ways: it is blocked until a region exists, it finishes with result code 6 and the joined
 * address, or it keeps the screen open after a geocode, server or network failure.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the address (修改地址) with the region picker; saving geocodes and stores it afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StoreAddressActivityTest {

    /**
     * Runs before every test, so each one starts from a freshly reset backend with the signed-in
     * prefs.
     */
    @Before
    public void setUp() throws Exception {
        StoreSteps.signIn();
    }

    /**
     * The id extra picks which merchant record gets saved; the tests use "25", which signIn also
     * writes as merchant_id, and "26".
     */
    private static StoreAddressActivity open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreAddressActivity.class)
                .putExtra("ar", "天河路100号").putExtra("id", id);
        // setup() runs create, start, resume and visible, so the views can be clicked right away.
        return Robolectric.buildActivity(StoreAddressActivity.class, i).setup().get();
    }

    /** Waits for the picker's step to list the name, then taps it. */
    private static void pick(ListView list, String name) {
        // A one-element array is used because the lambda can only capture effectively final
        // locals; it stays -1 until the name appears.
        int[] at = {-1};
        Backend.await(() -> {
            // Scans the whole adapter without breaking, so if a name appears twice the last
            // position wins.
            for (int p = 0; p < list.getAdapter().getCount(); p++) if (name.equals(list.getAdapter().getItem(p))) at[0] = p;
            return at[0] >= 0;
        });
        // Passing a null view works only while the list's click handling uses just the position
        // and id.
        list.performItemClick(null, at[0], at[0]);
    }

    @Test
    public void aRegionMustBeChosenThenTheAddressIsReturnedAndSaved() {
        StoreAddressActivity a = open("25");
        assertEquals("天河路100号", StoreSteps.text(a, R.id.editAdd));
        // With no region chosen yet, save must only toast and leave the screen open.
        a.findViewById(R.id.save).performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.choose_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // Walks the dialog's view tree: the first child of the content frame holds the list as its
        // second child, so a layout change breaks this path.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区", "西溪街道"}) pick(list, name);
        // Picking the fourth level closes the dialog, and the label joins the four names without
        // separators.
        assertFalse(dialog.isShowing());
        assertEquals("浙江省杭州市西湖区西溪街道", StoreSteps.text(a, R.id.choose_add));

        StoreSteps.type(a, R.id.editAdd, "文三路1号");
        a.findViewById(R.id.save).performClick();
        // The screen is still open right after the click and finishes only when the backend
        // answers.
        assertFalse(a.isFinishing());
        Backend.await(a::isFinishing);
        assertEquals(6, shadowOf(a).getResultCode());
        // The returned address is region plus street, while the table keeps the street alone in
        // merchant_address, beside separate province, city and area fields and the geocoded
        // coordinates.
        assertEquals("浙江省杭州市西湖区西溪街道文三路1号", shadowOf(a).getResultIntent().getStringExtra("add"));
        assertTrue(StoreSteps.table("Merchant").matches("(?s).*\"merchant_address\":\"文三路1号\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"area\":\"西湖区\",\"longitude\":\"120.142\",\"latitude\":\"30.278\".*"));
    }

    /** An address the geocoder can't place, a save the server refuses, or no network keeps the screen open. */
    @Test
    public void aFailedGeocodeOrSaveKeepsTheScreen() {
        StoreAddressActivity a = open("26");
        // Types the region straight into the label and skips the picker; after settle the screen
        // has still not finished.
        StoreSteps.type(a, R.id.choose_add, "江苏省南京市");
        a.findViewById(R.id.save).performClick();
        Backend.settle();
        assertFalse(a.isFinishing());
        StoreSteps.type(a, R.id.choose_add, "浙江省杭州市");
        a.findViewById(R.id.save).performClick();
        Backend.await(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The toast is read right after the offline block, without any wait.
        Backend.offline(() -> a.findViewById(R.id.save).performClick());
        assertEquals("网络异常,请检查网络~", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backReturnsAnEmptyAddress() {
        StoreAddressActivity a = open("25");
        // The back control finishes at once with result code 6 and an empty add extra.
        a.findViewById(R.id.zuo_img).performClick();
        assertTrue(a.isFinishing());
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("add"));
    }
}
