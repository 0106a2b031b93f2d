/*
 * Drives the check-code keypad by clicking its key views, reads the typed code back from the code
 * field, then follows the intent that confirming starts into the beautician chooser and builds
 * that screen from it. The single test needs no backend setup, and the chooser's title and four
 * entries are read straight after setup.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The check-code keypad, its length limit, and 确认 opening the beauticians to choose from. */
@RunWith(RobolectricTestRunner.class)
public class CheckCodeActivityTest {

    @Test
    public void theKeypadTypesUpToSixCharactersAndConfirmOpensTheBeauticians() {
        CheckCodeActivity a = Robolectric.buildActivity(CheckCodeActivity.class).setup().get();
        // Read against the asserted result, these keys build 100.50: clear takes back the 9 typed
        // just before it, and z completes the sixth character. The final 7 would exceed the length
        // limit, so it only raises the length toast.
        int[] keys = {R.id.check_code_one, R.id.check_code_zz, R.id.check_code_dot, R.id.check_code_nine,
                R.id.check_code_clear, R.id.check_code_five, R.id.check_code_z, R.id.check_code_seven};
        for (int key : keys) a.findViewById(key).performClick();
        TextView code = (TextView) a.findViewById(R.id.check_code_et);
        assertEquals("100.50", code.getText().toString());
        assertEquals("最大长度为：6", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.check_code_submit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseBeauticianActivity.class.getName(), next.getComponent().getClassName());
        ChooseBeauticianActivity choose = Robolectric.buildActivity(ChooseBeauticianActivity.class, next).setup().get();
        assertEquals("选择美容师", ((TextView) choose.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, ((RecyclerView) choose.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
