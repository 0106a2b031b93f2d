/*
 * Tests StoreManagementActivity end to end. open() starts the screen with the extras the 我的 tab
 * passes and waits until the store name arrives from the backend. From there the tests drive the
 * logo sheet and its crop result, the two wheels of the hours popup, and the address chain through
 * LocationActivity, MapActivity and LocationSearchActivity. Each started intent is built, and each
 * result handed back, by hand, because Robolectric does not run child activities itself. Saved
 * state is read back from the backend's Merchant table as JSON text and matched by substring or
 * regex.
 */
package com.obnorex.petcircle.ui.activity;

import static com.obnorex.petcircle.ui.activity.StoreSteps.table;
import static com.obnorex.petcircle.ui.activity.StoreSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lzy.okgo.OkGo;
import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.wheelview.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The store profile (店铺管理) as the 我的 tab opens it, its logo, hours, address and place search. */
@RunWith(RobolectricTestRunner.class)
public class StoreManagementActivityTest {

    /**
     * Resets the backend and writes the seed boss's prefs before each test.
     */
    @Before
    public void setUp() throws Exception {
        StoreSteps.signIn();
    }

    /** As MineFragment opens it for the seed shop (no certification yet). */
    private StoreManagementActivity open() {
        // The status and the two "2" certification extras pass through unchanged to the
        // certification screen, as certificationAndTableCardOpen checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreManagementActivity.class)
                .putExtra("status", "0").putExtra("personC", "2").putExtra("enterpriseC", "2");
        StoreManagementActivity a = Robolectric.buildActivity(StoreManagementActivity.class, intent).setup().get();
        // The name is filled in only after the store record loads; the hours and logo actions
        // depend on that record.
        Backend.await(() -> !text(a, R.id.mingcheng).isEmpty());
        return a;
    }

    @Test
    public void profileShows() {
        StoreManagementActivity a = open();
        assertEquals("宠物圈示范店", text(a, R.id.mingcheng));
        assertEquals("广东省广州市天河区天河路100号", text(a, R.id.mAddress));
        assertEquals("09:00-21:00", text(a, R.id.times));
        assertEquals("待认证", text(a, R.id.tv_store_certification));
        assertEquals("店铺管理", text(a, R.id.tv_title));
    }

    @Test
    public void logoFromTheGalleryIsUploadedAndSaved() throws Exception {
        StoreManagementActivity a = open();
        StoreSteps.pickPhoto(a, R.id.iv_store_logo);
        // After the gallery result the screen asks for a crop, which the test answers itself with
        // a 200x200 bitmap in the data extra.
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Waits for any toast, because the upload and the save finish only when the backend
        // answers.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("门店logo更改成功!", ShadowToast.getTextOfLatestToast());
        // Pulls the logo URL out of the table JSON; if no logo key matches, replaceAll returns the
        // whole JSON, and the prefix check then fails with that text as its message.
        String logo = table("Merchant").replaceAll("(?s).*\"logo\":\"([^\"]*)\".*", "$1");
        assertTrue(logo, logo.startsWith("https://mc.petshop.example/uploads/"));
        // Fetching the URL's path from the backend shows that the upload stored a non-empty file.
        assertTrue(Backend.call("GET", logo.substring("https://mc.petshop.example".length())).length() > 0);
    }

