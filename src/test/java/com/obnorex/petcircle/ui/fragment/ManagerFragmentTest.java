/*
 * Robolectric tests of the manager tab in MainActivity: the entries that open other screens, the
 * waiting-orders list and the done-orders list. Each test first changes Backend if needed, for
 * example finishing orders, and then calls openManager. That order means the first load already
 * sees the change. awaitRows polls until a list's adapter holds the wanted rows plus the refresh
 * header at position 0. It then lays the list out so row views can be read. Every test calls
 * openManager, so the controller that tearDown destroys is always set.
 */
package com.obnorex.petcircle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.DaiFuWuBean;
import com.obnorex.petcircle.ui.activity.BeauticianManagementActivity;
import com.obnorex.petcircle.ui.activity.ClerkManagementActivity;
import com.obnorex.petcircle.ui.activity.CommodityPurchaseActivity;
import com.obnorex.petcircle.ui.activity.DaiFuWuActivity;
import com.obnorex.petcircle.ui.activity.IncomeActivity;
import com.obnorex.petcircle.ui.activity.MainActivity;
import com.obnorex.petcircle.ui.activity.MemberManagementActivity;
import com.obnorex.petcircle.ui.activity.PreferentialActivity;
import com.obnorex.petcircle.ui.activity.ServePriceActivity;
import com.obnorex.petcircle.ui.activity.YiWanChengActiviity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The 管理 tab's order lists: 待服务 (OneFragment) and 已完成 (TwoFragment). */
@RunWith(RobolectricTestRunner.class)
public class ManagerFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
    }

    @After
    public void tearDown() {
        // Relies on openManager having set the controller, which every test here does.
        controller.pause().stop().destroy();
    }

    private void openManager() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_manager).performClick();
        // Idling runs the fragment switch that the tab click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /** The text of a row's view (position 0 is the refresh header). */
    private String text(RecyclerView list, int position, int id) {
        // Throws if the position has not been laid out, so call it after awaitRows.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void awaitRows(int id, int rows) {
        Backend.await(() -> {
            RecyclerView list = list(id);
            // Returns false to keep polling while the list, its adapter or the right count is
            // missing; two orders make three items with the header.
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() != rows + 1) return false;
            // Lays the list out inside the wait, so view holders are bound by the time awaitRows
            // returns.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return true;
        });
    }

    private static void finishOrder(String orderNo) throws Exception {
        // Finishes an order straight on the server with cashier Li, moving it from the waiting
        // list to the done list.
        Backend.call("GET", "/app/index/orderfinish?order_no=" + orderNo + "&merchant_id=25&cashier=Li");
    }

    @Test
    public void entriesOpenTheirScreens() {
        openManager();
        // Entries and screens pair up by index; getNextStartedActivity takes each intent off the
        // queue, so every click is read on its own.
        int[] entries = {R.id.tv_serve_price, R.id.tv_clerk, R.id.tv_beautician, R.id.tv_preferential, R.id.tv_members, R.id.tv_income, R.id.tv_commodity};
        Class<?>[] screens = {ServePriceActivity.class, ClerkManagementActivity.class,
                BeauticianManagementActivity.class, PreferentialActivity.class, MemberManagementActivity.class, IncomeActivity.class, CommodityPurchaseActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void waitingOrdersAreListedAndOpenTheirPage() {
        openManager();
        awaitRows(R.id.recycler_one, 2);
        RecyclerView list = list(R.id.recycler_one);
        // The order number is shown with the (公众号) suffix.
        assertEquals("20261212093001001(公众号)", text(list, 1, R.id.order_no));
        assertEquals("13900000011", text(list, 1, R.id.user_phone));
        assertEquals("2026-12-12 14:00", text(list, 1, R.id.order_time));
        assertEquals(View.GONE, main.findViewById(R.id.fragmen_one_tv).getVisibility());

        // Position 2 is the second order, because position 0 is the header.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DaiFuWuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20261212101502002", ((DaiFuWuBean) next.getSerializableExtra("user")).getOrder_no());

        // Builds the detail page from the same intent and expects its WebView to load the order's
        // detail URL.
        DaiFuWuActivity page = Robolectric.buildActivity(DaiFuWuActivity.class, next).setup().get();
        assertEquals("https://merchant.example/app/neworderdetillist?order_no=20261212101502002",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void noWaitingOrderShowsTheEmptyLabel() throws Exception {
        // Both waiting orders are finished before the tab opens, so the first load is empty.
        finishOrder("20261212093001001");
        finishOrder("20261212101502002");
        openManager();
        Backend.await(() -> main.findViewById(R.id.fragmen_one_tv).getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", ((TextView) main.findViewById(R.id.fragmen_one_tv)).getText().toString());
    }

    @Test
    public void pullingDownReloadsAndLoadingMoreSaysThereIsNoMore() throws Exception {
        openManager();
        awaitRows(R.id.recycler_one, 2);
        // This order is finished after the list has loaded, so only a reload can drop it.
        finishOrder("20261212093001001");
        RecyclerView list = list(R.id.recycler_one);
        long t = SystemClock.uptimeMillis();
        // A down at y 10 and an up at y 400 within 300 ms make the pull-down gesture that triggers
        // the reload.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
        awaitRows(R.id.recycler_one, 1);
        assertEquals("20261212101502002(公众号)", text(list(R.id.recycler_one), 1, R.id.order_no));

        // Calling the scroll callback with an idle state triggers a load-more, which finds nothing
        // beyond the one remaining order.
        list(R.id.recycler_one).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedOrderIsListedUnderDoneAndOpensItsDetail() throws Exception {
        // Finished before the tab opens, so it heads the done list at position 1.
        finishOrder("20261212093001001");
        openManager();
        main.findViewById(R.id.rb_two).performClick();
        awaitRows(R.id.recycler, 6); // with the five paid orders of the income seed
        RecyclerView list = list(R.id.recycler);
        assertEquals("20261212093001001", text(list, 1, R.id.order_no_two));
        assertEquals("Li", text(list, 1, R.id.cashier));
        // The finish time varies from run to run, so only its yyyy-MM-dd HH:mm shape is checked.
        assertTrue(text(list, 1, R.id.finish_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // then the seed's paid orders, newest first
        assertEquals("20261212003001101", text(list, 2, R.id.order_no_two));
        assertEquals("20261127100001105", text(list, 6, R.id.order_no_two));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YiWanChengActiviity.class.getName(), next.getComponent().getClassName());
        YiWanChengActiviity detail = Robolectric.buildActivity(YiWanChengActiviity.class, next).setup().get();
        assertEquals("20261212093001001", ((TextView) detail.findViewById(R.id.tv_order_number)).getText().toString());
        // The detail page shows the order amount with two decimals.
        assertEquals("88.00", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
    }
}
