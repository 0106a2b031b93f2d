/*
 * Robolectric tests of member cards: the card list in the modes set by its "from" extra, the
 * new-card form with its period and remark screens, the card detail, editing, disabling, enabling
 * and deleting. Every test starts from a reset backend signed in as the boss, whose shop has four
 * sample cards. Screens are chained by hand: next() builds the activity a screen asked to start,
 * from the intent it recorded, and back() feeds a finished screen's result to its starter.
 * Server-side effects are checked as substrings of the raw JSON that table() returns, so field
 * order in those strings matters.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Member cards: the card list in its three modes, creating, viewing, editing, (dis)abling, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    /**
     * The application context, used to build intents and to read preferences.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The reset comes before sign-in, so each test begins with the four sample cards whatever
        // earlier tests created, edited or deleted.
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
        Backend.signInAsBoss();
    }

    /** The card list as MemberManagementActivity / HandleMemberInfoActivity / MemberInfosActivity start it. */
    private ManagementCardActivity cards(String from, String memberId) throws Exception {
        // from picks the list's mode. The id extra is added only when a member id is given.
        Intent intent = new Intent(context, ManagementCardActivity.class).putExtra("from", from);
        if (memberId != null) intent.putExtra("id", memberId);
        ManagementCardActivity list = Robolectric.buildActivity(ManagementCardActivity.class, intent).setup().get();
        // memberCardList2 is private, so its size is read through reflection.
        Field second = ManagementCardActivity.class.getDeclaredField("memberCardList2");
        second.setAccessible(true);
        // The wait ends once an adapter is attached and its row count equals that list's size. Row
        // lookups before this could find no holders.
        Backend.await(() -> rows(list).getAdapter() != null && size(second, list) == rows(list).getAdapter().getItemCount());
        return list;
    }

    private static int size(Field f, Object o) {
        try {
            // After setAccessible the IllegalAccessException should not occur. If it does, it
            // becomes an AssertionError so the test fails instead of declaring a checked
            // exception.
            return ((List<?>) f.get(o)).size();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview);
        // A RecyclerView binds rows only during layout. Measuring and laying it out at a fixed
        // 1080 by 4000 makes holders exist for the rows inside that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(Activity list, int i) {
        // This throws NullPointerException if position i has no bound holder, that is, if it is
        // not in the adapter or falls outside the laid-out area.
        return rows(list).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity the screen just asked for, with the intent it gave. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The oldest unconsumed started intent is popped, its target is checked, and the new
        // activity receives that same intent so its extras arrive as the app sent them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void back(Activity to, Activity done) {
        assertTrue(done.isFinishing());
        // The request comes from the for-result queue, which is separate from the queue next()
        // pops. It therefore still holds the request that started done, provided to opened it with
        // startActivityForResult.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String table(String name) throws Exception {
        // Returns the stub table as JSON text. Tests match exact substrings of it.
        return Backend.call("GET", "/stub/table?name=" + name);
    }

    private MemberCardInfoActivity openCard(int i) throws Exception {
        ManagementCardActivity list = cards("MemberManagementActivity", null);
        row(list, i).performClick();
        // Clicking a row in MemberManagementActivity mode starts the card's detail screen.
        return next(list, MemberCardInfoActivity.class);
    }

    private static int face(View card) {
        // The drawable resource id the background was inflated from, which tells which card image
        // a view shows.
        return shadowOf(card.getBackground()).getCreatedFromResId();
    }

    @Test
    public void j77_listShowsTheShopsCardsWithTheirFaces() throws Exception {
        ManagementCardActivity list = cards("MemberManagementActivity", null);
        // The four sample cards each show a different image, checked row by row.
        assertEquals(4, rows(list).getAdapter().getItemCount());
        View gold = row(list, 0);
        assertEquals("黄金卡", text(gold, R.id.tv_card_name));
        assertEquals("无期限", text(gold, R.id.tv_card_period));
        assertEquals("8.5", text(gold, R.id.tv_card_discount));
        assertEquals(R.mipmap.member_img_hj, face(gold.findViewById(R.id.ll_member_card)));
        assertEquals(R.mipmap.member_img_bj, face(row(list, 1).findViewById(R.id.ll_member_card)));
        assertEquals(R.mipmap.member_img, face(row(list, 2).findViewById(R.id.ll_member_card)));
        assertEquals(R.mipmap.member_img_pt, face(row(list, 3).findViewById(R.id.ll_member_card)));
    }

    /** A card made through the new-card form, period picker and remark. */
    private void createCard(ManagementCardActivity list, String name, String discount) {
        click(list, R.id.tv_right);
        NewMembersCardActivtiy form = next(list, NewMembersCardActivtiy.class);
        type(form, R.id.et_id_name, name);
        type(form, R.id.et_discount, discount);

        click(form, R.id.rl_select_time);
        TimePickerActivity picker = next(form, TimePickerActivity.class);
        // DatePickerDialog months are zero-based, so month index 0 appears as month 1 and 11 as 12
        // in the returned "time" string.
        pickDate(picker, R.id.btn_time_start, 2026, 0, 5);
        pickDate(picker, R.id.btn_time_end, 2026, 11, 31);
        click(picker, R.id.btn_sure);
        // The picker joins start and end with "/", and the form displays that same string
        // unchanged.
        assertEquals("2026-1-5/2026-12-31", shadowOf(picker).getResultIntent().getStringExtra("time"));
        back(form, picker);
        assertEquals("2026-1-5/2026-12-31", text(form.getWindow().getDecorView(), R.id.tv_member_period));

        click(form, R.id.rl_declare);
        RemarkActivity remark = next(form, RemarkActivity.class);
        // The remark screen is told which screen opened it through the "from" extra.
        assertEquals("NewMembersCardActivtiy", remark.getIntent().getStringExtra("from"));
        type(remark, R.id.et_remark, "周末可用");
        click(remark, R.id.tv_right);
        back(form, remark);
        assertEquals("周末可用", text(form.getWindow().getDecorView(), R.id.tv_declare));

        click(form, R.id.tv_right);
        // Saving goes to the server. The form finishes only after the reply, so the toast is read
        // after that wait.
        Backend.await(form::isFinishing);
        assertEquals("新建会员卡成功!", toast());
        // Passing the form's result back is what lets the list reload and show the new card.
        back(list, form);
    }

    private static void pickDate(TimePickerActivity picker, int button, int year, int month, int day) {
        click(picker, button);
        // The date button opens a DatePickerDialog, which is the newest dialog here.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the callbacks posted by the button, so the picker has stored the date before
        // the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j78_createTwoCardsAndSeeThemListed() throws Exception {
        ManagementCardActivity list = cards("MemberManagementActivity", null);
        createCard(list, "黄金VIP卡", "9");
        createCard(list, "学生卡", "9.8");
        // Two new cards on top of the four samples give six rows, appended in creation order at
        // positions 4 and 5.
        Backend.await(() -> rows(list).getAdapter().getItemCount() == 6);
        assertEquals("黄金VIP卡", text(row(list, 4), R.id.tv_card_name));
        assertEquals("9.8", text(row(list, 5), R.id.tv_card_discount));
        assertEquals("2026-1-5/2026-12-31", text(row(list, 5), R.id.tv_card_period));
        // The stored record keeps the fields in the order name, zhekou, time, content.
        assertTrue(table("MemberCard").contains("\"name\":\"学生卡\",\"zhekou\":\"9.8\",\"time\":\"2026-1-5/2026-12-31\",\"content\":\"周末可用\""));
    }

    @Test
    public void j90_newCardChecksInOrder() {
        // The form is built without an intent, since only its local checks run here.
        NewMembersCardActivtiy form = Robolectric.buildActivity(NewMembersCardActivtiy.class).setup().get();
        // The checks run in a fixed order: name, then discount, then period. Each click reports
        // only the first failing check.
        click(form, R.id.tv_right);
        assertEquals("请输入会员卡名称", toast());
        type(form, R.id.et_id_name, "银卡");
        click(form, R.id.tv_right);
        assertEquals("请输入会员折扣", toast());
        // ".", "0" and "10.5" are all refused with the range message, while "10" passes on to the
        // period check. The accepted range is therefore above 0 and up to 10 inclusive.
        type(form, R.id.et_discount, ".");
        click(form, R.id.tv_right);
        assertEquals("会员折扣只能是0到10之间的数", toast());
        type(form, R.id.et_discount, "0");
        click(form, R.id.tv_right);
        assertEquals("会员折扣只能是0到10之间的数", toast());
        type(form, R.id.et_discount, "10.5");
        click(form, R.id.tv_right);
        assertEquals("会员折扣只能是0到10之间的数", toast());
        type(form, R.id.et_discount, "10");
        click(form, R.id.tv_right);
        assertEquals("请选择会员期限", toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void j91_bothDatesAreNeeded() {
        TimePickerActivity picker = Robolectric.buildActivity(TimePickerActivity.class).setup().get();
        // Start is required before end. Neither missing date lets the picker finish.
        click(picker, R.id.btn_sure);
        assertEquals("请选择开始日期", toast());
        pickDate(picker, R.id.btn_time_start, 2026, 2, 1);
        // After a pick the start button shows the date with month index 2 as 3, followed by a
        // trailing space.
        assertEquals("开始日期: 2026-3-1 ", text(picker.getWindow().getDecorView(), R.id.btn_time_start));
        click(picker, R.id.btn_sure);
        assertEquals("请选择结束日期", toast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void j79_j82_openACardAndSeeItsDetails() throws Exception {
        // Card 0's name appears as both title and card name, along with its discount, period,
        // remark and the disable label of an enabled card.
        MemberCardInfoActivity info = openCard(0);
        View screen = info.getWindow().getDecorView();
        assertEquals("黄金卡", text(screen, R.id.tv_title));
        assertEquals("黄金卡", text(screen, R.id.tv_card_name));
        assertEquals("8.5", text(screen, R.id.tv_card_discount));
        assertEquals("无期限", text(screen, R.id.tv_member_period));
        assertEquals("全场服务8.5折", text(screen, R.id.tv_remark));
        assertEquals("禁用会员卡", text(screen, R.id.btn_forbid));
        assertEquals(R.mipmap.member_img_hj, face(info.findViewById(R.id.ll_member_card)));
    }

    @Test
    public void j79_aCardTappedBeforeItsDescriptionArrivedIsNotOpened() throws Exception {
        Intent intent = new Intent(context, ManagementCardActivity.class).putExtra("from", "MemberManagementActivity");
        // The one-element array lets the lambda assign the activity, since a local captured by a
        // lambda must be effectively final.
        ManagementCardActivity[] list = new ManagementCardActivity[1];
        // The list is built while the backend is offline, so its first load fails.
        Backend.offline(() -> list[0] = Robolectric.buildActivity(ManagementCardActivity.class, intent).setup().get());
        click(list[0], R.id.tv_right); // a new card made: the cards load again, their descriptions not
        // The new-card intent is discarded, so the null check at the end can only pass if the row
        // click started nothing.
        shadowOf(list[0]).getNextStartedActivity();
        // An OK result is delivered as if the new-card form had saved, without running that form.
        shadowOf(list[0]).receiveResult(shadowOf(list[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.await(() -> rows(list[0]).getAdapter() != null);
        row(list[0], 0).performClick();
        // A row whose description never loaded is refused with the network toast instead of
        // opening the detail.
        assertEquals("网络异常~请检查网络!", toast());
        assertEquals(null, shadowOf(list[0]).getNextStartedActivity());
    }

    @Test
    public void j80_pickACardForTheMemberForm() throws Exception {
        ManagementCardActivity list = cards("HandleMemberInfoActivity", null);
        // In the member-form mode a disabled card, row 3, is refused with a toast and the list
        // stays open.
        row(list, 3).performClick();
        assertEquals("此会员卡已禁用!", toast());
        assertFalse(list.isFinishing());
        // An enabled card finishes the list with RESULT_OK and returns its name, discount and
        // role_id as string extras.
        row(list, 1).performClick();
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("白金卡", picked.getStringExtra("card"));
        assertEquals("8", picked.getStringExtra("discount"));
        assertEquals("2", picked.getStringExtra("role_id"));
    }

    @Test
    public void j83_j86_j87_editACardAndSeeItOnTheDetail() throws Exception {
        // The edit form opens prefilled with card 1's name and remark.
        MemberCardInfoActivity info = openCard(1);
        click(info, R.id.tv_right);
        EditMemberCardActivity edit = next(info, EditMemberCardActivity.class);
        assertEquals("白金卡", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("全场服务8折", text(edit.getWindow().getDecorView(), R.id.tv_remark));

        // An empty name is reported before an empty discount.
        type(edit, R.id.et_name, "");
        click(edit, R.id.tv_right);
        assertEquals("请输入会员卡名称", toast());
        type(edit, R.id.et_name, "白金尊享卡");
        type(edit, R.id.et_discount, "");
        click(edit, R.id.tv_right);
        assertEquals("请输入会员折扣", toast());

        // The discount is checked when the keyboard goes away after typing in it
        typeWithKeyboard(edit, "12");
        // A discount over 10 and a discount of 0 each get their own message, both when the
        // keyboard closes and again on save.
        assertEquals("会员折扣不能大于10", toast());
        typeWithKeyboard(edit, "0");
        assertEquals("会员折扣不能为0", toast());
        type(edit, R.id.et_discount, "12");
        click(edit, R.id.tv_right);
        assertEquals("会员折扣不能大于10", toast());
        type(edit, R.id.et_discount, "0");
        click(edit, R.id.tv_right);
        assertEquals("会员折扣不能为0", toast());
        type(edit, R.id.et_discount, "7.5");

        click(edit, R.id.ll_declare);
        RemarkActivity remark = next(edit, RemarkActivity.class);
        type(remark, R.id.et_remark, "生日当月再享9折");
        click(remark, R.id.tv_right);
        back(edit, remark);

        click(edit, R.id.tv_right);
        Backend.await(edit::isFinishing);
        assertEquals("编辑成功!", toast());
        // A successful save also sets the "tag" preference to true.
        assertTrue(SharedPreUtils.getBoolean("tag", context));
        // Delivering the edit result refreshes the detail screen in place. Name, discount and
        // remark all change on it.
        back(info, edit);
        View screen = info.getWindow().getDecorView();
        assertEquals("白金尊享卡", text(screen, R.id.tv_card_name));
        assertEquals("7.5", text(screen, R.id.tv_card_discount));
        assertEquals("生日当月再享9折", text(screen, R.id.tv_remark));
        assertTrue(table("MemberCard").contains("\"name\":\"白金尊享卡\",\"zhekou\":\"7.5\""));
        // Leaving the detail by its back icon returns RESULT_OK to the list.
        click(info, R.id.iv_back);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // saving without a new description keeps the card's own
        MemberCardInfoActivity gold = openCard(0);
        click(gold, R.id.tv_right);
        EditMemberCardActivity discountOnly = next(gold, EditMemberCardActivity.class);
        type(discountOnly, R.id.et_discount, "8");
        click(discountOnly, R.id.tv_right);
        Backend.await(discountOnly::isFinishing);
        // Only the discount changed, so time and content are stored exactly as they were.
        assertTrue(table("MemberCard").contains("\"name\":\"黄金卡\",\"zhekou\":\"8\",\"time\":\"无期限\",\"content\":\"全场服务8.5折\""));
    }

    /** Touches the discount field, types, and lets the soft keyboard open and close (the window's visible part shrinks and grows). */
    private static void typeWithKeyboard(EditMemberCardActivity edit, String discount) {
        View field = edit.findViewById(R.id.et_discount);
        // The touch arrives before the text and the layout passes, so whatever the screen does on
        // touching the field has already happened.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type(edit, R.id.et_discount, discount);
        View root = edit.getWindow().getDecorView();
        // Half the decor height stands in for an open keyboard. The second call, with 0, restores
        // the full height, as when the keyboard closes.
        keyboard(root, root.getHeight() / 2);
        keyboard(root, 0);
    }

    /** The part of the display the window can show: all of it less a keyboard of the given height. */
    private static void keyboard(View root, int height) {
        // Robolectric runs no real layout on a display change, so the listeners are fired by hand.
        // For example, a root 800 px tall gives a display of 400 px, then 800 again.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getHeight() - height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void j84_deleteACard() throws Exception {
        // Card 3 is deleted. The detail then finishes with RESULT_OK, sets "tag", and the card's
        // name is gone from the table.
        MemberCardInfoActivity info = openCard(3);
        click(info, R.id.btn_delete);
        Backend.await(info::isFinishing);
        assertEquals("删除成功!", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(SharedPreUtils.getBoolean("tag", context));
        assertFalse(table("MemberCard").contains("体验卡"));
    }

    @Test
    public void j85_disableThenEnableACard() throws Exception {
        MemberCardInfoActivity info = openCard(0);
        // The first click runs offline. It gets the failure toast and the screen stays open.
        Backend.offline(info.findViewById(R.id.btn_forbid)::performClick);
        assertEquals("禁用失败~", toast());
        click(info, R.id.btn_forbid);
        Backend.await(info::isFinishing);
        assertEquals("禁用成功!", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Disabling writes status "0" right after the card's unchanged fields.
        assertTrue(table("MemberCard").contains("\"name\":\"黄金卡\",\"zhekou\":\"8.5\",\"time\":\"无期限\",\"content\":\"全场服务8.5折\",\"status\":\"0\""));

        info = openCard(0);
        // Reopened, the disabled card offers enabling instead.
        assertEquals("启用会员卡", text(info.getWindow().getDecorView(), R.id.btn_forbid));
        click(info, R.id.btn_forbid);
        Backend.await(info::isFinishing);
        assertEquals("启用成功!", toast());
        // The substring ties the status "1" record to the one just before the card with id 2 in
        // the table.
        assertTrue(table("MemberCard").contains("\"status\":\"1\",\"addtime\":\"1700000000\"},{\"id\":\"2\""));
    }

    private static void destroy(Activity screen) {
        // This runs onDestroy directly, without the pause and stop a controller would drive first.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    @Test
    public void screensClosedBeforeTheirReplyAreLeftAlone() throws Exception {
        ActivityController<ManagementCardActivity> screen = Robolectric.buildActivity(ManagementCardActivity.class,
                new Intent(context, ManagementCardActivity.class).putExtra("from", "MemberManagementActivity"));
        Backend.replyAfter(screen::setup, () -> screen.pause().stop().destroy());
        MemberCardInfoActivity info = openCard(0);
        Backend.replyAfter(() -> click(info, R.id.btn_forbid), () -> destroy(info));
        MemberCardInfoActivity other = openCard(1);
        click(other, R.id.tv_right);
        EditMemberCardActivity edit = next(other, EditMemberCardActivity.class);
        Backend.replyAfter(() -> click(edit, R.id.tv_right), () -> destroy(edit));
        ManagementCardActivity list = cards("MemberManagementActivity", null);
        click(list, R.id.tv_right);
        NewMembersCardActivtiy form = next(list, NewMembersCardActivtiy.class);
        type(form, R.id.et_id_name, "银卡");
        type(form, R.id.et_discount, "9");
        click(form, R.id.rl_select_time);
        // A period result is handed straight to the form instead of running the picker.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("time", "无期限"));
        Backend.replyAfter(() -> click(form, R.id.tv_right), () -> destroy(form));
    }

    @Test
    public void aCardDeletedElsewhereIsNeitherEditedNorSwitched() throws Exception {
        MemberCardInfoActivity info = openCard(1);
        click(info, R.id.tv_right);
        EditMemberCardActivity edit = next(info, EditMemberCardActivity.class);
        // Card 2 is deleted directly on the server while its detail and edit screens are still
        // open.
        Backend.call("POST", "/app/vip/dele.do?id=2");
        click(edit, R.id.tv_right);
        Backend.settle();
        // The edit save and then the enable/disable click both get the server's not-found message,
        // and neither screen closes.
        assertEquals("会员卡不存在", toast());
        assertFalse(edit.isFinishing());
        click(info, R.id.btn_forbid);
        Backend.settle();
        assertEquals("会员卡不存在", toast());
        assertFalse(info.isFinishing());
    }
}
