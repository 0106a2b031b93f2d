/*
 * Builds a SweetAlertDialogOrder through its Builder inside a bare activity, takes the shown
 * dialog from ShadowDialog, and checks that the title mark, message and confirm label reach their
 * views. Clicking the confirm text must both dismiss the dialog and pass 1 to the listener as its
 * which value.
 */
package com.obnorex.petcircle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alert with a title mark, a message and one confirm button that closes it and tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class SweetAlertDialogOrderTest {

    @Test
    public void confirmClosesTheAlertAndCallsBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write the value; it starts at 0 so a 1 afterwards
        // proves the listener ran.
        int[] which = {0};
        new SweetAlertDialogOrder.Builder(host).setTitle("提示").setMessage("订单已提交")
                .setPositiveButton("知道了", (dialog, w) -> which[0] = w).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        assertEquals("订单已提交", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        TextView ok = (TextView) dialog.findViewById(R.id.dialog_right_txt);
        assertEquals("知道了", ok.getText().toString());

        ok.performClick();
        assertFalse(dialog.isShowing());
        // The listener receives 1 as which for the confirm button.
        assertEquals(1, which[0]);
    }
}
