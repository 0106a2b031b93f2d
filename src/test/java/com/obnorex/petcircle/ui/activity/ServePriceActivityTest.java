/*
 * Tests the service price screen, which shows categories in lsv_navigation and the checked
 * category's services in lsv_service, against the Backend stub. Each test resets the stub, signs
 * in as boss and waits for the category adapter. The tests cover selecting categories,
 * per-category batch edit and ticking, and adding a service through ServeEditActivity,
 * ClassifyActivity and an image upload. They also cover editing, saving a service deleted on the
 * server, refused saves, batch delete and a shop with no categories. Child screens are built
 * separately, so their results are handed back with receiveResult, and server state is checked by
 * reading /stub/table.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ServePriceActivityTest {

    private ServePriceActivity price;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signInAsBoss();
        price = Robolectric.buildActivity(ServePriceActivity.class).setup().get();
        // The category adapter is set only when the backend reply arrives, so it is null until
        // then.
        Backend.await(() -> list(R.id.lsv_navigation).getAdapter() != null);
    }

    private ListView list(int id) {
        return (ListView) price.findViewById(id);
    }

    private Button button(int id) {
        return (Button) price.findViewById(id);
    }

    /** The texts of a row as the list draws it. */
    private String row(ListView list, int position, int textId) {
        // Passing a null convertView makes the adapter inflate a fresh row, so rows that are not
        // on screen can be read too.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(textId)).getText().toString();
    }

    private void click(ListView list, int position) {
        // Runs the list's item click listener with no row view and with the position used as the
        // id.
        list.performItemClick(null, position, position);
    }

    private String table() throws Exception {
        return Backend.call("GET", "/stub/table?name=Service");
    }

    @Test
    public void j127ShowsCategoriesWithTheFirstOnesServices() {
        ListView nav = list(R.id.lsv_navigation);
        assertEquals(3, nav.getAdapter().getCount());
        assertEquals("洗澡", row(nav, 0, R.id.tv_serve_classis));
        assertEquals(0, nav.getCheckedItemPosition());
        ListView services = list(R.id.lsv_service);
        assertEquals(2, services.getAdapter().getCount());
        assertEquals("小型犬洗澡", row(services, 0, R.id.tv_serve_type));
        // Prices are shown with a ￥ sign and two decimals.
        assertEquals("￥80.00", row(services, 1, R.id.tv_serve_money));
    }

    @Test
    public void j128SwitchingCategoryShowsItsServicesAndKeepsItsEditState() {
        // btn_left turns on batch edit for the current category, and the right button then reads
        // 删除.
        button(R.id.btn_left).performClick();
        assertEquals("删除", button(R.id.btn_right).getText().toString());
        click(list(R.id.lsv_navigation), 1);
        assertEquals(1, list(R.id.lsv_service).getAdapter().getCount());
        assertEquals("全身美容", row(list(R.id.lsv_service), 0, R.id.tv_serve_type));
        // Category 1 was never put in edit mode, so its right button is back to 新增服务.
        assertEquals("新增服务", button(R.id.btn_right).getText().toString());
        click(list(R.id.lsv_navigation), 2);
        assertEquals(0, list(R.id.lsv_service).getAdapter().getCount());
        click(list(R.id.lsv_navigation), 0);
        // Back in category 0 the buttons read 取消 and 删除 again, so edit mode is kept per category.
        assertEquals("取消", button(R.id.btn_left).getText().toString());
        assertEquals("删除", button(R.id.btn_right).getText().toString());
    }

    /** Adds a service through 新增服务, ClassifyActivity and the picture picker; returns its picture URL. */
    private String addService(int category, String name, String money, String unit) throws Exception {
        // Outside edit mode the right button starts ServeEditActivity with deal "add".
        button(R.id.btn_right).performClick();
        Intent add = shadowOf(price).getNextStartedActivity();
        assertEquals("add", add.getStringExtra("deal"));
        ServeEditActivity edit = Robolectric.buildActivity(ServeEditActivity.class, add).setup().get();

        edit.findViewById(R.id.rl_classify).performClick();
        Intent choose = shadowOf(edit).getNextStartedActivity();
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, choose).setup().get();
        ListView lsv = (ListView) classify.findViewById(R.id.lsv_classify);
        assertEquals(3, lsv.getAdapter().getCount());
        click(lsv, category);
        assertTrue(classify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(classify).getResultCode());
        Intent picked = shadowOf(classify).getResultIntent();
        // The classify result is delivered to the edit screen by hand, as a real activity stack
        // would deliver it.
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, picked);

        ((TextView) edit.findViewById(R.id.et_serve_name)).setText(name);
        ((TextView) edit.findViewById(R.id.et_serve_price)).setText(money);
        ((TextView) edit.findViewById(R.id.et_serve_weighing)).setText("1");
        ((TextView) edit.findViewById(R.id.et_serve_unit)).setText(unit);
        edit.findViewById(R.id.iv_serve_image).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 8×8 PNG file is needed so the screen can decode the picked image and upload it.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The loading dialog closes once the upload reply has been handled. Saving before that
        // would miss the picture URL.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        edit.findViewById(R.id.btn_save).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Handing RESULT_OK back to the price screen makes it reload its lists, which the callers
        // then wait for.
        shadowOf(price).receiveResult(add, Activity.RESULT_OK, null);
        // Finds the service by name and lazily takes the nearest service_image on the uploads
        // host, capturing its /uploads/ path. The name goes into the pattern as is, so it must
        // hold no regex metacharacters.
        Matcher m = Pattern.compile("\"service_name\":\"" + name + "\".*?\"service_image\":\"https://mc\\.petshop\\.example(/uploads/[^\"]+)\"")
                .matcher(table());
        assertTrue(m.find());
        // The picture the screen wrote to external storage as myheadimage.jpg is compared by
        // length with the file the stub serves at the captured path. NO_PROXY keeps the request on
        // 127.0.0.1.
        byte[] sent = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "myheadimage.jpg").toPath());
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + m.group(1))
                .openConnection(Proxy.NO_PROXY);
        assertEquals(sent.length, get.getInputStream().readAllBytes().length);
        return m.group(1);
    }

    @Test
    public void j130J132AddTwoServicesInDifferentCategories() throws Exception {
        addService(2, "猫咪寄养", "60", "天");
        // The new service went to category 2 while category 0 stays shown, so the services list
        // still has its two rows.
        Backend.await(() -> list(R.id.lsv_navigation).getAdapter().getCount() == 3
                && list(R.id.lsv_service).getAdapter().getCount() == 2);
        addService(0, "宠物剪指甲", "15.5", "次");
        Backend.await(() -> list(R.id.lsv_service).getAdapter().getCount() == 3);
        assertEquals("宠物剪指甲", row(list(R.id.lsv_service), 2, R.id.tv_serve_type));
        // The price typed as "15.5" is displayed as ￥15.50.
        assertEquals("￥15.50", row(list(R.id.lsv_service), 2, R.id.tv_serve_money));
        click(list(R.id.lsv_navigation), 2);
        assertEquals(1, list(R.id.lsv_service).getAdapter().getCount());
        assertEquals("猫咪寄养", row(list(R.id.lsv_service), 0, R.id.tv_serve_type));
        // Category position 2 is stored as classified_id "3", and the price is stored as typed,
        // "60".
        assertTrue(table().contains("\"classified_id\":\"3\",\"service_name\":\"猫咪寄养\",\"retail_price\":\"60\","
                + "\"weighing_measurement\":\"1\",\"unit_of_measurement\":\"天\""));
    }

    @Test
    public void j131EditAService() throws Exception {
        // Outside edit mode, clicking a service row opens it for editing with deal "edit" and its
        // fields filled in.
        click(list(R.id.lsv_service), 1);
        Intent intent = shadowOf(price).getNextStartedActivity();
        assertEquals("edit", intent.getStringExtra("deal"));
        ServeEditActivity edit = Robolectric.buildActivity(ServeEditActivity.class, intent).setup().get();
        assertEquals("大型犬洗澡", ((TextView) edit.findViewById(R.id.et_serve_name)).getText().toString());
        assertEquals("洗澡", ((TextView) edit.findViewById(R.id.tv_classify)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_serve_price)).setText("88");
        edit.findViewById(R.id.btn_save).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("编辑成功!", ShadowToast.getTextOfLatestToast());
        shadowOf(price).receiveResult(intent, Activity.RESULT_OK, null);
        // The list reloads after the result, so the test waits for the new price instead of
        // reading it at once.
        Backend.await(() -> "￥88.00".equals(row(list(R.id.lsv_service), 1, R.id.tv_serve_money)));
        assertTrue(table().contains("\"service_name\":\"大型犬洗澡\",\"retail_price\":\"88\""));
    }

    @Test
    public void j131AServiceDeletedElsewhereIsNotSaved() throws Exception {
        click(list(R.id.lsv_service), 1);
        Intent intent = shadowOf(price).getNextStartedActivity();
        ServeEditActivity edit = Robolectric.buildActivity(ServeEditActivity.class, intent).setup().get();
        // Deletes the service on the server behind the open edit screen. idArr takes ids each
        // followed by a comma.
        Backend.call("POST", "/app/servicePriceDel?idArr=" + intent.getStringExtra("id") + ",");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving a service the server no longer has shows 服务不存在 and keeps the edit screen open.
        Backend.await(() -> "服务不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void j131SavingWithoutNameOrPriceIsRefused() throws Exception {
        // A name alone, with no category or price, is refused with a toast and no request, and the
        // screen stays open.
        button(R.id.btn_right).performClick();
        ServeEditActivity edit = Robolectric.buildActivity(ServeEditActivity.class,
                shadowOf(price).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.et_serve_name)).setText("洗牙");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择分类并填写服务名称和价格", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void j129DeleteTwoInBatchAndNothingTicked() throws Exception {
        button(R.id.btn_left).performClick();
        // In edit mode with nothing ticked, 删除 only shows a toast.
        button(R.id.btn_right).performClick();
        assertEquals("请选择要删除的服务!", ShadowToast.getTextOfLatestToast());

        // In edit mode a row click ticks the row instead of opening the edit screen, so no
        // activity is started.
        click(list(R.id.lsv_service), 0);
        click(list(R.id.lsv_service), 1);
        assertNull(shadowOf(price).getNextStartedActivity());
        // the delete reaches the server after the screen's own reload
        Backend.intercepting(chain -> {
            // Only servicePriceDel requests are held back, by half a second. The interceptor
            // applies only while the second lambda runs.
            if (chain.request().url().encodedPath().endsWith("servicePriceDel")) LockSupport.parkNanos(500_000_000L);
            return chain.proceed(chain.request());
        }, () -> {
            button(R.id.btn_right).performClick();
            Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        });
        Backend.await(() -> list(R.id.lsv_service).getAdapter().getCount() == 0);
        // After the delete the category leaves edit mode, so the left button reads 批量编辑 again.
        assertEquals("批量编辑", button(R.id.btn_left).getText().toString());
        String rows = table();
        assertFalse(rows.contains("小型犬洗澡"));
        assertFalse(rows.contains("大型犬洗澡"));
        assertTrue(rows.contains("全身美容"));
    }

    @Test
    public void j127AShopWithoutCategoriesSeesEmptyLists() {
        // loadData is called directly with two empty lists, and both adapters end up with no rows.
        price.loadData(new ArrayList<>(), new ArrayList<>()); // as the reply for a new shop
        assertEquals(0, list(R.id.lsv_navigation).getAdapter().getCount());
        assertEquals(0, list(R.id.lsv_service).getAdapter().getCount());
    }

    /**
     * Returns the drawable resource behind a row's tick box: pricing_icon_select when ticked and
     * pricing_icon_select_nor when not.
     */
    private int tick(int position) {
        View v = list(R.id.lsv_service).getAdapter().getView(position, null, list(R.id.lsv_service));
        return shadowOf(((ImageView) v.findViewById(R.id.checkbox_select)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void j129CancellingEditInAnotherCategoryUnticksAndAServiceTickedAgainIsTheOneDeleted() throws Exception {
        button(R.id.btn_left).performClick();
        click(list(R.id.lsv_service), 0);
        click(list(R.id.lsv_navigation), 1);
        // Category 1 was not in edit mode, so these two taps turn edit mode on there and then
        // cancel it.
        button(R.id.btn_left).performClick();
        button(R.id.btn_left).performClick();
        click(list(R.id.lsv_navigation), 0);
        // Back in category 0, the tick set on service 0 before the switch has been cleared.
        assertEquals(R.drawable.pricing_icon_select_nor, tick(0));
        click(list(R.id.lsv_service), 1);
        assertEquals(R.drawable.pricing_icon_select, tick(1));
        // Only service 1 is ticked now, so only 大型犬洗澡 leaves the table and 小型犬洗澡 stays.
        button(R.id.btn_right).performClick();
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(table().contains("小型犬洗澡"));
        assertFalse(table().contains("大型犬洗澡"));
    }
}
