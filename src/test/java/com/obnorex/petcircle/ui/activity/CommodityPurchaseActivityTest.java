/*
 * Runs the goods-sale screen end to end against the backend helper, reset before each test with
 * the owner signed in. Goods enter by barcode through the keypad screen that the code field
 * starts, and the buyer through the member picker that the header button starts; each result is
 * handed back with receiveResult. Lookups and orders complete asynchronously, so helpers wait on
 * the loading dialog or on the stored tables. Checkout goes through the pay sheet to the QR and
 * scan-pay screens, and the regex helper finds the resulting goods order in the Order table by its
 * amounts and status.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.zings.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Selling goods by barcode, opened as ManagerFragment's 商品购买 entry opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class CommodityPurchaseActivityTest {

    /**
     * GEL's rule takes 10 off once its line reaches 100, which two units (130.00) do and one
     * (65.00) does not. LITTER has no rule, so its rule row stays hidden.
     */
    private static final String GEL = "6920000000011"; // 65.00, 满100减10
    private static final String LITTER = "6920000000028"; // 30.00, no rule

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    private static CommodityPurchaseActivity open() {
        return Robolectric.buildActivity(CommodityPurchaseActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the code field, types the code on the keypad it opens, hands the keypad's result back, waits for the lookup. */
    private static void add(CommodityPurchaseActivity p, String code) {
        p.findViewById(R.id.edit_order_no).performClick();
        Intent asked = shadowOf(p).getNextStartedActivityForResult().intent;
        // Robolectric records startActivityForResult as a plain started activity too. Consuming
        // that record here keeps later getNextStartedActivity calls, such as the one after
        // checkout, from returning this keypad intent.
        shadowOf(p).getNextStartedActivity();
        assertEquals(MengActivity.class.getName(), asked.getComponent().getClassName());
        MengActivity meng = Robolectric.buildActivity(MengActivity.class, asked).setup().get();
        // Splitting on the empty string gives one key label per character of the code.
        MengActivityTest.type(meng, code.split(""));
        MengActivityTest.type(meng, "确定");
        shadowOf(p).receiveResult(asked, shadowOf(meng).getResultCode(), shadowOf(meng).getResultIntent());
        // The lookup shows a loading dialog. Once it closes, the new row, the updated total or the
        // error toast is in place, and this also holds when the lookup fails offline.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The goods list laid out, so its rows can be read and tapped. */
    private static RecyclerView rows(CommodityPurchaseActivity p) {
        return AddMemberActivityTest.rows(p, R.id.commoditypurchase);
    }

    private static String text(CommodityPurchaseActivity p, int id) {
        return text(p.getWindow().getDecorView(), id);
    }

    private static String total(CommodityPurchaseActivity p) {
        return text(p, R.id.heji);
    }

    private static void tap(CommodityPurchaseActivity p, int row, int button) {
        rows(p).getChildAt(row).findViewById(button).performClick();
    }

    /** Picks the member in AddMemberActivity as the 添加会员 entry opens it, and hands its result back. */
    private static void member(CommodityPurchaseActivity p) {
        p.findViewById(R.id.tv_right).performClick();
        Intent asked = shadowOf(p).getNextStartedActivityForResult().intent;
        shadowOf(p).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), asked.getComponent().getClassName());
        // The header button must pass huiyuan 2 to the member picker. The member at adapter
        // position 1 is the one whose details the buyer assertions expect.
        assertEquals("2", asked.getStringExtra("huiyuan"));
        AddMemberActivity pick = Robolectric.buildActivity(AddMemberActivity.class, asked).setup().get();
        AddMemberActivityTest.rows(pick).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(p).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Taps 结算 and 微信支付 in the pay sheet; returns the started screen. */
    private static Intent checkout(CommodityPurchaseActivity p, String total) {
        p.findViewById(R.id.jiesuan).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("￥" + total, text(sheet.getWindow().getDecorView(), R.id.tv_money));
        // The cash button is invisible for goods, so only the QR ways are offered; tapping WeChat
        // closes the sheet before the next screen starts.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.gathering_pop_money).getVisibility());
        sheet.findViewById(R.id.gathering_pop_weixin).performClick();
        assertFalse(sheet.isShowing());
        return shadowOf(p).getNextStartedActivity();
    }

    /** Waits for the picker's list (below its tabs) to show the name and taps it. */
    private static void pick(Dialog picker, String name) {
        // The picker's content holds a selector whose second child is the list of the current
        // level. Names load asynchronously, so each pick waits for its name to appear rather than
        // tapping a fixed position.
        ViewGroup selector = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) selector.getChildAt(1);
        Backend.await(() -> index(list, name) >= 0);
        list.performItemClick(null, index(list, name), 0);
    }

    private static int index(ListView list, String name) {
        // Linear search by equality over the adapter items. Returning -1 while the name is not
        // loaded keeps the wait polling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name.equals(list.getAdapter().getItem(i))) return i;
        return -1;
    }

    /** 结算 is refused with the message and no pay sheet opens. */
    private static void refused(CommodityPurchaseActivity p, String message) {
        p.findViewById(R.id.jiesuan).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier lookup's closed loading dialog, so a hidden dialog
        // also counts as no pay sheet.
        assertTrue(latest == null || !latest.isShowing());
    }

    /** "order_no" of the stand-in's goods order (WeChat) in the status, or null. */
    private static String goodsOrder(String status) {
        try {
            // The pattern ties an order number to a WeChat (payway 2) goods order with the
            // checkout test's amounts, 160.0 before and 150.00 after the discount, in the given
            // status. Each [^}]* keeps the match inside one JSON object, and exceptions are
            // wrapped because this helper runs inside wait conditions.
            Matcher m = Pattern.compile("\"order_no\":\"(\\d+)\"[^}]*\"source\":\"commodity\",\"classify\":\"2\","
                    + "\"amount\":\"160.0\",\"real_amount\":\"150.00\"[^}]*\"payway\":\"2\",\"order_status\":\"" + status + "\"")
                    .matcher(Backend.call("GET", "/stub/table?name=Order"));
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void goodsAddedByCodeAreTotalledWithTheDiscountWhereItsThresholdIsMet() {
        CommodityPurchaseActivity p = open();
        assertEquals("商品购买", text(p, R.id.tv_title));
        // A short code is rejected with a toast, and the field goes back to its prompt text.
        add(p, "123");
        assertEquals("商品编码有误", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入商品编码", text(p, R.id.edit_order_no));

        add(p, GEL);
        View row = rows(p).getChildAt(0);
        assertEquals("宠物沐浴露 500ml", text(row, R.id.quan));
        assertEquals("65.00", text(row, R.id.price));
        assertEquals("100元减", text(row, R.id.qian));
        assertEquals("10元", text(row, R.id.hou));
        assertEquals("1", text(row, R.id.tv_amount_count));
        assertEquals("65.00", total(p));

        add(p, LITTER);
        // The rule row ss is gone for goods without a rule; 65.00 + 30.00 = 95.00.
        assertEquals(View.GONE, rows(p).getChildAt(1).findViewById(R.id.ss).getVisibility());
        assertEquals("95.00", total(p));

        add(p, GEL);
        assertEquals("该商品已添加", ShadowToast.getTextOfLatestToast());
        add(p, "999");
        assertEquals("商品编码有误", ShadowToast.getTextOfLatestToast());
        // Neither the duplicate nor the unknown code adds a row or changes the total.
        assertEquals(2, rows(p).getAdapter().getItemCount());
        assertEquals("95.00", total(p));

        tap(p, 0, R.id.btn_increase); // 2 x 65.00 reaches 100: 10 off
        assertEquals("150.00", total(p));
    }

    @Test
    public void countsChangeTheTotalAndMinusAtOneRemovesTheLine() {
        CommodityPurchaseActivity p = open();
        add(p, GEL);
        add(p, LITTER);
        // LITTER is raised to 3: 65.00 + 3 x 30.00 = 155.00. One decrease then gives 65.00 + 60.00
        // = 125.00.
        tap(p, 1, R.id.btn_increase);
        tap(p, 1, R.id.btn_increase);
        assertEquals("3", text(rows(p).getChildAt(1), R.id.tv_amount_count));
        assertEquals("155.00", total(p));
        tap(p, 1, R.id.btn_decrease);
        assertEquals("125.00", total(p));

        // Minus on a line whose count is 1 removes the line instead of reaching 0. That leaves
        // only LITTER, at 2 x 30.00 = 60.00.
        tap(p, 0, R.id.btn_decrease);
        RecyclerView rv = rows(p);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("猫砂 10L", text(rv.getChildAt(0), R.id.quan));
        assertEquals("2", text(rv.getChildAt(0), R.id.tv_amount_count));
        assertEquals("60.00", total(p));

        // The first tap goes from 2 to 1, and the second removes the last line. An empty cart
        // resets the code field to its prompt and the total to 0.00.
        tap(p, 0, R.id.btn_decrease);
        tap(p, 0, R.id.btn_decrease);
        assertEquals(0, rows(p).getAdapter().getItemCount());
        assertEquals("请输入商品编码", text(p, R.id.edit_order_no));
        assertEquals("0.00", total(p));
    }

    @Test
    public void thePickedMemberFillsTheBuyerAndShowsTheAddress() {
        CommodityPurchaseActivity p = open();
        assertEquals("添加会员", text(p, R.id.tv_right));
        // The buyer block rl stays hidden until a member is picked, then is shown and filled from
        // that member.
        assertEquals(View.GONE, p.findViewById(R.id.rl).getVisibility());
        member(p);
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl).getVisibility());
        assertEquals("李明", text(p, R.id.edit_name));
        assertEquals("13800000102", text(p, R.id.edit_phone));
        assertEquals("浙江省-杭州市-西湖区", text(p, R.id.edit_diqu));
        assertEquals("文三路8号", text(p, R.id.edit_jidao));
    }

    @Test
    public void theBuyerIsEditedAndTheRegionPickedGoIntoTheOrder() throws Exception {
        CommodityPurchaseActivity p = open();
        member(p);
        add(p, GEL);
        ((EditText) p.findViewById(R.id.edit_name)).setText("王小姐");
        ((EditText) p.findViewById(R.id.edit_phone)).setText("13900000099");
        // The region picker walks four levels and closes after the fourth, but the field keeps
        // only the first three levels, joined by dashes.
        p.findViewById(R.id.edit_diqu).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "广东省");
        pick(picker, "广州市");
        pick(picker, "越秀区");
        pick(picker, "农林街道");
        assertFalse(picker.isShowing());
        assertEquals("广东省-广州市-越秀区", text(p, R.id.edit_diqu));
        ((EditText) p.findViewById(R.id.edit_jidao)).setText("东风中路8号");

        JSONObject json = new JSONObject(checkout(p, "65.00").getStringExtra("json"));
        assertEquals("王小姐", json.getString("user_name"));
        assertEquals("13900000099", json.getString("user_phone"));
        // user_area joins the shown region and the street with dashes.
        assertEquals("广东省-广州市-越秀区-东风中路8号", json.getString("user_area"));
    }

    @Test
    public void checkoutGoesToTheQrScreenAndThePaidOrderIsAGoodsOrder() throws Exception {
        CommodityPurchaseActivity p = open();
        member(p);
        add(p, GEL);
        add(p, LITTER);
        tap(p, 0, R.id.btn_increase);
        Intent capture = checkout(p, "150.00");
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("150.00", capture.getStringExtra("money"));
        assertEquals("商品", capture.getStringExtra("tag"));
        assertEquals("微信支付", capture.getStringExtra("from"));
        assertEquals("2", capture.getStringExtra("type"));
        JSONObject json = new JSONObject(capture.getStringExtra("json"));
        // amount is the undiscounted 2 x 65.00 + 30.00 = 160.0, and real_amount is 150.00 after 10
        // off the gel line. The first order line carries its own 130.0 before the discount.
        assertEquals("160.0", json.getString("amount"));
        assertEquals("150.00", json.getString("real_amount"));
        assertEquals("2", json.getString("classify"));
        assertEquals("102", json.getString("user_id"));
        JSONArray order = json.getJSONArray("order");
        assertEquals(2, order.length());
        assertEquals("2", order.getJSONObject(0).getString("count"));
        assertEquals("130.0", order.getJSONObject(0).getString("amount"));
        assertEquals(GEL, order.getJSONObject(0).getString("commodity_barcode"));
        assertEquals("猫砂 10L", order.getJSONObject(1).getString("commodity_pinname"));

        // Built from the checkout intent, the QR screen starts the scan-pay screen straight after
        // setup.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class, next).setup().get();
        // The scan-pay screen stores the order unpaid, with status 0, behind a loading dialog; the
        // wait covers both before the order number is read.
        Backend.await(() -> goodsOrder("0") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("150.00", text(scan.getWindow().getDecorView(), R.id.tv_money));
        String orderNo = goodsOrder("0");
        // Marking the order paid on the backend and then tapping the inquiry button leads to the
        // success page. The same order afterwards reads status 2.
        Backend.call("POST", "/stub/paid?order_no=" + orderNo);
        scan.findViewById(R.id.tv_inquiry).performClick();
        Backend.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(PaymentsSuccessActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(orderNo, goodsOrder("2"));
        String items = Backend.call("GET", "/stub/table?name=OrderItem");
        // Each order line is stored under the order number with its own undiscounted amount, here
        // 30.0 for one LITTER.
        assertTrue(items.contains("\"commodity_barcode\":\"" + LITTER + "\",\"commodity_pinname\":\"猫砂 10L\",\"price\":\"30.00\","
                + "\"count\":\"1\",\"amount\":\"30.0\",\"order_no\":\"" + orderNo + "\""));
    }

    @Test
    public void checkoutNeedsGoodsAMemberARegionAndAStreet() {
        CommodityPurchaseActivity p = open();
        // The checks run goods first, then member. Region is checked before street: with both
        // cleared, the region message is the one shown.
        refused(p, "请输入商品编码");
        add(p, GEL);
        refused(p, "请添加会员卡");
        member(p);
        ((EditText) p.findViewById(R.id.edit_jidao)).setText("");
        refused(p, "请输入详细地址");
        // A member always fills the region; the check is met by a cleared one.
        ((TextView) p.findViewById(R.id.edit_diqu)).setText("");
        refused(p, "请选择所在地区");
    }

    @Test
    public void aLookupWithoutNetworkSaysSoAndFreesTheScreen() {
        CommodityPurchaseActivity p = open();
        // The failed lookup still closes the loading dialog, which add waits for, and reports the
        // load failure as a toast.
        Backend.offline(() -> add(p, GEL));
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }
}
