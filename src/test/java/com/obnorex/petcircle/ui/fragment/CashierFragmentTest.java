/*
 * Robolectric tests of the cashier tab inside MainActivity, each run with Backend reset and signed
 * in as the boss. setUp waits until the category list has three entries. It then calls settle,
 * which idles the main looper and lays the window out at 480 by 1600 so the lists have child
 * views. The category, service and carLine helpers click or read those children and settle again,
 * so later lookups see the updated layout. tearDown destroys whatever controller is current; the
 * cart test swaps in a new one and destroys the old one itself.
 */
package com.obnorex.petcircle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.ui.activity.GatheringActivity;
import com.obnorex.petcircle.ui.activity.MainActivity;
import com.obnorex.petcircle.zings.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The 收银 tab: the billing picker, its cart and 收款 (to GatheringActivity), and 扫码. */
@RunWith(RobolectricTestRunner.class)
public class CashierFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Backend.await(() -> ((ListView) main.findViewById(R.id.lv_classis)).getAdapter().getCount() == 3);
        settle();
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so nothing is left running into the
        // next test.
        controller.pause().stop().destroy();
    }

    /** Lays the screen out so the lists have their rows. */
    private void settle() {
        // Posted work runs first, then measure and layout; without a layout, ListView.getChildAt
        // and findViewHolderForAdapterPosition find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void category(int position) {
        ListView classis = (ListView) main.findViewById(R.id.lv_classis);
        // Passes the position as both position and id for the item click.
        classis.performItemClick(classis.getChildAt(position), position, position);
        settle();
    }

    private void service(int position) {
        ((RecyclerView) main.findViewById(R.id.rv_serve)).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private View carLine(int position, int id) {
        // getChildAt counts visible child views, so it matches the cart position only while the
        // cart list is scrolled to its top.
        return ((ListView) main.findViewById(R.id.lv_shopping_car)).getChildAt(position).findViewById(id);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void choosingServicesFillsTheCartAndTakingOneAwayUpdatesIt() {
        RecyclerView serve = (RecyclerView) main.findViewById(R.id.rv_serve);
        // The first category offers two services.
        assertEquals(2, serve.getAdapter().getItemCount());
        assertEquals("小型犬洗澡", ((TextView) serve.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.service_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.lv_shopping_car).getVisibility());

        // Two of the first service, then one from category 1, make three items: 2 × 45.00 + 120.00
        // = 210.00, going by the totals asserted below.
        service(0);
        service(0);
        category(1);
        assertEquals(1, serve.getAdapter().getItemCount());
        service(0);
        assertEquals("3", text(R.id.tv_car_count));
        assertEquals("￥210.00", text(R.id.tv_total_money));
        assertEquals("2", ((TextView) carLine(0, R.id.tv_count)).getText().toString());
        assertEquals("全身美容", ((TextView) carLine(1, R.id.tv_serve_type)).getText().toString());

        carLine(0, R.id.iv_sub).performClick();
        assertEquals("1", ((TextView) carLine(0, R.id.tv_count)).getText().toString());
        settle();
        assertEquals("2", text(R.id.tv_car_count));
        assertEquals("￥165.00", text(R.id.tv_total_money));
        // at zero the line leaves the cart
        carLine(1, R.id.iv_sub).performClick();
        settle();
        assertEquals(1, ((ListView) main.findViewById(R.id.lv_shopping_car)).getAdapter().getCount());
        assertEquals("￥45.00", text(R.id.tv_total_money));

        main.findViewById(R.id.btn_gathering).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GatheringActivity.class.getName(), next.getComponent().getClassName());
        // The cart goes to GatheringActivity as a serializable goodList extra.
        List<GoodItem> goods = (List<GoodItem>) next.getSerializableExtra("goodList");
        assertEquals(1, goods.size());
        // Joins name, money, count, category name and merchant id into one string so a single
        // assert checks them all.
        assertEquals("小型犬洗澡 45.00 1 洗澡 25", goods.get(0).getName() + " " + goods.get(0).getMoney() + " "
                + goods.get(0).getCount() + " " + goods.get(0).getClassified_name() + " " + goods.get(0).getMerchant_id());

        // the next customer's home (继续收款) is made before the old one goes, and starts with an empty bill
        ActivityController<MainActivity> old = controller;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Backend.await(() -> ((ListView) main.findViewById(R.id.lv_classis)).getAdapter().getCount() == 3);
        // The old home is only destroyed after the new one has loaded; the new one must still
        // start with a ¥0.00 bill and a hidden cart.
        old.pause().stop().destroy();
        settle();
        assertEquals("￥0.00", text(R.id.tv_total_money));
        assertEquals(View.GONE, main.findViewById(R.id.lv_shopping_car).getVisibility());
    }

    @Test
    public void aListAnsweredAfterTheHomeClosedIsDropped() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);
        // replyAfter is given the home's setup and its teardown; as the test name says, the list
        // reply that arrives after the home is gone must be dropped, and with no assert of its own
        // the test fails only by throwing.
        Backend.replyAfter(home::setup, () -> home.pause().stop().destroy());
    }

    @Test
    public void anEmptyCartIsNotCollected() {
        main.findViewById(R.id.btn_gathering).performClick();
        assertEquals("请选择服务项目!", ShadowToast.getTextOfLatestToast());
        // No screen is started for an empty cart.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanOpensTheScannerWithoutExtras() {
        main.findViewById(R.id.tv_scan).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        // The scanner is started with a bare intent, so getExtras gives null.
        assertNull(next.getExtras());
    }
}
