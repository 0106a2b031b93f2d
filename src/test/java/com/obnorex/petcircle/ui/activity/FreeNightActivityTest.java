/*
 * Robolectric tests for free shop registration: choosing a place through the map and search
 * screens, the agreement box gating submit, the SMS code for the contact phone, a full
 * registration followed by sign-in, and the checks that refuse bad input. pickPlace feeds a
 * location fix to the application's listener. It then walks from the form to MapActivity and
 * LocationSearchActivity, and hands the map's result back with receiveResult, because each
 * activity is built separately. fill types every field and ticks the agreement, and registrations
 * are checked by reading the Merchant table as JSON text.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.UrlContants;
import com.obnorex.petcircle.widget.CenterDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free shop registration. */
@RunWith(RobolectricTestRunner.class)
public class FreeNightActivityTest {

    /**
     * Rebuilt after Backend.reset before each test, so every test starts on an empty form.
     */
    private FreeNightActivity free;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        free = Robolectric.buildActivity(FreeNightActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) free.findViewById(id)).setText(text);
    }

    private void click(int id) {
        free.findViewById(id).performClick();
        // Waits on the shared settled condition so that toasts and table writes from the click are
        // visible before the caller asserts.
        Backend.await(LoginActivityTest::settled);
    }

    /** The device reports where it is; the user opens the place picker from the region field and confirms. */
    private void pickPlace() {
        // An error code of 0 marks the fix as successful. The province, city, district and full
        // address are what the map should show and the form should split.
        AMapLocation here = new AMapLocation("gps");
        here.setErrorCode(0);
        here.setProvince("广东省");
        here.setCity("广州市");
        here.setDistrict("天河区");
        here.setAddress("广东省广州市天河区体育西路1号");
        // The fix goes in through MyApplication's listener, the same way a real update arrives,
        // and the map screen then shows that address.
        MyApplication.getInstance().new MyLocationListener().onLocationChanged(here);
        free.findViewById(R.id.tv_area).performClick();
        // The region field starts the map for a result with isRegister set, and the same intent is
        // reused as the request when the result is handed back.
        Intent toMap = shadowOf(free).getNextStartedActivityForResult().intent;
        assertTrue(toMap.getBooleanExtra("isRegister", false));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        assertEquals("广东省广州市天河区体育西路1号", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        map.findViewById(R.id.tv_search).performClick();
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        assertTrue(toSearch.getBooleanExtra("isRegister", false));
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search_location)).setText("体育");
        map.findViewById(R.id.btn_confirm).performClick();
        // Passes the map's result code and intent to the form, which splits the address into a
        // region and a street.
        shadowOf(free).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private void fill(String phone, String code, String pwd, String confirm) throws Exception {
        type(R.id.et_input_username, "新开宠物店");
        type(R.id.et_phone, "020-88886666");
        type(R.id.et_contact, "李四");
        type(R.id.et_contact_phone, phone);
        click(R.id.btn_get_check_number);
        type(R.id.et_input_register_check, code != null ? code : Backend.smsCode(phone));
        type(R.id.et_setting_pwd, pwd);
        type(R.id.et_confirm_pwd, confirm);
        ((CheckBox) free.findViewById(R.id.cb_select_agreement)).setChecked(true);
    }

    @Test
    public void placePickedOnMapFillsRegion() {
        pickPlace();
        // The region shows province, city and district joined by two spaces. The street is the
        // full address with those three prefixes removed, so the address ending "体育西路1号" leaves
        // just that part.
        assertEquals("广东省  广州市  天河区", ((TextView) free.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("体育西路1号", ((EditText) free.findViewById(R.id.et_address)).getText().toString());

        // A second way in: a PoiItem given to MapActivity under Latlon, with the same name for
        // province and city.
        PoiItem found = new PoiItem("1", new LatLonPoint(39.9, 116.4), "建国门外大街1号", "");
        found.setProvinceName("北京市");
        found.setCityName("北京市");
        found.setAdName("朝阳区");
        Intent back = new Intent(free, MapActivity.class).putExtra("Latlon", found);
        // With Latlon present the map finishes during create, and the form updates only after the
        // main looper has run.
        assertTrue(Robolectric.buildActivity(MapActivity.class, back).create().get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // When province and city are equal the name is shown once, so two parts appear instead of
        // three.
        assertEquals("北京市  朝阳区", ((TextView) free.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("建国门外大街1号", ((EditText) free.findViewById(R.id.et_address)).getText().toString());
        // A separate instance is taken through pause, stop and destroy to show that the form is no
        // longer on the default EventBus afterwards.
        ActivityController<FreeNightActivity> closed = Robolectric.buildActivity(FreeNightActivity.class).setup();
        closed.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    @Test
    public void agreementOpensAndMustBeAccepted() throws Exception {
        free.findViewById(R.id.tv_pet_agreement).performClick();
        Intent next = shadowOf(free).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        // The agreement screen loads the fixed agreement URL into its WebView, and the backend
        // page for that title is fetched separately to check its content.
        assertEquals(UrlContants.AGREEMENT, shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        assertTrue(Backend.call("GET", "/app/login/goView?title=" + URLEncoder.encode("萌宠服务协议", "UTF-8")).contains("萌宠服务协议"));

        CheckBox accept = free.findViewById(R.id.cb_select_agreement);
        // The submit button follows the check box both ways: disabled until it is ticked, and
        // disabled again once it is cleared.
        assertFalse(free.findViewById(R.id.btn_login).isEnabled());
        accept.setChecked(true);
        assertTrue(free.findViewById(R.id.btn_login).isEnabled());
        accept.setChecked(false);
        assertFalse(free.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void smsCodeForContactPhone() {
        type(R.id.et_contact_phone, "1390000");
        // The code request reads the contact phone field: seven digits fail the format check and
        // eleven report success.
        click(R.id.btn_get_check_number);
        assertEquals(free.getString(R.string.phone_format_not_correct), ShadowToast.getTextOfLatestToast());
        type(R.id.et_contact_phone, "13900000009");
        click(R.id.btn_get_check_number);
        assertEquals(free.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newShopRegistersAndSignsIn() throws Exception {
        pickPlace();
        // Passing null makes fill type the real code Backend sent for this phone.
        fill("13900000009", null, "abc12345", "abc12345");
        click(R.id.btn_login);
        // Success shows a CenterDialog, and pressing its right button finishes the form.
        CenterDialog done = (CenterDialog) ShadowDialog.getLatestDialog();
        done.findViewById(R.id.dialog_right_txt).performClick();
        assertTrue(free.isFinishing());
        String shops = Backend.call("GET", "/stub/table?name=Merchant");
        // The new Merchant row must hold phone, password and name in this key order, because the
        // check matches one contiguous substring.
        assertTrue(shops.contains("\"phone\":\"13900000009\",\"password\":\"abc12345\",\"merchant_name\":\"新开宠物店\""));
        // The street and the region fields come from the place picked on the map.
        assertTrue(shops.contains("\"merchant_address\":\"体育西路1号\",\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"天河区\",\"longitude\":\"113.3612\""));

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.signIn(login, "13900000009", "abc12345");
        assertTrue(login.isFinishing());
        assertEquals("boss", LoginActivityTest.pref("zhiwei"));
        assertEquals("新开宠物店", LoginActivityTest.pref("merchant_name"));
        // The new shop takes id 26, next after the seeded shop 25, and signs in with the boss
        // role.
        assertEquals("26", LoginActivityTest.pref("merchant_id"));
    }

    @Test
    public void registrationChecks() throws Exception {
        ((CheckBox) free.findViewById(R.id.cb_select_agreement)).setChecked(true);
        // With the agreement ticked and nothing typed, the shop-name toast comes first.
        click(R.id.btn_login);
        assertEquals(free.getString(R.string.input_store_name), ShadowToast.getTextOfLatestToast());
        pickPlace();
        // A made-up three-digit code gets the wrong-code toast back from the backend.
        fill("13900000009", "000", "abc12345", "abc12345");
        click(R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Each later fill retypes every field and requests a new code, so only the field under
        // test differs.
        fill("13900000009", null, "abc12345", "abc12346");
        click(R.id.btn_login);
        assertEquals(free.getString(R.string.two_pwd_not_match), ShadowToast.getTextOfLatestToast());
        // A phone that already belongs to a shop is refused by the backend.
        fill("13800000001", null, "abc12345", "abc12345");
        click(R.id.btn_login);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(free.isFinishing());
        // Splitting on the merchant_name key gives one more part than there are rows. A count of
        // one means only the seeded shop exists and no failed attempt added a row.
        assertEquals(1, Backend.call("GET", "/stub/table?name=Merchant").split("\"merchant_name\"").length - 1);
    }
}
