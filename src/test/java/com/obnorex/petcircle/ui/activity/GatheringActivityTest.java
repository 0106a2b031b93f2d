/*
 * Robolectric tests for the 收款 screen reached with a bill of goods. They cover the item count and
 * total, the shop's staff list for picking a cashier, passing the bill and the chosen person on to
 * AddMemberActivity, refusing to pay without a member, and the payment pop-up. setUp signs in as
 * boss and builds the screen with two goods in the goodList extra. staff waits until the cashier
 * list has an adapter before any test reads it.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.view.GatheringPop;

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

/** 收款 of a bill from the 收银 picker, to the member picker. */
@RunWith(RobolectricTestRunner.class)
public class GatheringActivityTest {

    private GatheringActivity gather;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Context context = RuntimeEnvironment.getApplication();
        // The boss session is in place before the screen is built, so its first requests run
        // signed in.
        Backend.signInAsBoss();
        List<GoodItem> goods = new ArrayList<>();
        // Two lines, 2 × 45.00 and 1 × 120.00, giving 3 uses and 210.00 in all.
        goods.add(good("1", "小型犬洗澡", "45.00", "2", "洗澡"));
        goods.add(good("3", "全身美容", "120.00", "1", "美容"));
        // the picker's goodList, as its 收款 hands it over
        gather = Robolectric.buildActivity(GatheringActivity.class, new Intent(context, GatheringActivity.class)
                .putExtra("goodList", (Serializable) goods)).setup().get();
    }

    /**
     * Builds one bill line for shop 25, with count and money kept as strings the way GoodItem
     * holds them.
     */
    static GoodItem good(String id, String name, String money, String count, String classis) {
        GoodItem g = new GoodItem();
        g.setId(id);
        g.setName(name);
        g.setMoney(money);
        g.setCount(count);
        g.setMerchant_id("25");
        g.setMerchant_name("宠物圈示范店");
        g.setClassified_name(classis);
        return g;
    }

    private String text(int id) {
        return ((TextView) gather.findViewById(id)).getText().toString();
    }

    private ListView staff() {
        ListView list = (ListView) gather.findViewById(R.id.rv_cashier);
        // The staff arrive by request, so a set adapter is the sign that the list can be read.
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void theBillShowsItsCountAndTotal() {
        assertEquals("收款", text(R.id.tv_title));
        // The count is 2 + 1 = 3, shown with the 次 suffix. The total is 2 × 45.00 + 120.00 =
        // 210.00, shown with the yuan sign.
        assertEquals("3次", text(R.id.tv_goods_amount));
        assertEquals("￥210.00", text(R.id.tv_money));
        assertEquals("￥210.00", text(R.id.tv_all_money));
        RecyclerView kinds = (RecyclerView) gather.findViewById(R.id.rv_kinds);
        // One row per bill line, not one per unit counted.
        assertEquals(2, kinds.getAdapter().getItemCount());
    }

    @Test
    public void theShopsStaffAreListedAndOneIsChosenFromTheListOrTheDialog() {
        ListView list = staff();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李小美", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Clicking a row checks it in single-choice style.
        list.performItemClick(row, 1, 1);
        assertEquals(1, list.getCheckedItemPosition());

        // rl_cashier opens a dialog listing the same names. Picking one closes the dialog and
        // writes the name into tv_income_today.
        gather.findViewById(R.id.rl_cashier).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView names = (ListView) dialog.findViewById(R.id.dialog_update_listView);
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("张明", text(R.id.tv_income_today));
    }

    @Test
    public void aChosenBeauticianAndTheBillGoToTheMemberPicker() {
        ListView list = staff();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        gather.findViewById(R.id.tv_right).performClick();
        Intent toMembers = shadowOf(gather).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), toMembers.getComponent().getClassName());
        // The total goes on as a double's string, 210.0, and count is the summed uses; huiyuan is
        // 1 here.
        assertEquals("210.0", toMembers.getStringExtra("allMoney"));
        assertEquals("3", toMembers.getStringExtra("count"));
        assertEquals("1", toMembers.getStringExtra("huiyuan"));
        assertEquals("张明", toMembers.getStringExtra("cashierName"));
    }

    @Test
    public void payingWithoutAMemberIsRefused() {
        ListView list = staff();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        gather.findViewById(R.id.btn_gathering).performClick();
        assertEquals("请选择会员!", ShadowToast.getTextOfLatestToast());
        // When the member check fails, no bottom sheet is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void thePaymentPopShowsTheSumAndCloses() {
        // The pop takes one sum when it is built but shows the one passed to showPop.
        GatheringPop pop = new GatheringPop(gather, "￥210.00", new ArrayList<GoodItem>());
        pop.showPop(gather.getWindow().getDecorView(), "￥180.00");
        assertTrue(pop.isShowing());
        assertEquals("￥180.00", ((TextView) pop.getContentView().findViewById(R.id.tv_money)).getText().toString());
        pop.getContentView().findViewById(R.id.iv_dismiss).performClick();
        assertFalse(pop.isShowing());
    }
}
