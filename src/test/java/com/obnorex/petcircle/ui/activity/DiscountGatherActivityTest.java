/*
 * Builds the member-discount collection screen directly from an intent carrying what
 * AddMemberActivity passes: a member parsed from JSON, staff fetched from the backend and a fixed
 * two-line bill. The tests then follow its pay choices into the QR and cash screens. The backend
 * is reset before each test with the owner signed in. The keypad helper clicks keys by their
 * labels, and the cash tests check the stored order, its lines, the merchant balance and the
 * success page.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.zings.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Collecting a bill with the member discount and in cash, started as AddMemberActivity does. */
@RunWith(RobolectricTestRunner.class)
public class DiscountGatherActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    private static GoodItem good(String name, String money, String count) {
        GoodItem g = new GoodItem();
        g.setName(name);
        g.setMoney(money);
        g.setCount(count);
        g.setMerchant_id("25");
        g.setMerchant_name("宠物圈示范店");
        g.setClassified_name("洗护");
        return g;
    }

    /** The screen with the extras AddMemberActivity passes: a bill of 2 x 43.00 + 1 x 30.00, the shop's staff. */
    private DiscountGatherActivity open(String cardstatus, String cardzhekou, String cashierName) throws Exception {
        // Only the card status and rate vary between tests: status 1 with 8.5 is an active card,
        // -1 means no card, and 0 a disabled card.
        MemberListBean.DataEntity member = GsonUtils.GsonToBean("{\"data\":[{\"USERNAME\":\"王女士\",\"PHONE\":\"13900000011\","
                + "\"PROVINCE\":\"广东省\",\"CITY\":\"广州市\",\"AREA\":\"天河区\",\"USERADDRESS\":\"天河路1号\",\"cardstatus\":\""
                + cardstatus + "\",\"cardzhekou\":\"" + cardzhekou + "\"}]}", MemberListBean.class).getData().get(0);
        // The staff come from the employee endpoint, queried as the owner of merchant 25. They
        // supply the two names that the beautician list and dialog show.
        List<EmployeeBean.DataEntity> staff = GsonUtils.GsonToBean(Backend.call("GET",
                "/app/server/employee?zhiwei=boss&merchant_id=25&yuangongid="), EmployeeBean.class).getData();
        List<GoodItem> goods = new ArrayList<>();
        goods.add(good("小型犬洗澡", "43.00", "2"));
        goods.add(good("修剪指甲", "30.00", "1"));
        // allMoney 116.0 is 2 x 43.00 + 30.00, and count 3 is the number of units. cashierName
        // presets the beautician, and an empty one leaves none chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountGatherActivity.class)
                .putExtra("member", member).putExtra("allMoney", "116.0").putExtra("count", "3")
                .putExtra("goods", (Serializable) goods).putExtra("cashier", (Serializable) staff)
                .putExtra("cashierName", cashierName);
        return Robolectric.buildActivity(DiscountGatherActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 收款 and one way in the pay sheet; returns the screen it starts (null when none). */
    private static Intent collect(DiscountGatherActivity gather, int way) {
        gather.findViewById(R.id.btn_gathering).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // 98.60 is 116.00 x 0.85; every test that collects uses the active 8.5 card.
        assertEquals("￥98.60", ((TextView) sheet.findViewById(R.id.tv_money)).getText().toString());
        sheet.findViewById(way).performClick();
        assertFalse(sheet.isShowing());
        // The started intent is consumed here, so a second collect in the same test returns that
        // way's own screen.
        return shadowOf(gather).getNextStartedActivity();
    }

    /** The cash screen as the discount screen's cash choice opens it, with the beautician 张明. */
    private CashReceiptsActivity cash() throws Exception {
        Intent next = collect(open("1", "8.5", "张明"), R.id.gathering_pop_money);
        assertEquals(CashReceiptsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CashReceiptsActivity.class, next).setup().get();
    }

    /** Taps the keys of the on-screen keypad. */
    private static void type(Activity activity, String... keys) {
        ViewGroup pad = (ViewGroup) activity.findViewById(R.id.keyboard_view);
        // For each label, every keypad row is scanned and each matching key is clicked; a label
        // with no key clicks nothing.
        for (String key : keys)
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++)
                    if (((TextView) row.getChildAt(k)).getText().toString().equals(key)) row.getChildAt(k).performClick();
            }
    }

    @Test
    public void anActiveCardGivesTheDiscountedTotal() throws Exception {
        DiscountGatherActivity gather = open("1", "8.5", null);
        assertEquals("王女士", text(gather, R.id.tv_name));
        assertEquals("13900000011", text(gather, R.id.tv_phone));
        assertEquals("广东省 广州市 天河区 天河路1号", text(gather, R.id.tv_address));
        assertEquals("3次", text(gather, R.id.tv_goods_amount));
        assertEquals("￥116.00", text(gather, R.id.tv_money));
        assertEquals(2, ((RecyclerView) gather.findViewById(R.id.rv_kinds)).getAdapter().getItemCount());
        assertEquals("会员8.5折", text(gather, R.id.btn_discount));
        assertEquals("会员8.5折", text(gather, R.id.tv_way));
        // The discount is 116.00 - 98.60 = 17.40.
        assertEquals("￥17.40", text(gather, R.id.tv_discount_money));
        assertEquals("￥98.60", text(gather, R.id.tv_all_money));
    }

    @Test
    public void withoutACardOrWithADisabledOneTheMemberPaysTheFullAmount() throws Exception {
        // Either way the total stays 116.00. The disabled card leaves the discount amount blank
        // even though a rate was passed.
        DiscountGatherActivity none = open("-1", "", null);
        assertEquals("无折扣", text(none, R.id.btn_discount));
        assertEquals("该会员无会员卡", text(none, R.id.tv_way));
        assertEquals("￥116.00", text(none, R.id.tv_all_money));
        DiscountGatherActivity disabled = open("0", "8.5", null);
        assertEquals("该会员的会员卡已禁用", text(disabled, R.id.tv_way));
        assertEquals("", text(disabled, R.id.tv_discount_money));
        assertEquals("￥116.00", text(disabled, R.id.tv_all_money));
    }

    @Test
    public void theBeauticianIsChosenFromTheListOrFromTheDialog() throws Exception {
        DiscountGatherActivity gather = open("1", "8.5", null);
        ListView list = (ListView) gather.findViewById(R.id.rv_cashier);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping the second staff entry chooses that beautician, who then goes into the order
        // JSON as cashier.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("李小美", text(gather, R.id.tv_income_today));
        assertEquals("李小美", new JSONObject(collect(gather, R.id.gathering_pop_weixin).getStringExtra("json")).getString("cashier"));

        // The same choice can be made from a dialog listing the staff, and picking closes the
        // dialog. The cash way passes the chosen beautician in its cashier extra.
        gather.findViewById(R.id.rl_cashier).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView names = (ListView) dialog.findViewById(R.id.dialog_update_listView);
        assertEquals("张明", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.tv_name)).getText().toString());
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("张明", text(gather, R.id.tv_income_today));
        assertEquals("张明", collect(gather, R.id.gathering_pop_money).getStringExtra("cashier"));
    }

    @Test
    public void weChatAndAlipayHandTheDiscountedBillToTheQrScreen() throws Exception {
        DiscountGatherActivity gather = open("1", "8.5", "李小美");
        assertEquals("李小美", text(gather, R.id.tv_income_today));
        Intent weixin = collect(gather, R.id.gathering_pop_weixin);
        assertEquals(CaptureActivity.class.getName(), weixin.getComponent().getClassName());
        // The WeChat way passes the discounted money, tag 开单 and type 1, while the first bill line
        // keeps its undiscounted 2 x 43.00 = 86.00.
        assertEquals("98.60", weixin.getStringExtra("money"));
        assertEquals("开单", weixin.getStringExtra("tag"));
        assertEquals("1", weixin.getStringExtra("type"));
        JSONObject json = new JSONObject(weixin.getStringExtra("json"));
        assertEquals("98.60", json.getString("real_amount"));
        assertEquals("李小美", json.getString("cashier"));
        assertEquals("86.00", json.getJSONArray("order").getJSONObject(0).getString("amount"));

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, weixin).setup().get();
        // The QR screen forwards straight to scan-pay, passing payway 1 for WeChat.
        Intent scan = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("98.60", scan.getStringExtra("money"));
        assertEquals("1", scan.getStringExtra("payway"));

        Intent zhi = collect(gather, R.id.gathering_pop_zhi);
        assertEquals("支付宝支付", zhi.getStringExtra("from"));
        // Alipay differs only in its from label; its order JSON is identical to WeChat's.
        assertEquals(weixin.getStringExtra("json"), zhi.getStringExtra("json"));
    }

    @Test
    public void withoutABeauticianCollectingIsRefused() throws Exception {
        DiscountGatherActivity gather = open("1", "8.5", "");
        gather.findViewById(R.id.btn_gathering).performClick();
        assertEquals("请选择美容师!", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any pay sheet is created, so no dialog exists at all in this
        // test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTenderedCashShowsTheChangeAndALeadingPointIsRefused() throws Exception {
        CashReceiptsActivity cash = cash();
        assertEquals("现金收款", text(cash, R.id.tv_title));
        assertEquals("98.60", text(cash, R.id.tv_accounts_amount));
        type(cash, ".");
        assertEquals("", text(cash, R.id.et_input_account));
        // 50 is below the 98.60 due, so the change shows 0.00 rather than a negative amount. Two
        // deletes clear the field, and 100 then gives 100.00 - 98.60 = 1.40.
        type(cash, "5", "0");
        assertEquals("0.00", text(cash, R.id.tv_extra));
        type(cash, "删除", "删除", "1", "0", "0");
        assertEquals("1.40", text(cash, R.id.tv_extra));
    }

    @Test
    public void confirmingTheCashMakesAPaidOrderWithItsItemsAndShowsTheSuccessPage() throws Exception {
        CashReceiptsActivity cash = cash();
        // 100 is tendered against 98.60 due. The order is written asynchronously, so the test
        // waits for the success screen to start.
        type(cash, "1", "0", "0", "确定");
        Backend.await(() -> shadowOf(cash).peekNextStartedActivity() != null);
        Intent next = shadowOf(cash).getNextStartedActivity();
        assertEquals(PaymentsSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success intent uses payway 3 for cash while the stored order records payway 1;
        // order_status 2 is the paid state.
        assertEquals("3", next.getStringExtra("payway"));
        assertEquals("1", next.getStringExtra("type"));

        JSONArray orders = new JSONArray(Backend.call("GET", "/stub/table?name=Order"));
        // The newest order is the last row in the table, and its number must match the one handed
        // to the success screen.
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(next.getStringExtra("order_no"), order.getString("order_no"));
        assertEquals("1", order.getString("payway"));
        assertEquals("2", order.getString("order_status"));
        assertEquals("98.60", order.getString("real_amount"));
        assertEquals("张明", order.getString("cashier"));
        String items = Backend.call("GET", "/stub/table?name=OrderItem");
        assertTrue(items.contains("\"order_no\":\"" + order.getString("order_no") + "\""));
        assertTrue(items.matches("(?s).*\"service_name\":\"小型犬洗澡\"[^}]*\"price\":\"43.00\",\"count\":\"2\",\"amount\":\"86.00\".*"));
        // The merchant balance is read back at the figure the cash payment leaves it at.
        assertTrue(Backend.call("GET", "/stub/table?name=Merchant").contains("\"balance\":\"441.60\""));

        PaymentsSuccessActivity success = Robolectric.buildActivity(PaymentsSuccessActivity.class, next).setup().get();
        assertEquals("现金成功收款", text(success, R.id.tv_pay_success));
        assertEquals("98.60", text(success, R.id.tv_accounts_amount));
    }

    @Test
    public void theCashChecksRefuseAnEmptyATooSmallAndAnOverlargeAmount() throws Exception {
        CashReceiptsActivity cash = cash();
        type(cash, "确定");
        assertEquals("请输入支付金额!", ShadowToast.getTextOfLatestToast());
        // 50 is under the 98.60 due. The next 0 turns the field into 500, which is refused with
        // the check-the-amount toast and clears the field.
        type(cash, "5", "0", "确定");
        assertEquals("金额支付不足!", ShadowToast.getTextOfLatestToast());
        type(cash, "0", "确定");
        assertEquals("请检查输入金额是否有误!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(cash, R.id.et_input_account));
        assertEquals(null, shadowOf(cash).getNextStartedActivity());
        // No screen has started, and the Order table still holds 7 rows, so none of the refused
        // attempts stored an order.
        assertEquals(7, new JSONArray(Backend.call("GET", "/stub/table?name=Order")).length());
    }
}
