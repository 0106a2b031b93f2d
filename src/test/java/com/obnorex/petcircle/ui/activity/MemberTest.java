/*
 * Robolectric tests of members as the 管理 tab opens them: the list and its local phone filter and
 * server name search, a member's detail, giving a card, editing, registering by phone, and the
 * region picker. Every test starts from a reset backend signed in as the boss, with three sample
 * members. Helpers walk screens by hand. next() builds the screen another asked for, back()
 * returns a finished screen's result, and pickCard, remark and pickRegion run the sub-screens a
 * member form opens. Saved data is checked as substrings of the Member table's raw JSON.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.utils.SharedPreUtils;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.Province;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Members and the region picker, from the member list as the 管理 tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * The application context, used to write and read preferences.
     */
    private Context context;
    /**
     * Holds the controller from the latest members() call, so a test can later resume it to reload
     * the list or destroy it.
     */
    private ActivityController<MemberManagementActivity> listScreen;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        Backend.signInAsBoss();
    }

    private MemberManagementActivity members() {
        listScreen = Robolectric.buildActivity(MemberManagementActivity.class).setup();
        // settle lets the first list request be answered before rows are counted.
        Backend.settle();
        return listScreen.get();
    }

    private static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = rows(a, id).getAdapter();
        // A list that has no adapter yet counts as 0 rows, as in the empty-shop and filtered
        // cases.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(Activity a, int id, int i) {
        return rows(a, id).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Object in, int id) {
        // Works from either an Activity or a View. Any other argument fails on the View cast.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts. INVISIBLE and GONE both read as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void back(Activity to, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String table() throws Exception {
        return Backend.call("GET", "/stub/table?name=Member");
    }

    /** The member list opens row i's member. */
    private static MemberInfosActivity open(MemberManagementActivity list, int i) {
        row(list, R.id.xrv_member_list, i).performClick();
        MemberInfosActivity info = next(list, MemberInfosActivity.class);
        // Rows opened from this list carry "管理" as their "from" extra.
        assertEquals("管理", info.getIntent().getStringExtra("from"));
        return info;
    }

    /** From a member form: the card list returns card i. */
    private static void pickCard(Activity form, int i) {
        click(form, R.id.ll_choice_card);
        ManagementCardActivity cards = next(form, ManagementCardActivity.class);
        // Both the register and the edit form open the card list in HandleMemberInfoActivity mode.
        assertEquals("HandleMemberInfoActivity", cards.getIntent().getStringExtra("from"));
        // The cards must be loaded before the row lookup, or no holder would exist for position i.
        Backend.settle();
        row(cards, R.id.recyclerview, i).performClick();
        back(form, cards);
    }

    private static void remark(Activity form, String text) {
        click(form, R.id.ll_declare);
        RemarkActivity remark = next(form, RemarkActivity.class);
        type(remark, R.id.et_remark, text);
        click(remark, R.id.tv_right);
        back(form, remark);
    }

    /** The region picker, one name per step, province to street. */
    private static void pickRegion(Activity form, String... names) {
        click(form, R.id.ll_area);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first ListView found depth-first in the dialog's views is the one whose entries
        // change at each step.
        ListView steps = find(dialog.getWindow().getDecorView());
        for (String name : names) {
            // each step lists the server's entries alone, no placeholder streets
            Backend.await(() -> { assertEquals(-1, indexOf(steps, "street0")); return indexOf(steps, name) >= 0; });
            // The position comes from the item lookup. The view argument is null because only the
            // position matters here.
            steps.performItemClick(null, indexOf(steps, name), 0);
        }
        // Picking the last name given closes the dialog. With four names that is the street step.
        assertTrue(!dialog.isShowing());
    }

    private static int indexOf(ListView list, String name) {
        // Items are compared with name.equals, so only String items equal to the name match. The
        // result is -1 when none does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name.equals(list.getAdapter().getItem(i))) return i;
        return -1;
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        // Children are searched in order, so the first ListView in pre-order is returned. The
        // result is null when a tree holds none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void j62_j65_j68_listAndAMemberWithACard() {
        MemberManagementActivity list = members();
        assertEquals(3, count(list, R.id.xrv_member_list));
        View first = row(list, R.id.xrv_member_list, 0);
        assertEquals("王芳", text(first, R.id.tv_name));
        assertEquals("13900000101", text(first, R.id.tv_phone));
        // List rows join province, city, area and street with single spaces.
        assertEquals("广东省 广州市 天河区 体育西路1号", text(first, R.id.tv_address));
        // The empty-list label stays hidden while there are members.
        assertTrue(!shown(list, R.id.member_management_tv));

        MemberInfosActivity info = open(list, 1);
        assertEquals("李明", text(info, R.id.tv_name));
        assertEquals("13800000102", text(info, R.id.tv_phone));
        assertEquals("黄金卡", text(info, R.id.tv_username));
        assertEquals("8.5", text(info, R.id.tv_discount));
        assertEquals("无期限", text(info, R.id.tv_period));
        assertEquals("浙江省 杭州市 西湖区 文三路8号", text(info, R.id.tv_address));
        // A member with a card shows the card panel, ll_info, and hides the grey no-card panel.
        assertTrue(shown(info, R.id.ll_info) && !shown(info, R.id.ll_info_hui));
    }

    @Test
    public void j62_aShopWithoutMembersSeesTheEmptyLabel() {
        // A shop id with no members makes the list show its empty label and no rows.
        SharedPreUtils.putString("merchant_id", "26", context);
        MemberManagementActivity list = members();
        assertTrue(shown(list, R.id.member_management_tv));
        assertEquals(0, count(list, R.id.xrv_member_list));
    }

    @Test
    public void j63_filterTheListByPhone() {
        MemberManagementActivity list = members();
        click(list, R.id.iv_right);
        assertTrue(shown(list, R.id.ll_search) && !shown(list, R.id.tv_title));
        // Typing filters the loaded rows locally, with no request and no settle. Only one sample
        // phone starts with these digits.
        type(list, R.id.et_search, "137");
        assertEquals(1, count(list, R.id.xrv_member_list));
        MemberInfosActivity info = open(list, 0);
        assertEquals("张伟", text(info, R.id.tv_name));
        assertEquals("体验卡", text(info, R.id.tv_username));
    }

    @Test
    public void j64_searchByNameOnTheServer() {
        MemberManagementActivity list = members();
        click(list, R.id.iv_right);
        type(list, R.id.et_search, "李");
        // A name typed into the box does not match any phone locally. The list empties until the
        // search button asks the server.
        assertEquals(0, count(list, R.id.xrv_member_list));
        click(list, R.id.tv_right);
        Backend.settle();
        assertEquals(1, count(list, R.id.xrv_member_list));
        assertEquals("李明", text(row(list, R.id.xrv_member_list, 0), R.id.tv_name));
        type(list, R.id.et_search, "赵");
        click(list, R.id.tv_right);
        Backend.settle();
        // A server search with no match shows the empty label, and a later search with matches
        // hides it again.
        assertTrue(shown(list, R.id.member_management_tv));
        type(list, R.id.et_search, "王");
        click(list, R.id.tv_right);
        Backend.settle();
        assertTrue(!shown(list, R.id.member_management_tv));
        assertEquals(1, count(list, R.id.xrv_member_list));
    }

    @Test
    public void j64_aSearchAnsweredAfterTheListClosedIsDropped() throws Exception {
        MemberManagementActivity list = members();
        click(list, R.id.iv_right);
        type(list, R.id.et_search, "李");
        // The search reply arrives only after the list has been destroyed. The test passes if
        // handling it throws nothing.
        Backend.replyAfter(() -> click(list, R.id.tv_right), () -> listScreen.pause().stop().destroy());
    }

    @Test
    public void j66_j67_cardsAndRegistrationEntries() {
        MemberManagementActivity list = members();
        click(list, R.id.btn_management_card);
        // The manage-cards entry opens the card list in MemberManagementActivity mode.
        assertEquals("MemberManagementActivity", next(list, ManagementCardActivity.class).getIntent().getStringExtra("from"));
        click(list, R.id.btn_handle_card);
        next(list, HandleCardActivity.class);
    }

    @Test
    public void j68_j70_giveAMemberWithoutACardACard() throws Exception {
        MemberInfosActivity info = open(members(), 0);
        // Member 0 has no card, so only the grey panel shows.
        assertTrue(!shown(info, R.id.ll_info) && shown(info, R.id.ll_info_hui));
        click(info, R.id.ll_info_hui);
        // Tapping it sets both the "tag" and "choiceCard" preferences before the card list opens
        // with the member's id.
        assertTrue(SharedPreUtils.getBoolean("tag", context) && SharedPreUtils.getBoolean("choiceCard", context));
        ManagementCardActivity cards = next(info, ManagementCardActivity.class);
        assertEquals("101", cards.getIntent().getStringExtra("id"));
        Backend.settle();
        row(cards, R.id.recyclerview, 2).performClick();
        // Picking a card here updates the member on the server straight away. The success toast
        // comes before the list returns.
        Backend.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        back(info, cards);
        assertEquals("钻石卡", text(info, R.id.tv_username));
        assertEquals("7", text(info, R.id.tv_discount));
        assertTrue(shown(info, R.id.ll_info) && !shown(info, R.id.ll_info_hui));
        // Only the member's card changes. The stored name, phone, address fields and empty remark
        // are untouched.
        assertTrue(table().contains("\"USER_ID\":\"101\",\"USERNAME\":\"王芳\",\"PHONE\":\"13900000101\""
                + ",\"PROVINCE\":\"广东省\",\"CITY\":\"广州市\",\"AREA\":\"天河区\",\"USERADDRESS\":\"体育西路1号\""
                + ",\"STATUS\":\"1\",\"BZ\":\"\",\"ROLE_ID\":\"3\""));
    }

    @Test
    public void j69_j72_j73_editAMember() throws Exception {
        MemberInfosActivity info = open(members(), 1);
        click(info, R.id.ll_head);
        // Tapping the header closes the detail as it opens the edit form, which starts with the
        // member's card and area.
        assertTrue(info.isFinishing());
        ModifyMemberInfoActivity edit = next(info, ModifyMemberInfoActivity.class);
        assertEquals("黄金卡", text(edit, R.id.tv_card_name));
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.tv_area));

        // A too-short phone is refused before the empty-name check is reached.
        type(edit, R.id.et_phone, "1380000");
        click(edit, R.id.tv_right);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_phone, "13800000555");
        type(edit, R.id.et_username, "");
        click(edit, R.id.tv_right);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_username, "李明明");
        pickCard(edit, 2);
        assertEquals("钻石卡", text(edit, R.id.tv_card_name));
        pickRegion(edit, "北京市", "北京市", "朝阳区", "建外街道");
        // The form's area text joins the picked names with no spaces, unlike the list rows.
        assertEquals("北京市北京市朝阳区建外街道", text(edit, R.id.tv_area));
        type(edit, R.id.tv_address, "光华路5号");
        remark(edit, "每月洗护");
        click(edit, R.id.tv_right);
        Backend.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertTrue(table().contains("\"USER_ID\":\"102\",\"USERNAME\":\"李明明\",\"PHONE\":\"13800000555\""
                + ",\"PROVINCE\":\"北京市\",\"CITY\":\"北京市\",\"AREA\":\"朝阳区\",\"USERADDRESS\":\"光华路5号\""
                + ",\"STATUS\":\"1\",\"BZ\":\"每月洗护\",\"ROLE_ID\":\"3\""));

        // an edit without a new remark keeps the member's own
        MemberInfosActivity again = open(members(), 1);
        click(again, R.id.ll_head);
        edit = next(again, ModifyMemberInfoActivity.class);
        assertEquals("每月洗护", text(edit, R.id.tv_remark));
        type(edit, R.id.tv_address, "光华路6号");
        click(edit, R.id.tv_right);
        Backend.settle();
        assertTrue(table().contains("\"USERADDRESS\":\"光华路6号\",\"STATUS\":\"1\",\"BZ\":\"每月洗护\""));
    }

    @Test
    public void j74_thePhoneIsChecked() {
        HandleCardActivity phone = Robolectric.buildActivity(HandleCardActivity.class).setup().get();
        // An empty phone and a malformed one each get their own toast, and the screen stays open.
        click(phone, R.id.btn_next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "139123");
        click(phone, R.id.btn_next);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!phone.isFinishing());
    }

    /** From the list to the member form with a phone. */
    private static HandleMemberInfoActivity register(MemberManagementActivity list, String number) {
        click(list, R.id.btn_handle_card);
        HandleCardActivity phone = next(list, HandleCardActivity.class);
        type(phone, R.id.et_phone, number);
        click(phone, R.id.btn_next);
        // The phone screen finishes as it hands the number to the member form.
        assertTrue(phone.isFinishing());
        HandleMemberInfoActivity form = next(phone, HandleMemberInfoActivity.class);
        assertEquals(number, text(form, R.id.tv_phone));
        return form;
    }

    @Test
    public void j75_j76_j167_registerANewMemberAndSeeItListed() throws Exception {
        MemberManagementActivity list = members();
        HandleMemberInfoActivity form = register(list, "13600000104");
        click(form, R.id.tv_right);
        // The card is checked before the name. Empty name and missing card are both refused
        // locally.
        assertEquals("请选择会员卡", ShadowToast.getTextOfLatestToast());
        pickCard(form, 1);
        assertEquals("白金卡", text(form, R.id.tv_card_name));
        click(form, R.id.tv_right);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_username, "陈静");
        pickRegion(form, "广东省", "广州市", "天河区", "石牌街道");
        assertEquals("广东省广州市天河区石牌街道", text(form, R.id.tv_area));
        type(form, R.id.tv_address, "五山路3号");
        remark(form, "两只柯基");
        click(form, R.id.tv_right);
        Backend.settle();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Pausing and resuming the list makes it load again, and the new member is appended as row
        // 3.
        listScreen.pause().resume();
        Backend.settle();
        assertEquals(4, count(list, R.id.xrv_member_list));
        View added = row(list, R.id.xrv_member_list, 3);
        assertEquals("陈静", text(added, R.id.tv_name));
        assertEquals("广东省 广州市 天河区 五山路3号", text(added, R.id.tv_address));
        // The stored record starts with ROLE_ID and STATUS, in a different field order from the
        // seeded members.
        assertTrue(table().contains("\"ROLE_ID\":\"2\",\"STATUS\":\"1\",\"USER_ID\":\"104\",\"USERNAME\":\"陈静\""
                + ",\"PHONE\":\"13600000104\",\"PROVINCE\":\"广东省\",\"CITY\":\"广州市\",\"AREA\":\"天河区\""
                + ",\"USERADDRESS\":\"五山路3号\",\"BZ\":\"两只柯基\""));
    }

    @Test
    public void j76_aPhoneTheShopHasIsRefused() throws Exception {
        HandleMemberInfoActivity form = register(members(), "13900000101");
        pickCard(form, 0);
        type(form, R.id.et_username, "王芳");
        click(form, R.id.tv_right);
        Backend.settle();
        assertEquals("该手机号已是会员", ShadowToast.getTextOfLatestToast());
        // Counts the phone's occurrences by splitting. For example, one occurrence gives two
        // pieces, so 2 - 1 = 1, meaning the refused save added no second record.
        assertEquals(1, table().split("13900000101").length - 1);
    }

    /** A city without counties ends the pick (the picker hands over no county). */
    private static void pickCityWithoutCounties(Activity form) {
        click(form, R.id.ll_area);
        Province province = new Province();
        province.name = "广东省";
        City city = new City();
        city.name = "东莞市";
        ((chihane.jdaddressselector.OnAddressSelectedListener) form).onAddressSelected(province, city, null, null);
        // Only province and city appear in the area text when no county is given.
        assertEquals("广东省东莞市", text(form, R.id.tv_area));
    }

    @Test
    public void j72_j75_j167_aCityWithoutCountiesIsKept() throws Exception {
        // The registration form is only checked for its area text and is never saved.
        pickCityWithoutCounties(register(members(), "13600000105"));
        MemberInfosActivity info = open(members(), 1);
        click(info, R.id.ll_head);
        ModifyMemberInfoActivity edit = next(info, ModifyMemberInfoActivity.class);
        pickCityWithoutCounties(edit);
        click(edit, R.id.tv_right);
        Backend.settle();
        // The edited member is saved with the city kept and AREA stored as an empty string.
        assertTrue(table().contains("\"PROVINCE\":\"广东省\",\"CITY\":\"东莞市\",\"AREA\":\"\""));
    }
}