    @Test
    public void openingHoursAreSavedAndStartMustBeBeforeEnd() {
        StoreManagementActivity a = open();
        // The wheel indexes become the hours directly: 8 and 20 give 8:00-20:00, with no leading
        // zero.
        PopupWindow pop = hours(a, 8, 20);
        pop.getContentView().findViewById(R.id.pre_time_title_true).performClick();
        assertEquals("8:00-20:00", text(a, R.id.times));
        Backend.await(() -> table("Merchant").contains("\"shop_hours\":\"8:00-20:00\""));
        // The address must stay the seeded one after the hours are saved.
        assertTrue(table("Merchant").contains("\"merchant_address\":\"天河路100号\""));

        // Equal start and end hours (20 and 20) are refused with a toast, and the label keeps the
        // last saved hours.
        hours(a, 20, 20).getContentView().findViewById(R.id.pre_time_title_true).performClick();
        assertEquals("开始时间要小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("8:00-20:00", text(a, R.id.times));

        // Offline, the save shows the network toast and the table keeps 8:00-20:00; the label is
        // not checked here.
        Backend.offline(() -> hours(a, 9, 18).getContentView().findViewById(R.id.pre_time_title_true).performClick());
        assertEquals("网络异常,请检查网络~", ShadowToast.getTextOfLatestToast());
        assertTrue(table("Merchant").contains("\"shop_hours\":\"8:00-20:00\""));
    }

    /**
     * The popup is found as the application's latest PopupWindow, so it must be the one this click
     * just showed.
     */
    private PopupWindow hours(StoreManagementActivity a, int from, int to) {
        a.findViewById(R.id.shop_time).performClick();
        // Both wheels are set through setCurrentItem; this helper does not press the confirm
        // button.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.pre_time_wv_left)).setCurrentItem(from);
        ((WheelView) pop.getContentView().findViewById(R.id.pre_time_wv_right)).setCurrentItem(to);
        return pop;
    }

    /** The address changes to the device's place, is saved and then shown. */
    @Test
    public void addressFromTheMapIsSaved() {
        // Sets the place MyApplication's listener last received before the screen opens; the map
        // confirm later returns that place.
        StoreSteps.deviceAt("广东省", "广州市", "越秀区", "农林下路8号");
        StoreManagementActivity a = open();
        a.findViewById(R.id.relative_address).performClick();
        Intent toLocation = shadowOf(a).getNextStartedActivity();
        // The location screen gets merchant id 25 and shows the current address split into area
        // and street.
        assertEquals("25", toLocation.getStringExtra("id"));
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, toLocation).setup().get();
        assertEquals("广东省  广州市  天河区", text(location, R.id.tv_area));
        assertEquals("天河路100号", text(location, R.id.et_address));

        // Confirming in MapActivity replaces the area and street with the device's place.
        StoreSteps.pickPlace(location, R.id.ll_location);
        assertEquals("广东省  广州市  越秀区", text(location, R.id.tv_area));
        assertEquals("农林下路8号", text(location, R.id.et_address));
        location.findViewById(R.id.tv_right).performClick();
        // tv_right saves, and the screen finishes once the backend answers; its result is then
        // handed to the store screen by hand.
        Backend.await(location::isFinishing);
        shadowOf(a).receiveResult(toLocation, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        assertEquals("广东省广州市越秀区农林下路8号", text(a, R.id.mAddress));
        String shop = table("Merchant");
        // The saved latitude comes from geocoding the new place, not from the device.
        assertTrue(shop, shop.contains("\"merchant_address\":\"农林下路8号\"") && shop.contains("\"area\":\"越秀区\"")
                && shop.contains("\"latitude\":\"23.129\""));
        // A freshly opened screen shows the same address, so it was loaded from the table rather
        // than kept only in memory.
        assertEquals("广东省广州市越秀区农林下路8号", text(open(), R.id.mAddress));
    }

    /** A place the geocoder can't find is not saved; the closed screen leaves the event bus. */
    @Test
    public void unknownPlaceIsNotSavedAndScreenLeavesTheBus() {
        // A place the geocoder cannot resolve.
        StoreSteps.deviceAt("江苏省", "南京市", "玄武区", "中山路1号");
        StoreManagementActivity a = open();
        a.findViewById(R.id.relative_address).performClick();
        ActivityController<LocationActivity> c = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        StoreSteps.pickPlace(c.get(), R.id.ll_location);
        c.get().findViewById(R.id.tv_right).performClick();
        // Settle lets the pending backend work finish, so a screen that is still open here means
        // the save was dropped.
        Backend.settle();
        assertFalse(c.get().isFinishing());
        assertTrue(table("Merchant").contains("\"merchant_address\":\"天河路100号\""));
        // Destroying the location screen must unregister it from EventBus.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    /** Hours and logo wait for the store's record (here its load never answers). */
    @Test
    public void hoursAndLogoNeedTheLoadedStore() {
        // Only status is passed; create() alone starts the store load, and cancelling the OkGo
        // requests tagged with the activity before start means the record never arrives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreManagementActivity.class).putExtra("status", "0");
        ActivityController<StoreManagementActivity> c = Robolectric.buildActivity(StoreManagementActivity.class, intent).create();
        OkGo.getInstance().cancelTag(c.get());
        StoreManagementActivity a = c.start().resume().visible().get();
        a.findViewById(R.id.shop_time).performClick();
        // Without the record, neither the hours popup nor the photo sheet opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        a.findViewById(R.id.iv_store_logo).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A logo file that can't be written, or a full disk, is not uploaded. */
    @Test
    public void logoThatCannotBeWrittenIsNotUploaded() throws Exception {
        StoreManagementActivity a = open();
        // A directory sits where the logo file would be written, so the write fails.
        File taken = new File(Environment.getExternalStorageDirectory(), StoreManagementActivity.IMAGE_FILE_NAME2);
        taken.mkdirs();
        StoreSteps.pickPhoto(a, R.id.iv_store_logo);
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Backend.settle();
        // Removed so that the next case can place its own entry at that path.
        taken.delete();
        assertEquals("门店logo更改失败~", ShadowToast.getTextOfLatestToast());

        // A symbolic link to /dev/full makes the write fail for lack of space; both cases must end
        // with the failure toast.
        Files.createSymbolicLink(taken.toPath(), Paths.get("/dev/full"));
        // Clears the toasts, so the assertion sees the second attempt's toast and not the first
        // one's.
        ShadowToast.reset();
        StoreSteps.pickPhoto(a, R.id.iv_store_logo);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Backend.settle();
        taken.delete();
        assertEquals("门店logo更改失败~", ShadowToast.getTextOfLatestToast());
    }

    /** The AMap search finds nothing here; a place the test gives comes back through MapActivity. */
    @Test
    public void searchedPlaceComesBackThroughTheMap() {
        StoreManagementActivity a = open();
        a.findViewById(R.id.relative_address).performClick();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        location.findViewById(R.id.ll_location).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                shadowOf(location).getNextStartedActivity()).setup().get();
        map.findViewById(R.id.tv_search).performClick();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        StoreSteps.type(search, R.id.et_search_location, "农林");

        // Builds the AMap result objects by hand, so no real search runs; page size 10, page 0.
        PoiSearch.Query query = new PoiSearch.Query("农林", "", "");
        query.setPageSize(10);
        query.setPageNum(0);
        ArrayList<PoiItem> pois = new ArrayList<>();
        // An empty result list gives the no-results toast.
        search.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 0, pois), 1000);
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());

