/*
 * Robolectric test of the keypad screen MengActivity, driven by clicking its key views the way a
 * user taps them. Confirming with nothing typed shows a toast and leaves the screen open. A typed
 * code finishes the screen with result code 1 and returns the code in the "s" extra. The type
 * helper is shared with MengTest.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The product-code keypad, opened as CommodityPurchaseActivity's code field opens it. */
@RunWith(RobolectricTestRunner.class)
public class MengActivityTest {

    /** Taps the keys of the on-screen keypad. */
    static void type(Activity activity, String... keys) {
        // Each child of keyboard_view is taken as a row ViewGroup, and each row's children are
        // taken as TextView keys.
        ViewGroup pad = (ViewGroup) activity.findViewById(R.id.keyboard_view);
        // Keys are clicked in the order given. A label that matches no key is skipped silently,
        // and a label found on two keys clicks both.
        for (String key : keys) {
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (((TextView) row.getChildAt(k)).getText().toString().equals(key)) row.getChildAt(k).performClick();
                }
            }
        }
    }

    @Test
    public void theTypedCodeComesBackWithResultOneAndAnEmptyOneIsRefused() {
        MengActivity meng = Robolectric.buildActivity(MengActivity.class).setup().get();
        type(meng, "确定");
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        assertFalse(meng.isFinishing());

        // Traced: "692" plus four "00" gives 11 digits, "69200000000". Then "1","2" makes
        // "6920000000012", 删除 drops the last digit to "692000000001", and "1" gives
        // "6920000000011". This shows that "00" adds two characters and 删除 removes one.
        type(meng, "6", "9", "2", "00", "00", "00", "00", "1", "2", "删除", "1");
        assertEquals("6920000000011", ((EditText) meng.findViewById(R.id.et_price)).getText().toString());
        type(meng, "确定");
        ShadowActivity shadow = shadowOf(meng);
        assertTrue(meng.isFinishing());
        assertEquals(1, shadow.getResultCode());
        assertEquals("6920000000011", shadow.getResultIntent().getStringExtra("s"));
    }
}
