/*
 * Tests the shop certification hub and its personal and enterprise forms, after StoreSteps signs
 * in and fixes the device location. The hub is opened with the extras the store profile passes and
 * is read only after both buttons show the expected states. Those states follow the Certification
 * records Backend holds, which some tests set directly through Backend.call. Each form is filled
 * in two stages, details then photos, and submitted with an SMS code read back from Backend, first
 * with a wrong code and then the right one. Further tests cover photos that can't be read or
 * saved, screens closed with requests outstanding, and code requests made without a network.
 */
package com.obnorex.petcircle.ui.activity;

import static com.obnorex.petcircle.ui.activity.StoreSteps.field;
import static com.obnorex.petcircle.ui.activity.StoreSteps.table;
import static com.obnorex.petcircle.ui.activity.StoreSteps.text;
import static com.obnorex.petcircle.ui.activity.StoreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.R;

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
import java.util.Arrays;

/** The certification hub (店铺认证), personal and enterprise certification. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * An ID number the forms accept. personalChecks uses a variant that differs in its last
     * character and is rejected.
     */
    private static final String ID = "11010519491231002X";

    @Before
    public void setUp() throws Exception {
        StoreSteps.signIn();
        // The location set here is what pickPlace later fills into the province, city, district
        // and street fields.
        StoreSteps.deviceAt("广东省", "广州市", "越秀区", "农林下路8号");
    }

    /** The hub as the store profile opens it; waits until its buttons show the given states. */
    private StoreCertificationActivity hub(String person, String enterprise) {
        // The extras are the same on every call, yet the button labels differ between tests, so
        // the labels come from what the hub loads afterwards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCertificationActivity.class)
                .putExtra("status", "0").putExtra("personC", "2").putExtra("enterpriseC", "2");
        StoreCertificationActivity a = Robolectric.buildActivity(StoreCertificationActivity.class, intent).setup().get();
        // Returning before both labels match would let a click act on the hub's initial state.
        Backend.await(() -> text(a, R.id.btn_person_certification).equals(person)
                && text(a, R.id.btn_enterprise_certification).equals(enterprise));
        return a;
    }

    /** Taps a hub button and opens the screen it starts (after the stand-in's answer). */
    private <T extends Activity> T open(StoreCertificationActivity hub, int button, Class<T> screen) {
        hub.findViewById(button).performClick();
        // The hub starts the next screen only after a reply. peekNextStartedActivity waits without
        // consuming the intent that the next line takes.
        Backend.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void upload(Activity a, int view, String url) throws Exception {
        StoreSteps.pickPhoto(a, view);
        // Each photo's URL field stays empty until its upload returns. The prefix check shows the
        // stored value is an upload address and not the local file.
        Backend.await(() -> !field(a, url).isEmpty());
        assertTrue(field(a, url).startsWith("https://mc.petshop.example/uploads/"));
    }

    /** A screen opened as the hub opens it for a shop without that certification. */
    private <T extends Activity> ActivityController<T> screen(Class<T> c) {
        // Status "2" is the extra for a shop without that certification. The controller is
        // returned so a test can also destroy the screen.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("status", "2")).setup();
    }

    /** Taps an image, chooses the gallery and hands back a picture that can't be read. */
    private void pickUnreadable(Activity a, int view) {
        a.findViewById(view).performClick();
        StoreSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        // No file by this name is written in the cache dir, so reading the returned picture fails.
        Uri gone = Uri.fromFile(new File(a.getCacheDir(), "gone.jpg"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gone));
    }

    private String sendCode(Activity a) throws Exception {
        a.findViewById(R.id.btn_get_check_number).performClick();
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from Backend for the number it was sent to, so submit can type it.
        return Backend.smsCode("13800000001");
    }

    private void submit(Activity a, String code, String toast) {
        type(a, R.id.et_check_num, code);
        a.findViewById(R.id.btn_login).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Personal certification sent in full, then the hub shows it under review. */
    @Test
    public void personalCertificationEndToEnd() throws Exception {
        StoreCertificationActivity hub = hub("立即认证", "立即认证");
        PersonCertificationActivity a = open(hub, R.id.btn_person_certification, PersonCertificationActivity.class);
        type(a, R.id.et_shop_name, "宠物圈示范店");
        type(a, R.id.et_id_name, "张明");
        type(a, R.id.et_id_num, ID);
        StoreSteps.pickPlace(a, R.id.rl_select_address);
        assertEquals("广东省  广州市  越秀区", text(a, R.id.tv_provinces));
        assertEquals("农林下路8号", text(a, R.id.tv_street_address));
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_upload_photo).getVisibility());

        int[] views = {R.id.iv_card_positive_photo, R.id.iv_card_reverse_photo, R.id.iv_handhled_photo,
                R.id.iv_head_photo, R.id.iv_cashier_photo, R.id.iv_store_internal_photo};
        for (int i = 0; i < views.length; i++) {
            upload(a, views[i], "URL" + (i + 1));
        }
        String code = sendCode(a);
        // Prefixing x gives a wrong code. The form must stay open so the right code can follow.
        submit(a, "x" + code, "验证码错误");
        assertFalse(a.isFinishing());
        submit(a, code, "提交成功，请等待审核");
        assertTrue(a.isFinishing());
        // Success finishes the hub as well as the form, so a new hub is opened to see the changed
        // state.
        assertTrue(hub.isFinishing());
        String record = table("Certification");
        // Kind 1 is a personal record and status 0 one under review, matching the review label the
        // new hub shows.
        assertTrue(record, record.contains("\"kind\":\"1\"") && record.contains("\"status\":\"0\"")
                && record.contains("\"user_card\":\"" + ID + "\"") && record.contains("\"area\":\"越秀区\""));
        hub("审核中", "立即认证");
    }

    @Test
    public void personalChecks() throws Exception {
        PersonCertificationActivity a = open(hub("立即认证", "立即认证"), R.id.btn_person_certification, PersonCertificationActivity.class);
        // Checks stop at the first failure, and the empty shop name is reported first.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_shop_name, "宠物圈示范店");
        type(a, R.id.et_id_name, "张明");
        type(a, R.id.et_id_num, "110105194912310021");
        a.findViewById(R.id.btn_next).performClick();
        // The variant ID is rejected before the address is checked.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_id_num, ID);
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写街道门牌信息", ShadowToast.getTextOfLatestToast());
        // Without an address the photo section stays hidden, since next reveals it only after all
        // checks pass.
        assertEquals(View.GONE, a.findViewById(R.id.ll_upload_photo).getVisibility());

        upload(a, R.id.iv_card_positive_photo, "URL1");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());
        // A failed check stores no record at all.
        assertFalse(table("Certification").contains("kind"));
    }

    /** The hub's states as the review leaves them; redoing the personal record opens it, prefilled and locked. */
    @Test
    public void statesFollowTheReview() throws Exception {
        // Seeds a personal record straight through the API with a freshly sent code, skipping the
        // form.
        Backend.call("POST", "/app/shop/sendcode.do?phone=13800000001");
        Backend.call("POST", "/app/center/saveenterprise.do?type=1&merchant_id=25&user_name=Zhang&user_card=" + ID
                + "&code=" + Backend.smsCode("13800000001"));
        hub("审核中", "立即认证");
        // The certify call sets the record's status, stepping it to rejected (-1) and then
        // approved (1); each hub opened after a change shows the matching label.
        Backend.call("POST", "/stub/certify?merchant_id=25&kind=1&status=-1");
        hub("审核失败", "立即认证");
        Backend.call("POST", "/stub/certify?merchant_id=25&kind=1&status=1");
        StoreCertificationActivity hub = hub("已认证", "立即认证");
        // Once the record is approved, the change link is visible.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_change_person).getVisibility());

        PersonCertificationActivity a = open(hub, R.id.tv_change_person, PersonCertificationActivity.class);
        assertEquals("Zhang", text(a, R.id.et_id_name));
        // The reopened form is prefilled from the record. Once it has loaded, both the submit and
        // code buttons are disabled.
        Backend.await(() -> !a.findViewById(R.id.btn_login).isEnabled());
        assertFalse(a.findViewById(R.id.btn_get_check_number).isEnabled());
    }

    /** Enterprise certification sent in full, then the hub shows it under review. */
    @Test
    public void enterpriseCertificationEndToEnd() throws Exception {
        StoreCertificationActivity hub = hub("立即认证", "立即认证");
        EnterpriseCertificationActivity a = open(hub, R.id.btn_enterprise_certification,
                EnterpriseCertificationActivity.class);
        type(a, R.id.et_shop_name, "宠物圈示范店");
        type(a, R.id.et_id_name, "广州宠物圈有限公司");
        type(a, R.id.et_legal_license_name, "张明");
        type(a, R.id.et_id_num, ID);
        StoreSteps.pickPlace(a, R.id.rl_select_address);
        a.findViewById(R.id.btn_enterprise_next).performClick();
        // The enterprise form also requires a business licence number, checked before the photo
        // section shows.
        assertEquals("请填写正确的营业执照注册号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_business_num, "440101000123456");
        a.findViewById(R.id.btn_enterprise_next).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_upload_photo).getVisibility());

        a.findViewById(R.id.btn_login).performClick();
        // Submitting with no photos reports the licence photo first. With all seven uploaded, the
        // missing code is reported before any request is made.
        assertEquals("请上传营业照", ShadowToast.getTextOfLatestToast());
        int[] views = {R.id.iv_business_photo, R.id.iv_positive_photo, R.id.iv_reverse_photo, R.id.iv_handhled_photo,
                R.id.iv_head_photo, R.id.iv_cashier_photo, R.id.iv_store_internal_photo};
        for (int i = 0; i < views.length; i++) {
            upload(a, views[i], "URL" + (i + 1));
        }
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = sendCode(a);
        submit(a, "x" + code, "验证码错误");
        assertFalse(a.isFinishing());
        submit(a, code, "提交成功，请等待审核");
        assertTrue(a.isFinishing());
        String record = table("Certification");
        assertTrue(record, record.contains("\"kind\":\"2\"") && record.contains("\"user_name\":\"张明\"")
                && record.contains("\"company_name\":\"广州宠物圈有限公司\"")
                && record.contains("\"business_license\":\"440101000123456\""));
        hub("立即认证", "审核中");
    }

    /** A rejected enterprise record sent again: the server checks the code and its refusal is shown. */
    @Test
    public void enterpriseRedoIsCheckedByTheServer() throws Exception {
        Backend.call("POST", "/app/shop/sendcode.do?phone=13800000001");
        // Builds an enterprise record with every image field set to a short value, then marks it
        // rejected so that the hub offers it again.
        StringBuilder q = new StringBuilder("/app/center/saveenterprise.do?type=2&merchant_id=25&code=" + Backend.smsCode("13800000001"));
        for (String k : new String[]{"business_licenseimg", "card_zheng", "card_fan", "card_shou", "shop_men", "shop_money", "shop_nei"}) {
            q.append('&').append(k).append("=u");
        }
        Backend.call("POST", q.toString());
        Backend.call("POST", "/stub/certify?merchant_id=25&kind=2&status=-1");
        EnterpriseCertificationActivity a = open(hub("立即认证", "审核失败"), R.id.btn_enterprise_certification,
                EnterpriseCertificationActivity.class);
        String code = sendCode(a);
        // The redo takes the same code step, and the refusal of the wrong code is the server's
        // reply shown as a toast.
        submit(a, "x" + code, "验证码错误");
        assertFalse(a.isFinishing());
        submit(a, code, "提交成功，请等待审核");
    }

    /** A picture that can't be read or kept is not uploaded, nor the last one in its place; photos stay in the app's storage. */
    @Test
    public void failedPhotosAreNotUploaded() throws Exception {
        PersonCertificationActivity p = screen(PersonCertificationActivity.class).get();
        upload(p, R.id.iv_card_positive_photo, "URL1");
        // A successful pick does not write the picture to external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "myheadimage.jpg").exists());
        pickUnreadable(p, R.id.iv_card_reverse_photo);
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        EnterpriseCertificationActivity e = screen(EnterpriseCertificationActivity.class).get();
        pickUnreadable(e, R.id.iv_business_photo);
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        File kept = new File(e.getCacheDir(), "myheadimage.jpg");
        // Replacing the cached picture file with a directory makes the next save fail, so the
        // screen reports that it cannot keep the photo.
        assertTrue(kept.delete() && kept.mkdir());
        StoreSteps.pickPhoto(e, R.id.iv_positive_photo);
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        // Once Backend has settled, all three URL fields are still empty: no failed pick sent
        // anything, and no earlier photo was sent in its place.
        Backend.settle();
        assertEquals("", field(p, "URL2") + field(e, "URL1") + field(e, "URL2"));
    }

    /** Screens closed while their requests are out get no replies, and the bus lets them go. */
    @Test
    public void closedScreensAreLeftAlone() throws Exception {
        ActivityController<PersonCertificationActivity> p = screen(PersonCertificationActivity.class);
        ActivityController<EnterpriseCertificationActivity> e = screen(EnterpriseCertificationActivity.class);
        // replyAfter runs the clicks, then the teardown, so the replies to both code requests come
        // due after the screens are destroyed.
        Backend.replyAfter(() -> {
            p.get().findViewById(R.id.btn_get_check_number).performClick();
            e.get().findViewById(R.id.btn_get_check_number).performClick();
        }, () -> {
            p.pause().stop().destroy();
            e.pause().stop().destroy();
        });
        // Destroyed screens must no longer be registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(p.get()) || EventBus.getDefault().isRegistered(e.get()));
    }

    /** Without a network, asking for a code says so on both screens. */
    @Test
    public void codeRequestWithoutNetwork() throws Exception {
        for (Class<? extends Activity> c : Arrays.asList(PersonCertificationActivity.class, EnterpriseCertificationActivity.class)) {
            Activity a = screen(c).get();
            // Reset so the toast checked comes from this screen and not the previous pass of the
            // loop.
            ShadowToast.reset();
            // Backend.offline runs the click with the network unavailable.
            Backend.offline(a.findViewById(R.id.btn_get_check_number)::performClick);
            assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
        }
    }
}
