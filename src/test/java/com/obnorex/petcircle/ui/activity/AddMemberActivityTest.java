/*
 * Tests the member picker used at checkout, opened with the extras each caller sends: huiyuan "1"
 * also carries the total, count, goods, cashier list and cashier name, while "2" carries only
 * huiyuan. The rows helper waits for the screen's latest dialog to close and then forces a layout,
 * so row view holders exist before a test reads or taps them. The tests cover listing, filtering
 * as the user types, the server search, what picking a member does for each caller, and
 * registering a new member through the phone, member-info and card screens, each built from the
 * intent its predecessor started.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;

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

/** 选择会员 at 收款, opened as GatheringActivity (huiyuan "1") and CommodityPurchaseActivity ("2") do. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    /**
     * For "1" the cashier list is fetched from the employee endpoint through Backend.call and
     * parsed with GsonUtils, so its size is whatever that endpoint returns. The later assertion
     * expects 2. The money and count strings are passed as fixed text and are not computed from
     * the goods.
     */
    private static AddMemberActivity open(String huiyuan) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class).putExtra("huiyuan", huiyuan);
        if (huiyuan.equals("1")) {
            List<GoodItem> goods = new ArrayList<>();
            goods.add(GatheringActivityTest.good("1", "小型犬洗澡", "45.00", "2", "洗澡"));
            List<EmployeeBean.DataEntity> staff = GsonUtils.GsonToBean(Backend.call("GET",
                    "/app/server/employee?zhiwei=boss&merchant_id=25&yuangongid="), EmployeeBean.class).getData();
            intent.putExtra("allMoney", "90.0").putExtra("count", "2").putExtra("goods", (Serializable) goods)
                    .putExtra("cashier", (Serializable) staff).putExtra("from", "addmember").putExtra("cashierName", "张明");
        }
        return Robolectric.buildActivity(AddMemberActivity.class, intent).setup().get();
    }

    /**
     * Shorthand for the member list, which is the default list id.
     */
    static RecyclerView rows(Activity a) {
        return rows(a, R.id.xrv_member_list);
    }

    /** A list once the stand-in has answered, laid out. */
    static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        // Requires that the screen has already shown a dialog, because getLatestDialog has nothing
        // to return otherwise. Once that dialog has closed, the adapter holds the loaded rows.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Measuring and laying out at a fixed 1080 by 4000 px binds the rows that fit, so
        // findViewHolderForAdapterPosition can return them. A row that falls outside this height
        // would still come back null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String name(RecyclerView rv, int i) {
        // Reads the name label of a bound row, so the row must lie inside the area rows() laid
        // out.
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theShopsMembersAreListed() throws Exception {
        AddMemberActivity members = open("1");
        RecyclerView rv = rows(members);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("李明", name(rv, 1));
        assertEquals(View.GONE, members.findViewById(R.id.member_management_tv).getVisibility());

        // The stored merchant id is switched so that the next screen loads for another merchant.
        // That screen's list comes back empty, and the member-management hint is then shown
        // instead of hidden.
        SharedPreUtils.putString("merchant_id", "26", RuntimeEnvironment.getApplication());
        AddMemberActivity none = open("1");
        // Called only to wait for the load and lay out; the returned list is not needed.
        rows(none);
        assertEquals(View.VISIBLE, none.findViewById(R.id.member_management_tv).getVisibility());
    }

    @Test
    public void typingKeepsTheMembersWhosePhoneHasIt() throws Exception {
        AddMemberActivity members = open("1");
        rows(members);
        ((EditText) members.findViewById(R.id.et_search)).setText("1380");
        // rows() is called again so the filtered adapter is laid out. Typing alone filters the
        // list, without the search button, and leaves one of the three rows.
        RecyclerView rv = rows(members);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("李明", name(rv, 0));
    }

    @Test
    public void theDiscountSearchAsksTheServerOnlyWithAPhoneAndChangesNothingShown() throws Exception {
        AddMemberActivity members = open("1");
        rows(members);
        // With the search box empty, the button shows no dialog, so no request is sent. After a
        // full phone number is typed, the dialog appears, showing a request went out.
        members.findViewById(R.id.tv_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) members.findViewById(R.id.et_search)).setText("13800000102");
        members.findViewById(R.id.tv_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The server search leaves the list as the local filter left it, with the one row that
        // matches the typed number.
        assertEquals(1, rows(members).getAdapter().getItemCount());
    }

    @Test
    public void aChosenMemberGoesToTheDiscountedCollectionOrBackToTheCaller() throws Exception {
        AddMemberActivity members = open("1");
        // From caller "1", tapping a row starts the discounted collection screen. The caller's
        // total, count, cashier list and cashier name are forwarded unchanged, together with the
        // chosen member.
        rows(members).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(members).getNextStartedActivity();
        assertEquals(DiscountGatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李明", ((MemberListBean.DataEntity) next.getSerializableExtra("member")).getUSERNAME());
        assertEquals("90.0", next.getStringExtra("allMoney"));
        assertEquals("2", next.getStringExtra("count"));
        assertEquals(2, ((List<?>) next.getSerializableExtra("cashier")).size());
        assertEquals("张明", next.getStringExtra("cashierName"));

        // From caller "2", the picker instead finishes with result code 2 and puts the chosen
        // member in the result intent for the caller.
        AddMemberActivity forGoods = open("2");
        rows(forGoods).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(forGoods.isFinishing());
        assertEquals(2, shadowOf(forGoods).getResultCode());
        assertEquals("张伟", ((MemberListBean.DataEntity) shadowOf(forGoods).getResultIntent().getSerializableExtra("member")).getUSERNAME());
    }

    @Test
    public void aNewMemberIsRegisteredFromHere() throws Exception {
        AddMemberActivity members = open("1");
        // Registering closes the picker and starts phone entry marked by the BuyAddMember extra.
        // The test then walks the chain by hand, building each screen from the intent the previous
        // one started.
        members.findViewById(R.id.addMember).performClick();
        assertTrue(members.isFinishing());
        Intent toPhone = shadowOf(members).getNextStartedActivity();
        assertEquals("BuyAddMember", toPhone.getStringExtra("BuyAddMember"));
        HandleCardActivity phone = Robolectric.buildActivity(HandleCardActivity.class, toPhone).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13600000104");
        phone.findViewById(R.id.btn_next).performClick();
        HandleMemberInfoActivity form = Robolectric.buildActivity(HandleMemberInfoActivity.class,
                shadowOf(phone).getNextStartedActivity()).setup().get();

        form.findViewById(R.id.ll_choice_card).performClick();
        ManagementCardActivity cards = Robolectric.buildActivity(ManagementCardActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        rows(cards, R.id.recyclerview).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Activities built separately do not pass results to one another here. So the card
        // screen's result code and intent are handed to the form with receiveResult, paired with
        // the intent the form started for a result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        ((EditText) form.findViewById(R.id.et_username)).setText("陈静");
        form.findViewById(R.id.tv_right).performClick();
        // The form finishes only once the save reply has arrived, so the toast and the Member
        // table are checked after waiting for that.
        Backend.await(form::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The table dump is JSON text, so the check expects the name and phone as adjacent fields
        // of one record.
        assertTrue(Backend.call("GET", "/stub/table?name=Member").contains("\"USERNAME\":\"陈静\",\"PHONE\":\"13600000104\""));
    }
}
