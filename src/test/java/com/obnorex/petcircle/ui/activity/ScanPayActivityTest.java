/*
 * Tests QR payment against the Backend stub, resetting it and signing in as boss before each test.
 * pay starts CaptureActivity with the extras the pay sheet uses, follows its forward to
 * ScanPayActivity, and waits until the stub holds an unpaid order. Tests then mark that order paid
 * through /stub/paid, tap the inquiry button, and follow the started intents to
 * PaymentsSuccessActivity and MainActivity. unpaidOrder reads the stub's Order table to find the
 * order number and payway.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.zings.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** QR payment: CaptureActivity with the extras GatheringActivity passes, the QR screen and the success page. */
@RunWith(RobolectricTestRunner.class)
public class ScanPayActivityTest {

    /**
     * Order body for the "json" extra: one line of two units at 30.0 each, totalling 60.00, which
     * matches the "money" extra.
     */
    private static final String JSON = "{\"amount\":\"60.00\",\"classify\":\"1\",\"real_amount\":\"60.00\",\"merchant_id\":\"25\","
            + "\"merchant_name\":\"宠物圈示范店\",\"cashier\":\"李小美\",\"order\":[{\"count\":\"2\",\"service_name\":\"小型犬洗澡\","
            + "\"classified_name\":\"洗护\",\"price\":\"30.0\",\"amount\":\"60.00\"}]}";

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    /** Opens the QR screen as GatheringActivity's pay sheet does, and waits for the stand-in's unpaid order. */
    private ScanPayActivity pay(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("money", "60.00").putExtra("tag", "开单").putExtra("from", from)
                .putExtra("type", "1").putExtra("json", JSON);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // With these extras CaptureActivity finishes at once and forwards to ScanPayActivity, so
        // no scan takes place.
        assertTrue(capture.isFinishing());
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class, next).setup().get();
        // The unpaid order is created by the screen's own request. Waiting for both the order row
        // and the loading dialog to close means the reply has been handled before the test goes
        // on.
        Backend.await(() -> unpaidOrder() != null && !ShadowDialog.getLatestDialog().isShowing());
        return scan;
    }

    /** "order_no/payway" of the unpaid QR order in the stand-in, or null. */
    private static String unpaidOrder() {
        try {
            // Matches an order object whose liushui_no is empty and whose order_status is "0". It
            // captures the digits of order_no and the single-digit payway. [^}]* keeps payway
            // inside the same object, so a row like
            // "order_no":"123","liushui_no":"",…,"payway":"2","order_status":"0" yields "123/2".
            Matcher m = Pattern.compile("\"order_no\":\"(\\d+)\",\"liushui_no\":\"\"[^}]*\"payway\":\"(\\d)\",\"order_status\":\"0\"")
                    .matcher(Backend.call("GET", "/stub/table?name=Order"));
            return m.find() ? m.group(1) + "/" + m.group(2) : null;
        } catch (Exception e) {
            // Backend.call throws checked exceptions. Wrapping them as AssertionError lets
            // unpaidOrder be called inside the await lambda.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weChatShowsTheCodeAndThePaidOrderLeadsToTheSuccessPageAndHome() throws Exception {
        ScanPayActivity scan = pay("微信支付");
        assertEquals("微信支付", text(scan, R.id.tv_title));
        assertEquals("60.00", text(scan, R.id.tv_money));
        String[] order = unpaidOrder().split("/");
        // The order created for 微信支付 carries payway "2". The Alipay test expects "3".
        assertEquals("2", order[1]);

        scan.findViewById(R.id.tv_inquiry).performClick();
        // Before the stub marks the order paid, the inquiry answers 未支付.
        Backend.await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));

        Backend.call("POST", "/stub/paid?order_no=" + order[0]);
        scan.findViewById(R.id.tv_inquiry).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        Backend.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(PaymentsSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order[0], next.getStringExtra("order_no"));
        assertTrue(scan.isFinishing());
        // Once the payment is recorded, the stub's merchant row holds balance 403.00.
        assertTrue(Backend.call("GET", "/stub/table?name=Merchant").contains("\"balance\":\"403.00\""));

        PaymentsSuccessActivity success = Robolectric.buildActivity(PaymentsSuccessActivity.class, next).setup().get();
        assertEquals("微信成功收款", text(success, R.id.tv_pay_success));
        assertTrue(text(success, R.id.tv_accounts_amount).contains("60.00"));
        success.findViewById(R.id.btn_next).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Checks that the FLAG_ACTIVITY_CLEAR_TOP bit is set on the home intent, so activities
        // above MainActivity are cleared when it opens.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void alipayMakesAnAlipayOrderAndItsSuccessPageSaysSo() throws Exception {
        ScanPayActivity scan = pay("支付宝支付");
        assertEquals("支付宝支付", text(scan, R.id.tv_title));
        String[] order = unpaidOrder().split("/");
        // The Alipay order carries payway "3", which tells it apart from the WeChat "2".
        assertEquals("3", order[1]);
        Backend.call("POST", "/stub/paid?order_no=" + order[0]);
        scan.findViewById(R.id.tv_inquiry).performClick();
        Backend.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        PaymentsSuccessActivity success = Robolectric.buildActivity(PaymentsSuccessActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals("支付宝成功收款", text(success, R.id.tv_pay_success));
    }

    @Test
    public void theScanButtonClosesTheScreen() {
        ScanPayActivity scan = pay("微信支付");
        // The scan button only closes the screen. No further activity is asserted.
        scan.findViewById(R.id.btn_scan).performClick();
        assertTrue(scan.isFinishing());
    }
}