        PoiItem place = new PoiItem("B001", new LatLonPoint(23.13, 113.293), "农林下路8号", "");
        place.setProvinceName("广东省");
        place.setCityName("广州市");
        place.setAdName("越秀区");
        pois.add(place);
        // A result with one place fills the list.
        search.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 1, pois), 1000);
        ListView list = search.findViewById(R.id.recyclerview);
        // An empty result after that sets the adapter back to null.
        search.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 0, new ArrayList<>()), 1000);
        assertNull(list.getAdapter());
        search.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 1, pois), 1000);
        // Clicking the row starts MapActivity with the place and finishes the search screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent back = shadowOf(search).getNextStartedActivity();
        assertTrue(search.isFinishing());
        // Building MapActivity from that intent brings the place to the still-open location
        // screen, which then shows its area and street.
        Robolectric.buildActivity(MapActivity.class, back).setup();
        assertEquals("广东省  广州市  越秀区", text(location, R.id.tv_area));
        assertEquals("农林下路8号", text(location, R.id.et_address));
    }

    @Test
    public void certificationAndTableCardOpen() {
        StoreManagementActivity a = open();
        // The certification screen gets status and personC exactly as the store screen received
        // them.
        a.findViewById(R.id.rl_store_certification).performClick();
        Intent cert = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreCertificationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("0", cert.getStringExtra("status"));
        assertEquals("2", cert.getStringExtra("personC"));
        a.findViewById(R.id.taika).performClick();
        Intent card = shadowOf(a).getNextStartedActivity();
        // TaiKaActivity is built from the started intent so its title can be read.
        assertEquals("门店台卡", text(Robolectric.buildActivity(TaiKaActivity.class, card).setup().get(), R.id.tv_title));
    }
}
