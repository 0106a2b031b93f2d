/*
 * Exercises KeyPop, a popup key pad, shown over a bare Robolectric activity. The type helper
 * presses keys by matching button labels in the pad's rows, so the test depends on the labels, not
 * on view ids. OK on an empty entry toasts a request for an order number; after 2, 0, 5, delete, 8
 * the field reads 208 and OK toasts that text.
 */
package com.obnorex.petcircle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The popup keypad; OK refuses an empty entry and otherwise shows what was typed. */
@RunWith(RobolectricTestRunner.class)
public class KeyPopTest {

    /**
     * Scans every row of the pad and clicks each child whose label equals the key; it assumes
     * every row is a ViewGroup of TextViews, and a label that matches nothing is skipped without
     * error.
     */
    private static void type(View pad, String... keys) {
        for (String key : keys) {
            for (int r = 0; r < ((ViewGroup) pad).getChildCount(); r++) {
                ViewGroup row = (ViewGroup) ((ViewGroup) pad).getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (((TextView) row.getChildAt(k)).getText().toString().equals(key)) row.getChildAt(k).performClick();
                }
            }
        }
    }

    @Test
    public void okShowsTheTypedNumber() {
        // The activity is made visible so its decor view can anchor the popup.
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        KeyPop pop = new KeyPop(host);
        pop.showKeyPop(host.getWindow().getDecorView());
        assertTrue(pop.isShowing());
        View pad = pop.getContentView().findViewById(R.id.keyboard_view);
        type(pad, "确定");
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        // Delete removes the last digit, the 5, so 2, 0 and 8 remain.
        type(pad, "2", "0", "5", "删除", "8", "确定");
        assertEquals("208", ((TextView) pop.getContentView().findViewById(R.id.et_price)).getText().toString());
        assertEquals("208", ShadowToast.getTextOfLatestToast());
    }
}
