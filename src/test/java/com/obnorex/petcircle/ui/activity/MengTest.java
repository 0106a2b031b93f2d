/*
 * Runs the same keypad checks as MengActivityTest against Meng, reusing its type helper. An empty
 * 确定 shows the toast and keeps the screen open, and "407" followed by 确定 finishes the screen with
 * result code 1 and "407" in the "s" extra.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Meng, MengActivity's duplicate keypad. */
@RunWith(RobolectricTestRunner.class)
public class MengTest {

    @Test
    public void theTypedCodeComesBackWithResultOne() {
        Meng meng = Robolectric.buildActivity(Meng.class).setup().get();
        MengActivityTest.type(meng, "确定");
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        assertFalse(meng.isFinishing());

        // 确定 is clicked last in the same call, so all three digits are in the field before the
        // screen returns its result.
        MengActivityTest.type(meng, "4", "0", "7", "确定");
        assertTrue(meng.isFinishing());
        assertEquals(1, shadowOf(meng).getResultCode());
        assertEquals("407", shadowOf(meng).getResultIntent().getStringExtra("s"));
    }
}
