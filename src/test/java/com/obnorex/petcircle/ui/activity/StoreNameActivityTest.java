package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J105: the store-name screen takes a name and its button does nothing with it; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class StoreNameActivityTest {

    @Test
    public void theNameIsTypedAndNothingHappens() {
        StoreNameActivity a = Robolectric.buildActivity(StoreNameActivity.class).setup().get();
        assertEquals("店铺名称", StoreSteps.text(a, R.id.tv_title));
        StoreSteps.type(a, R.id.editMing, "宠物圈二店");
        a.findViewById(R.id.btn_login).performClick();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
