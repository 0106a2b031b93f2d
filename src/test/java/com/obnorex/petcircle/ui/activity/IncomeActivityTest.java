/*
 * Robolectric tests for shop income. They cover the summary figures and the seven-day chart on
 * IncomeActivity, the WalletDetailsActivity record lists for codes 1, 7 and 30, a record's detail
 * screen, the TermFiltActivity filters whose result is fed back to a record list, and the order
 * search. setUp resets Backend and stores the merchant, role and staff-id prefs the screens read.
 * shop moves to shop 26, which has no orders. Each helper builds a screen and waits for a visible
 * sign that its reply has arrived, and rows turns a record list into one string so whole lists can
 * be compared.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.DayIncomeBean;
import com.obnorex.petcircle.presenter.impl.IncomePresenterImpl;
import com.obnorex.petcircle.presenter.impl.WalletDetailsPresenterImpl;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Income summary and chart, the records by range and filter, a record, the order search. Seed: shop 25
 *  was paid 45.00 cash today, 60.00 cash 2 days ago (李小美), 88.00 WeChat 4 days ago, 120.00 Alipay 6 days ago
 *  (李小美) and 30.00 Alipay 15 days ago. */
@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // The seeded orders belong to shop 25.
        shop("25");
        SharedPreUtils.putString("zhiwei", "boss", RuntimeEnvironment.getApplication());
        // The boss role with a blank staff id.
        SharedPreUtils.putString("yuangongid", "", RuntimeEnvironment.getApplication());
    }

    private static void shop(String id) {
        SharedPreUtils.putString("merchant_id", id, RuntimeEnvironment.getApplication());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static IncomeActivity income() {
        IncomeActivity screen = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        // Ready once the balance is no longer 0.00, or once the screen shows an empty shop: 30-day
        // income 0.00 and the chart hidden. && binds tighter than ||, so the two empty-shop checks
        // go together.
        Backend.await(() -> !text(screen, R.id.tv_withdraw).equals("0.00") || text(screen, R.id.tv_income_thirty).equals("0.00")
                && screen.findViewById(R.id.line_chart).getVisibility() == View.GONE);
        return screen;
    }

    private static ListView records(String code) {
        // Title and moneyAmount are blank, so only code picks the range.
        Intent intent = new Intent().putExtra("title", "").putExtra("code", code).putExtra("moneyAmount", "");
        WalletDetailsActivity screen = Robolectric.buildActivity(WalletDetailsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lsv_wallet);
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    /** The rows of a record list: a day as "day total", a record as "payway income". */
    private static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DayIncomeBean row = (DayIncomeBean) list.getAdapter().getItem(i);
            // Day header rows have getDay set and print the day's total, while record rows print
            // payway and income, so one day reads as "<day> 45.00;1 45.00;".
            b.append(row.getDay() != null ? row.getDay() + " " + row.getMoneyAmount() : row.getPayway() + " " + row.getIncome()).append(";");
        }
        return b.toString();
    }

    private static String day(int ago) {
        // The ISO yyyy-MM-dd date that many days back, which is how day headers are expected to
        // read.
        return LocalDate.now().minusDays(ago).toString();
    }

    @Test
    public void summaryAndChartMatchThePaidOrders() {
        IncomeActivity screen = income();
        // The balance is 45 + 60 + 88 + 120 + 30 = 343.00. Seven days leave out the order from 15
        // days ago, 343 − 30 = 313.00, and thirty days include all five.
        assertEquals("343.00", text(screen, R.id.tv_withdraw));
        assertEquals("45.00", text(screen, R.id.tv_income_today));
        assertEquals("313.00", text(screen, R.id.tv_income_seven));
        assertEquals("343.00", text(screen, R.id.tv_income_thirty));
        LineChartView chart = screen.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        StringBuilder points = new StringBuilder();
        for (PointValue p : chart.getLineChartData().getLines().get(0).getValues()) points.append(p.getY()).append(' ');
        // Seven points, oldest first, from 6 days ago to today: Alipay 120, none, WeChat 88, none,
        // cash 60, none, cash 45.
        assertEquals("120.0 0.0 88.0 0.0 60.0 0.0 45.0 ", points.toString());

        shop("26");
        IncomeActivity empty = income();
        // Shop 26 has no orders, so the chart is hidden and member_management_tv is shown instead.
        assertEquals(View.GONE, empty.findViewById(R.id.line_chart).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.member_management_tv).getVisibility());
    }

    @Test
    public void entriesOpenWithdrawTheThreeRangesAndTheReport() {
        IncomeActivity screen = income();
        screen.findViewById(R.id.tv_money_withdraw).performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.rl_today_income, R.id.rl_seven_income, R.id.rl_thirty_income, R.id.tv_income_details};
        // Each entry passes its range code and that range's summary figure, and the details link
        // reuses the 7-day pair.
        String[] codes = {"1 45.00", "7 313.00", "30 343.00", "7 313.00"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WalletDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(codes[i], next.getStringExtra("code") + " " + next.getStringExtra("moneyAmount"));
        }
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(FilterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsOfTheThreeRangesGroupedByDay() throws Exception {
        assertEquals(day(0) + " 45.00;1 45.00;", rows(records("1")));
        // Newest day first. Going by the seed, payway 1 is cash, 2 is WeChat and 3 is Alipay.
        assertEquals(day(0) + " 45.00;1 45.00;" + day(2) + " 60.00;1 60.00;" + day(4) + " 88.00;2 88.00;"
                + day(6) + " 120.00;3 120.00;", rows(records("7")));
        // The 30-day list ends with the Alipay order from 15 days ago.
        assertTrue(rows(records("30")).endsWith(day(15) + " 30.00;3 30.00;"));
        shop("26");
        ListView empty = records("1");
        assertEquals(0, empty.getAdapter().getCount());
        // An empty shop shows the textview_wallet placeholder.
        assertEquals(View.VISIBLE, ((Activity) empty.getContext()).findViewById(R.id.textview_wallet).getVisibility());
    }

    @Test
    public void recordOpensItsDetail() {
        ListView list = records("7");
        // In the 7-day list headers and records alternate: today, cash, 2 days ago, cash, 4 days
        // ago, WeChat. Position 5 is therefore the 88.00 WeChat record.
        list.performItemClick(null, 5, 5);
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(IncomeDetailsActivity.class.getName(), next.getComponent().getClassName());
        IncomeDetailsActivity detail = Robolectric.buildActivity(IncomeDetailsActivity.class, next).setup().get();
        Backend.await(() -> !text(detail, R.id.tv_money).isEmpty());
        // The detail screen fills in amount, way and cashier after its own request completes.
        assertEquals("88.00 微信收款 张明", text(detail, R.id.tv_money) + " " + text(detail, R.id.tv_way) + " " + text(detail, R.id.tv_cashier));
        assertEquals("20261208110001103", text(detail, R.id.tv_order_no));
    }

    /** The presenters as the screens use them: a repeated request shows its rows once; a detached one stays quiet. */
    @Test
    public void repeatedRequestsAndRepliesAfterClosing() {
        ListView list = records("1");
        WalletDetailsActivity wallet = (WalletDetailsActivity) list.getContext();
        // A second presenter drives the same screen so that requests can be issued directly.
        WalletDetailsPresenterImpl records = new WalletDetailsPresenterImpl(wallet, wallet);
        // Two full request rounds must still leave one day header and one record, not duplicates.
        for (int i = 0; i < 2; i++) {
            records.requestData("1", "", "", "", "");
            Backend.settle();
        }
        assertEquals(day(0) + " 45.00;1 45.00;", rows(list));
        // Detached while the request is still pending, so the settle that follows must run without
        // reaching the view.
        records.requestData("1", "", "", "", "");
        records.detachView();
        IncomeActivity screen = income();
        IncomePresenterImpl income = new IncomePresenterImpl(screen, screen);
        income.requestData();
        income.detachView();
        Backend.settle();
    }

    private static void date(TermFiltActivity screen, int row, int ago) {
        screen.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().minusDays(ago);
        // DatePicker months count from 0, so one is taken off the month value.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date-set callback update the screen before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Applies the filter screen's result to the record list as the app hands it back. */
    private static String filtered(TermFiltActivity filter) {
        ListView list = records("7");
        Activity wallet = (Activity) list.getContext();
        // The filter screen was built on its own; clicking tv_right here only supplies the request
        // intent that receiveResult pairs the result with.
        wallet.findViewById(R.id.tv_right).performClick();
        Intent request = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TermFiltActivity.class.getName(), request.getComponent().getClassName());
        // The filter must already have finished, with its result set.
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        Object before = list.getAdapter();
        shadowOf(wallet).receiveResult(request, Activity.RESULT_OK, result);
        // Filtered data arrives as a new adapter, so the wait is for a different adapter object.
        Backend.await(() -> list.getAdapter() != before);
        return rows(list);
    }

    private static TermFiltActivity termFilt() {
        TermFiltActivity screen = Robolectric.buildActivity(TermFiltActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv_cashier);
        // Two cashier buttons in the grid show that the staff reply is in and laid out.
        Backend.await(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        return screen;
    }

    @Test
    public void filterByWayAndCashier() {
        TermFiltActivity screen = termFilt();
        screen.findViewById(R.id.btn_filter).performClick();
        // Submitting with nothing chosen is refused.
        assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rbt_zfb).performClick();
        ((GridView) screen.findViewById(R.id.gv_cashier)).getChildAt(1).findViewById(R.id.btn_cashier).performClick();
        screen.findViewById(R.id.btn_filter).performClick();
        assertEquals(day(6) + " 120.00;3 120.00;", filtered(screen));

        screen = termFilt();
        screen.findViewById(R.id.rbt_xj).performClick();
        // Cash with today keeps the 45.00 order; the 60.00 cash order from two days ago falls
        // outside.
        screen.findViewById(R.id.rbt_today).performClick();
        screen.findViewById(R.id.btn_filter).performClick();
        assertEquals(day(0) + " 45.00;1 45.00;", filtered(screen));
    }

    @Test
    public void filterByDatesWantsBothEnds() {
        TermFiltActivity screen = termFilt();
        date(screen, R.id.rl_time_start, 4);
        // The start label drops the leading zeros of month and day, so each "-0" in the ISO date
        // becomes "-".
        assertEquals(day(4).replaceAll("-0", "-"), text(screen, R.id.tv_time_start));
        screen.findViewById(R.id.btn_filter).performClick();
        assertEquals("请设置结束时间", ShadowToast.getTextOfLatestToast());
        date(screen, R.id.rl_time_end, 2);
        screen.findViewById(R.id.btn_filter).performClick();
        // Starting 4 days ago and ending 2 days ago takes in the 88.00 and 60.00 orders, newest
        // first.
        assertEquals(day(2) + " 60.00;1 60.00;" + day(4) + " 88.00;2 88.00;", filtered(screen));

        screen = termFilt();
        screen.findViewById(R.id.rbt_seven_day).performClick(); // custom dates replace it
        date(screen, R.id.rl_time_end, 2);
        screen.findViewById(R.id.btn_filter).performClick();
        // With only an end date set, the missing start is reported even though a preset range was
        // picked.
        assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetClearsTheFiltersAndACashierPickedAfterItIsShown() {
        TermFiltActivity[] early = new TermFiltActivity[1];
        // Built while Backend is offline, this screen never gets its cashier list, and filtering
        // still reports that nothing is chosen.
        Backend.offline(() -> early[0] = Robolectric.buildActivity(TermFiltActivity.class).setup().get());
        early[0].findViewById(R.id.btn_filter).performClick(); // no cashiers came
        assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());
        TermFiltActivity screen = termFilt();
        screen.findViewById(R.id.rbt_zfb).performClick();
        screen.findViewById(R.id.rbt_today).performClick();
        date(screen, R.id.rl_time_start, 4);
        // Cleared so that the toast checked next can only come from this filter attempt.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_reset).performClick();
        screen.findViewById(R.id.btn_filter).performClick();
        assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());

        GridView grid = screen.findViewById(R.id.gv_cashier);
        // The cashier is picked through a view the adapter makes after the reset. Asking for the
        // view again shows that the selected background was kept.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_cashier).performClick();
        View picked = grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_cashier);
        assertEquals(R.drawable.shape_filter_radio_sel, shadowOf(picked.getBackground()).getCreatedFromResId());
        screen.findViewById(R.id.btn_filter).performClick();
        // With the other filters cleared, the second cashier's two orders remain: 60.00 cash from
        // 2 days ago and 120.00 Alipay from 6 days ago.
        assertEquals(day(2) + " 60.00;1 60.00;" + day(6) + " 120.00;3 120.00;", filtered(screen));
    }

    private static RecyclerView search(SearchActivity screen, String number) {
        EditText order = screen.findViewById(R.id.et_order);
        order.setText(number);
        // Pressing Enter in the order field starts the search.
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void searchAnOrderNumberAndOneThatDoesNotExist() throws Exception {
        TermFiltActivity filter = termFilt();
        filter.findViewById(R.id.iv_right).performClick();
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // The trailing part of an order number is enough to find the 88.00 WeChat order.
        RecyclerView list = search(screen, "08110001103");
        assertEquals("查询成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The item count is known before any row is laid out, so the test waits for the child
        // view.
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("微信收款 88.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_way)).getText() + " "
                + ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText());

        SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An unknown number gives an empty adapter along with the not-found toast.
        assertEquals(0, search(other, "404404").getAdapter().getItemCount());
        assertEquals("未找到相关订单", ShadowToast.getTextOfLatestToast());
        other.findViewById(R.id.btn_cancel).performClick();
        assertTrue(other.isFinishing());

        // a search answered after the screen closed is dropped
        ActivityController<SearchActivity> gone = Robolectric.buildActivity(SearchActivity.class).setup();
        EditText order = gone.get().findViewById(R.id.et_order);
        order.setText("08110001103");
        // The search is started and the screen destroyed before Backend delivers the reply.
        Backend.replyAfter(() -> order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)),
                () -> gone.pause().stop().destroy());
    }
}
