/*
 * Collects a registration form (store name, address, phones, contact, SMS code and password),
 * fills its area and address from search extras, an EventBus PoiItem event or MapActivity's
 * result, and sends it through FreeNightPresenter. Pressing submit first geocodes fullAddress with
 * an OkGo request. Only that request's success callback runs submit(), which validates the fields
 * and calls the presenter. The presenter answers through onSendCode and onFreeNight, and a
 * successful onFreeNight opens a CenterDialog whose right button closes the page. province, city,
 * district, address and fullAddress are shared state written by each address source and read when
 * submitting.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;

import com.amap.api.services.core.PoiItem;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.LonLatBean;
import com.obnorex.petcircle.presenter.FreeNightPresenter;
import com.obnorex.petcircle.presenter.impl.FreeNightPresenterImpl;
import com.obnorex.petcircle.utils.CountDownTimerUtils;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.FreeNightView;
import com.obnorex.petcircle.widget.CenterDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 免留夜宠页面
 */
public class FreeNightActivity extends BaseCommonActivity implements View.OnClickListener, FreeNightView, CenterDialog.OnCenterItemClickListener {
    /**
     * Request code for MapActivity; onActivityResult only handles a result that carries this code.
     */
    private static final int MAP_CODE = 2;
    private EditText mEtUserName, mEtAddress, mEtPhone, mEtContact, mEtContactPhone, mEtInputRegisterCode, mEtSettingPwd, mEtConfirmPwd;
    private CheckBox mCbSelectAgrement;
    private TextView mTvPetAgreement;
    private FreeNightPresenter mFreeNightPresenter;
    private Button mBtnCheckNumber;
    private CenterDialog centerDialog;
    private TextView tvArea;
    /**
     * Set only in onActivityResult: the picked address with its province, city and district prefix
     * removed, shown in the address field.
     */
    private String street;
    /**
     * Start as empty strings, but the intent and event sources can overwrite them with whatever
     * their extras or getters return.
     */
    private String province="";
    private String city ="";
    private String district = "";
    private String address="";
    /**
     * Geocoder coordinates kept as strings; they stay null until a geocode response carries a
     * result.
     */
    private String lat;
    private String lng;
    /**
     * Area text as shown in tvArea, with two spaces between parts; it prefixes address when
     * building fullAddress.
     */
    private String areaText;
    /**
     * Passed as the key query parameter of every geocode request made by getLonLat.
     */
    private String key;
    /**
     * Text sent to the geocoder on submit; submit() later replaces it with the address field's
     * text before calling the presenter.
     */
    private String fullAddress;
    private String mContactPhone;
    private String mConfirmPwd;
    private boolean fromSearch = false;
    String sheng,shi,qu;

