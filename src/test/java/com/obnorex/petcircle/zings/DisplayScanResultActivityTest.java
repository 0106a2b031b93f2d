/*
 * Starts DisplayScanResultActivity with the same scanned digits under two scan_type values and
 * reads tv_result: type 0 shows the digits unchanged, type 1 prefixes them with a bar-code label.
 * The shown helper builds a fresh activity on each call, so the two cases share no state.
 */
package com.obnorex.petcircle.zings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A QR result (scan_type 0) is shown as it is, a bar code formatted. */
@RunWith(RobolectricTestRunner.class)
public class DisplayScanResultActivityTest {

    private static String shown(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DisplayScanResultActivity.class)
                .putExtra("scan_result", "6901234567892").putExtra("scan_type", type);
        DisplayScanResultActivity a = Robolectric.buildActivity(DisplayScanResultActivity.class, i).setup().get();
        return ((TextView) a.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void theResultIsShownRawOrAsABarCode() {
        assertEquals("6901234567892", shown(0));
        assertEquals("条形码：6901234567892", shown(1));
    }
}