    BottomDialog bdialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_free_night;
    }

    @Override
    public void onInitView() {
        // Registered here and unregistered in onDestroy, so onEvent only receives PoiItem posts
        // while the page exists.
        EventBus.getDefault().register(this);
        key = "YOUR_QQ_MAP_KEY";
        fromSearch = getIntent().getBooleanExtra("search", false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.free_night_info);
        mEtUserName = (EditText) findViewById(R.id.et_input_username);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtContact = (EditText) findViewById(R.id.et_contact);
        mEtContactPhone = (EditText) findViewById(R.id.et_contact_phone);
        mEtInputRegisterCode = (EditText) findViewById(R.id.et_input_register_check);
        mEtSettingPwd = (EditText) findViewById(R.id.et_setting_pwd);
        mEtConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        mCbSelectAgrement = (CheckBox) findViewById(R.id.cb_select_agreement);
        mTvPetAgreement = (TextView) findViewById(R.id.tv_pet_agreement);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        mBtnCheckNumber = ((Button) findViewById(R.id.btn_get_check_number));
        mBtnCheckNumber.setOnClickListener(this);
        mTvPetAgreement.setOnClickListener(this);
        findViewById(R.id.ll_area_register).setOnClickListener(this);
        tvArea = (TextView)findViewById(R.id.tv_area);
        tvArea.setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        // Keeps the submit button enabled only while the agreement box is checked, swapping its
        // background to match.
        mCbSelectAgrement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackgroundResource(R.drawable.shape);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundResource(R.drawable.shape_nornal);
                }
            }
        });
        // Created after all views are bound and before doIntent, so presenter callbacks and
        // prefilled fields both find their views ready.
        mFreeNightPresenter = new FreeNightPresenterImpl(this, this);
        doIntent();
    }

    /**
     * Runs only when the page was opened with the search flag; it calls contains on province, so
     * the province extra must be present in that case.
     */
    private void doIntent() {
        if (fromSearch) {
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            address = getIntent().getStringExtra("address");
            // For these four names the province is left out of the shown area, so only city and
            // district appear; for other provinces all three parts are shown.
            if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                areaText = city + "  " + district;
                tvArea.setText(city + "  " + district);
            } else {
                areaText = province + "  " + city + "  " + district;
                tvArea.setText(province + "  " + city + "  " + district);
            }
            // Example: area "P  C  D" and address "Road 1" give fullAddress "P  C  DRoad 1", while
            // the address field shows only "Road 1".
            fullAddress = areaText + address;
            mEtAddress.setText(address);
        } 
    }

    /**
     * Delivered on the main thread so the view updates below are safe. It fills the same fields as
     * doIntent, using the POI's ad name as district and its title as address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiItem poiItem) {
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getTitle();
        if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
            areaText = city + "  " + district;
            tvArea.setText(city + "  " + district);
        } else {
            areaText = province + "  " + city + "  " + district;
            tvArea.setText(province + "  " + city + "  " + district);
        }
        fullAddress = areaText + address;
        mEtAddress.setText(address);
    }

    /**
     * 控件点击事件处理入口
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://提交信息
                // Does not submit directly; geocoding runs first and its success callback calls
                // submit().
                getLonLat(fullAddress, key);
                break;
            case R.id.iv_back://关闭当前页面:
                finish();
                break;
            case R.id.tv_area:
            case R.id.ll_area_register:
            case R.id.iv_location:
                // All three area views open the same map picker with the isRegister flag and wait
                // for a MAP_CODE result.
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("isRegister",true);
                startActivityForResult(intent, MAP_CODE);
                break;
            case R.id.btn_get_check_number://获取验证码
                sendSmsCode();
                break;
            case R.id.tv_pet_agreement://进入协议页面
                Intent agintent = new Intent(this, AgreementActivity.class);
                startActivity(agintent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the current area and address untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MAP_CODE:
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    address = data.getStringExtra("address");
                    if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                        tvArea.setText(city + "  " + district);
                        // Example: city "C", district "D" and address "CDRoad 1" give street "Road
                        // 1". If the address does not start with that exact joined text, nothing
                        // is removed.
                        street = address.replace((city + district), "");
                    } else {
                        tvArea.setText(province + "  " + city + "  " + district);
                        street = address.replace((province + city + district), "");
                    }
                    // Unlike doIntent and onEvent, fullAddress here is the picker's whole address
                    // and areaText is not updated.
                    fullAddress = address;
                    mEtAddress.setText(street);
                    break;
            }
        }
    }


    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // A failed format check returns before the empty check, so an empty number is reported
        // with the format message.
        if (!StringUtils.checkPhoneNum(mEtContactPhone.getText().toString().trim())) {
            ToastUtil.showShortCenter(this, R.string.phone_format_not_correct);
            return;
        }
        if (StringUtils.isEmpty2(mEtContactPhone.getText().toString().trim())) {
            ToastUtil.showShortCenter(this, R.string.input_phone_num);
            return;
        }
        // The progress dialog and the countdown on the code button start before the request
        // answers, so the countdown runs whether or not sending succeeds; onSendCode hides the
        // dialog.
        showProgressDialog();
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(this, mBtnCheckNumber, 60000, 1000);
        countDownTimerUtils.start();
        mFreeNightPresenter.sendSmsCode(mEtContactPhone.getText().toString());
    }

    /**
     * 提交商家入驻信息
     */
    private void submit() {
        // All fields are trimmed before checking; the contact phone and confirm password are also
        // kept in fields.
        String username = mEtUserName.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String contact = mEtContact.getText().toString().trim();
        mContactPhone = mEtContactPhone.getText().toString().trim();
        String inputCode = mEtInputRegisterCode.getText().toString().trim();
        String settingPwd = mEtSettingPwd.getText().toString().trim();
        mConfirmPwd = mEtConfirmPwd.getText().toString().trim();

        // Checks run in form order and the first failure shows its toast and stops, so only one
        // problem is reported per attempt.
        if (StringUtils.isEmpty(username)) {
            ToastUtil.showShortCenter(this, R.string.input_store_name);
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showShortCenter(this, R.string.stroe_address_not_null);
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShortCenter(this, R.string.input_store_phone);
            return;
        }
        if (StringUtils.isEmpty(contact)) {
            ToastUtil.showShortCenter(this, R.string.input_contact_name);
            return;
        }
        if (StringUtils.isEmpty(mContactPhone)) {
            ToastUtil.showShortCenter(this, R.string.input_phone_num);
            return;
        }
        if (!StringUtils.checkPhoneNum(mContactPhone)) {
            ToastUtil.showShortCenter(this, R.string.phone_format_not_correct);
            return;
        }
        if (StringUtils.isEmpty(inputCode)) {
            ToastUtil.showShortCenter(this, R.string.input_verification_code);
            return;
        }
        // No toast is shown here on failure; any message comes from checkLoginPassword itself.
        if (!StringUtils.checkLoginPassword(this, settingPwd)) {
            return;
        }
        if (StringUtils.isEmpty(mConfirmPwd)) {
            ToastUtil.showShortCenter(this, R.string.confirm_not_null);
            return;
        }
        if (!settingPwd.equals(mConfirmPwd)) {
            ToastUtil.showShortCenter(this, R.string.two_pwd_not_match);
            return;
        }

        tvArea.getText().toString().replace("  ","");
        // The address sent is the untrimmed text of the address field, not the geocoded text, so
        // edits made there after picking a place are what the presenter receives.
        fullAddress = mEtAddress.getText().toString();
        showProgressDialog();
        // lat and lng may still be null here if the geocoder returned no result.
        mFreeNightPresenter.freeNight(username, fullAddress, phone, contact, mContactPhone, inputCode, settingPwd, mConfirmPwd,
                lat, lng, province, city, district);
    }

    /**
     * 根据地址获取经纬度
     *
     * @param key
     */
    private void getLonLat(String address, String key) {
        // The progress dialog shown here is hidden on success before submit() runs; if validation
        // then passes, submit() shows it again.
        showProgressDialog();
        OkGo.get("https://apis.map.qq.com/ws/geocoder/v1/?")//
                .tag(this)//
                .params("address", address)
                .params("key", key)
                .cacheKey("adress")
                .params("address", address)
                .params("key", key)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // With a null body nothing happens, so the dialog stays visible and no
                        // submit occurs.
                        if (json != null) {
                            hideProgressDialog();
                            LonLatBean lonLatBean = GsonUtils.GsonToBean(json, LonLatBean.class);
                            // Without a result, lat and lng keep their previous values, which are
                            // null on a first attempt, and submit still proceeds.
                            if (lonLatBean.getResult() != null) {
                                lng = lonLatBean.getResult().getLocation().getLng();
                                lat = lonLatBean.getResult().getLocation().getLat();
                            }
                            submit();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or HTTP error only the dialog is hidden; submit() is never
                        // reached, so the form is not validated or sent.
                        super.onError(call, response, e);
                        hideProgressDialog();
                    }


                });
    }

    /**
     * 提交免留夜宠信息回调
     *
     * @param username      用户名
     * @param address       地址
     * @param store_phone   店铺电话
     * @param contact       联系人
     * @param phone         联系人电话
     * @param smsCode       短信验证码
     * @param pwd           密码
     * @param confirm_pwd
     * @param isSuccess     发送结果
     * @param msg           提示语
     */
    @Override
    public void onFreeNight(String username, String address, String store_phone, String contact, String phone, String smsCode, String pwd, String confirm_pwd, boolean isSuccess, String msg) {
        // On success a CenterDialog is built and shown; on failure the server message is shown as
        // a toast and the form stays editable.
        hideProgressDialog();
        if (isSuccess) {
            // dialog_right_txt is the view listed as clickable, and OnCenterItemClick below
            // finishes the page when it is tapped.
            centerDialog = new CenterDialog(this, R.layout.sweet_alert_dialog_view_order, new int[]{R.id.dialog_right_txt});
            centerDialog.setOnCenterItemClickListener(this);
            centerDialog.show();
        } else {
            ToastUtil.showShortCenterMsg(this, msg);
        }
    }

    /**
     * 发送验证码回调
     *
     * @param code
     * @param isSuccess 是否成功
     * @param msg       提示语
     */
    @Override
    public void onSendCode(String code, boolean isSuccess, String msg) {
        // Hides the dialog shown by sendSmsCode; the countdown on the code button is not touched
        // here.
        hideProgressDialog();
        if (isSuccess) {
            ToastUtil.showShortCenter(this, R.string.send_success);
        } else {
            ToastUtil.showShortCenterMsg(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onInitView. The presenter is detached only if it was
        // created.
        EventBus.getDefault().unregister(this);
        if (mFreeNightPresenter != null) {
            mFreeNightPresenter.detachView();
        }
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Only the right button is handled; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.dialog_right_txt:
                finish();
                break;
        }
    }

}
