/*
 * Runs a two-step shop certification form: business details first, then seven document and shop
 * photos, then an SMS code and a submit handled by a presenter. The launch extras set the mode. A
 * return from search restores the picked address and the status saved in shared preferences. Any
 * other launch reads a status and possibly an existing certification record, and that status then
 * sets the request type or locks the form read-only. Each photo tap records a slot id and opens
 * the camera or gallery; the image is downsampled, JPEG-compressed, cached to a file and uploaded
 * by the presenter, whose URL callback fills the recorded slot.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.ECertificationInfo;
import com.obnorex.petcircle.presenter.EnterpriseCertificationPresenter;
import com.obnorex.petcircle.presenter.impl.EnterpriseCertificationPreseterImpl;
import com.obnorex.petcircle.utils.ActionSheetTitleEnable;
import com.obnorex.petcircle.utils.CountDownTimerUtils;
import com.obnorex.petcircle.utils.IdcardValidator;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.utils.Utils;
import com.obnorex.petcircle.view.EnterpriseCertificationView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：企业认证
 */
public class EnterpriseCertificationActivity extends BaseCommonActivity implements View.OnClickListener ,EnterpriseCertificationView {

    private EditText mEtShopName,mEtBusinessName,mEtLicenseName,mEtCardNum,mEtBusinessNum,mEtStreetAdress,mEtCheckNum;
    private ImageView mIvBusinessPhoto,mIvPositivePhoto,mIvReversePhoto,mIvHandhledPhoto,mIvHeadPhoto,mIvCashierPhoto,mIvStorePhoto;
    private TextView tvArea;
    /**
     * Last decoded photo; setNoImagetoView resets it to null first, so a failed read can never
     * fall back to the previous image.
     */
    private Bitmap mPhoto;
    /* 请求识别码 */
    public static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Gallery picks use IMAGE_REQUEST_CODE or SELECT_PIC_KITKAT depending on the SDK level, and
     * onActivityResult handles both the same way.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int RESULT_REQUEST_CODE = 2;
    public static final int SELECT_PIC_KITKAT = 3;
    /**
     * Every chosen photo is written to this one name in the cache directory, overwriting the
     * previous one, before the file goes to the presenter.
     */
    public static final String IMAGE_FILE_NAME2 = "myheadimage.jpg";    /*保存当前图片文件名*/
    private Button mBtnCheckNum, mBtnSubmit;
    private EnterpriseCertificationPresenter mPresenter;
    private RelativeLayout addressLayout;
    /**
     * URL1 to URL7 hold the server URLs of the seven photo slots; an empty string means the slot
     * has no image yet. bindData fills them from an existing record, setServiceImage fills them
     * after an upload, and the submit button checks them in order.
     */
    String URL1 = "";// 营业执照
    String URL2 = "";// 身份证正面
    String URL3 = "";// 身份证反面
    String URL4 = "";// 身份证手持
    String URL5 = "";// 门头照
    String URL6 = "";// 收银台
    String URL7 = "";// 店铺内
    private TextView mTvBusinessInfo, mTvUploadPhoto;
    private LinearLayout mLlBusinessInfo,mLlUploadPhoto;
    /**
     * mId is the photo slot "1" to "7" that the next upload result belongs to. status is the
     * certification status string, read from the intent or from the preference key "statu".
     */
    private String mId,status = "";
    private ECertificationInfo certificationInfo;
    /**
     * Set from the "search" extra; true means the activity was reopened with an address picked
     * from a search.
     */
    private boolean fromSearch = false;
    private String province = "";// 省
    private String city = "";// 市
    private String district = "";// 区
    private String address = "";// 详细地址
    /**
     * Display form of the area: two parts for the four municipalities, three parts otherwise,
     * separated by two spaces.
     */
    private String areaText = ""; // 省+市+区
    /**
     * areaText joined directly to the street text with no separator; the map result path instead
     * stores the map's whole address here.
     */
    private String fullAddress = "";
    /**
     * Request code for the map address picker, separate from the photo codes 0 to 3.
     */
    private static final int ECF_CODE = 11;
    /**
     * Street part of a map-picked address, left after the province/city/district prefix is cut
     * off.
     */
    private String street = ""; // 街道地址

    @Override
    public int getLayoutResource() {
        return R.layout.activity_enterprise_certification;
    }

    @Override
    public void onInitView() {
        // Registered here so onEvent receives PoiItem events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Read before doIntent, which branches on it.
        fromSearch = getIntent().getBooleanExtra("search", false);
        MyApplication.getInstance().setEnterpriseCertificationActivity(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.enterprise_certification);
        findViewById(R.id.btn_enterprise_next).setOnClickListener(this);
        mLlBusinessInfo = (LinearLayout)findViewById(R.id.ll_business_info);
        mLlUploadPhoto = (LinearLayout)findViewById(R.id.ll_upload_photo);
        mTvBusinessInfo = (TextView)findViewById(R.id.tv_business_info);
        mTvBusinessInfo.setOnClickListener(this);
        mTvUploadPhoto = (TextView)findViewById(R.id.tv_upload_photo);
        mTvUploadPhoto.setOnClickListener(this);
        mEtShopName = (EditText)findViewById(R.id.et_shop_name);
        mEtBusinessName = (EditText)findViewById(R.id.et_id_name);
        mEtLicenseName = (EditText)findViewById(R.id.et_legal_license_name);
        mEtCardNum = (EditText)findViewById(R.id.et_id_num);
        mEtCheckNum = (EditText)findViewById(R.id.et_check_num);
        mEtBusinessNum = (EditText)findViewById(R.id.et_business_num);
        mEtStreetAdress = (EditText)findViewById(R.id.tv_street_address);
        mBtnCheckNum = (Button) findViewById(R.id.btn_get_check_number);
        mBtnCheckNum.setOnClickListener(this);
        TextView tvEnterPhone = (TextView) findViewById(R.id.tv_enter_phone);// 手机号
        // Shows the phone number stored under "username", the same value sendSmsCode sends the
        // code to.
        tvEnterPhone.setText(SharedPreUtils.getString("username", "", this));
        mBtnSubmit = (Button) findViewById(R.id.btn_login);
        mBtnSubmit.setOnClickListener(this);
        mIvBusinessPhoto = (ImageView) findViewById(R.id.iv_business_photo);// 营业执照
        mIvBusinessPhoto.setOnClickListener(this);
        mIvPositivePhoto = (ImageView) findViewById(R.id.iv_positive_photo);// 身份证正面
        mIvPositivePhoto.setOnClickListener(this);
        mIvReversePhoto = (ImageView) findViewById(R.id.iv_reverse_photo);// 身份证反面
        mIvReversePhoto.setOnClickListener(this);
        mIvHandhledPhoto = (ImageView) findViewById(R.id.iv_handhled_photo); // 手持身份证
        mIvHandhledPhoto.setOnClickListener(this);
        mIvHeadPhoto = (ImageView) findViewById(R.id.iv_head_photo);// 门头照
        mIvHeadPhoto.setOnClickListener(this);
        mIvCashierPhoto = (ImageView) findViewById(R.id.iv_cashier_photo);// 收银台
        mIvCashierPhoto.setOnClickListener(this);
        mIvStorePhoto = (ImageView) findViewById(R.id.iv_store_internal_photo);// 店内照
        mIvStorePhoto.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_select_address);
        addressLayout.setOnClickListener(this);// 省市区地址
        tvArea = (TextView) findViewById(R.id.tv_provinces);// 省市区地址
        // Must run after the views are found, because it writes into them, and before the status
        // branches below, because it sets status.
        doIntent();
        // Statuses "-1" and "2" leave the form editable and pick the request type: "2" for status
        // 2, "4" for status -1. Any status not matched below leaves type as "", and that empty
        // type is still passed to the submit.
        if (status.equals("-1") || status.equals("2")) {
            if(status.equals("2")){
                type = "2";
            }else{
                type = "4";
            }
            mEtShopName.setFocusable(true);// 门店名称
            mEtBusinessName.setFocusable(true);// 营业公司名称
            mEtLicenseName.setFocusable(true);// 身份证姓名
            mEtCardNum.setFocusable(true);// 身份证号
            mEtBusinessNum.setFocusable(true);// 营业执照号
            mEtStreetAdress.setFocusable(true);// 街道地址

            mIvBusinessPhoto.setFocusable(true);// 营业执照
            mIvPositivePhoto.setFocusable(true);// 身份证正面
            mIvReversePhoto.setFocusable(true);// 反面
            mIvHandhledPhoto.setFocusable(true);// 手持
            mIvHeadPhoto.setFocusable(true);// 门头照
            mIvCashierPhoto.setFocusable(true);// 收银台
            mIvStorePhoto.setFocusable(true);// 店内
        }else if(status.equals("1")){
            type = "4";
            mEtShopName.setFocusable(true);// 门店名称
            mEtBusinessName.setFocusable(true);// 营业公司名称
            mEtLicenseName.setFocusable(true);// 身份证姓名
            mEtCardNum.setFocusable(true);// 身份证号
            mEtBusinessNum.setFocusable(true);// 营业执照号
            mEtStreetAdress.setFocusable(true);// 街道地址

            mIvBusinessPhoto.setFocusable(true);// 营业执照
            mIvPositivePhoto.setFocusable(true);// 身份证正面
            mIvReversePhoto.setFocusable(true);// 反面
            mIvHandhledPhoto.setFocusable(true);// 手持
            mIvHeadPhoto.setFocusable(true);// 门头照
            mIvCashierPhoto.setFocusable(true);// 收银台
            mIvStorePhoto.setFocusable(true);// 店内
        }else if(status.equals("0")){
            mEtShopName.setFocusable(false);// 门店名称
            mEtBusinessName.setFocusable(false);// 营业公司名称
            mEtLicenseName.setFocusable(false);// 身份证姓名
            mEtCardNum.setFocusable(false);// 身份证号
            mEtBusinessNum.setFocusable(false);// 营业执照号
            mEtStreetAdress.setFocusable(false);// 街道地址
            addressLayout.setOnClickListener(null);
            mIvBusinessPhoto.setOnClickListener(null);// 营业执照
            mIvPositivePhoto.setOnClickListener(null);// 身份证正面
            mIvReversePhoto.setOnClickListener(null);// 反面
            mIvHandhledPhoto.setOnClickListener(null);// 手持
            mIvHeadPhoto.setOnClickListener(null);// 门头照
            mIvCashierPhoto.setOnClickListener(null);// 收银台
            mIvStorePhoto.setOnClickListener(null);// 店内

            mBtnSubmit.setBackgroundResource(R.drawable.shape_gray);
            mBtnSubmit.setEnabled(false);
            mBtnCheckNum.setBackgroundResource(R.drawable.shape_gray);
            mBtnCheckNum.setEnabled(false);
            mEtCheckNum.setFocusable(false);
            mBtnCheckNum.setCursorVisible(false);
        }
        // Created last; nothing earlier in onInitView calls the presenter.
        mPresenter = new EnterpriseCertificationPreseterImpl(this, this);
    }

    /**
     * Sets status and fills the address or the stored record, depending on how the activity was
     * launched.
     */
    private void doIntent() {
        // 判断是搜索回来的还是直接过来的
        if (fromSearch) {// 搜索回来的
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            address = getIntent().getStringExtra("address");
            if (!StringUtils.isEmpty(province)) {
                // For the four municipalities the province duplicates the city, so only city and
                // district are shown. Example: province "Shanghai", city "Shanghai", district
                // "Pudong" displays "Shanghai  Pudong".
                if (province.contains("北京") || province.contains("天津") || province.contains("上海")
                        || province.contains("重庆")) {
                    areaText = city + "  " + district;
                    tvArea.setText(city + "  " + district);
                } else {
                    areaText = province + "  " + city + "  " + district;
                    tvArea.setText(province + "  " + city + "  " + district);
                }
            }
            fullAddress = areaText + address;
            mEtStreetAdress.setText(address);
            // The search-return intent carries no status, so this reuses the one saved under
            // "statu" by an earlier direct launch.
            status = SharedPreUtils.getString("statu", this);
        } else {
            // 不是的话就从我认证处过来的
            status = getIntent().getStringExtra("status");
            // Only statuses "0", "1" and "-1" load an existing record. Status "2" shows an empty
            // form, so certificationId stays "".
            if (status.equals("0") || status.equals("1") || status.equals("-1")) {
                // 获取传过来的店铺信息
                certificationInfo = (ECertificationInfo) getIntent().getSerializableExtra("certificationInfo");
                // Sent with the submit so the server can tell which certification it applies to.
                certificationId = certificationInfo.getId();
                province = certificationInfo.getProvince();
                city = certificationInfo.getCity();
                district = certificationInfo.getArea();
                bindData();
            }
            // Saved so a later search-return launch and onEvent can restore the same status.
            SharedPreUtils.putString("statu", status, this);
        }
    }

    /**
     * Copies the serialized certification record into the text fields, the area label and the
     * seven photo views.
     */
    private void bindData() {
        mEtShopName.setText(certificationInfo.getMerchant_name());
        mEtBusinessName.setText(certificationInfo.getCompany_name());
        mEtLicenseName.setText(certificationInfo.getUser_name());
        mEtCardNum.setText(certificationInfo.getUser_card());
        mEtBusinessNum.setText(certificationInfo.getBusiness_license());
        if (certificationInfo.getProvince().contains("北京") || certificationInfo.getProvince().contains("天津")
                || certificationInfo.getProvince().contains("上海") || certificationInfo.getProvince().contains("重庆")) {
            tvArea.setText(certificationInfo.getCity() + "  " + certificationInfo.getArea());
        } else {
            tvArea.setText(certificationInfo.getProvince() + "  " + certificationInfo.getCity() + "  "
                    + certificationInfo.getArea());
        }
        mEtStreetAdress.setText(certificationInfo.getAddress());
        // Glide loads each URL on its own; if a load fails, the view shows the certification
        // placeholder image instead.
        Glide.with(this).load(certificationInfo.getBusiness_licenseimg()).error(R.mipmap.certification_img).into(mIvBusinessPhoto);
        Glide.with(this).load(certificationInfo.getCard_zheng()).error(R.mipmap.certification_img).into(mIvPositivePhoto);
        Glide.with(this).load(certificationInfo.getCard_fan()).error(R.mipmap.certification_img).into(mIvReversePhoto);
        Glide.with(this).load(certificationInfo.getCard_shou()).error(R.mipmap.certification_img).into(mIvHandhledPhoto);
        Glide.with(this).load(certificationInfo.getShop_men()).error(R.mipmap.certification_img).into(mIvHeadPhoto);
        Glide.with(this).load(certificationInfo.getShop_money()).error(R.mipmap.certification_img).into(mIvCashierPhoto);
        Glide.with(this).load(certificationInfo.getShop_nei()).error(R.mipmap.certification_img).into(mIvStorePhoto);
        // Copying the stored URLs lets an unchanged photo pass the submit checks and be sent again
        // as it is.
        URL1 = certificationInfo.getBusiness_licenseimg();
        URL2 = certificationInfo.getCard_zheng();
        URL3 = certificationInfo.getCard_fan();
        URL4 = certificationInfo.getCard_shou();
        URL5 = certificationInfo.getShop_men();
        URL6 = certificationInfo.getShop_money();
        URL7 = certificationInfo.getShop_nei();
    }

    /**
     * Handles a PoiItem posted on EventBus, delivered on the main thread, the same way a
     * search-return launch is handled in doIntent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiItem poiItem) {
        province = poiItem.getProvinceName();// 省
        city = poiItem.getCityName();// 市
        district = poiItem.getAdName();// 区
        // The POI title is used as the street text.
        address = poiItem.getTitle();// 详细地址
        if (province.contains("北京") || province.contains("天津") || province.contains("上海")
                || province.contains("重庆")) {
            areaText = city + "  " + district;
            tvArea.setText(city + "  " + district);
        } else {
            areaText = province + "  " + city + "  " + district;
            tvArea.setText(province + "  " + city + "  " + district);
        }
        fullAddress = areaText + address;
        mEtStreetAdress.setText(address);
        // Status is reloaded from preferences, which keeps it in line with the value doIntent
        // saved.
        status = SharedPreUtils.getString("statu", this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The photo slots, the address row and the two form steps are all
        // driven from here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_enterprise_next: {
                IdcardValidator validator = new IdcardValidator();
                String shopName = mEtShopName.getText().toString().trim();
                String businessName = mEtBusinessName.getText().toString().trim();
                String lisenseName = mEtLicenseName.getText().toString().trim();
                String cardNum = mEtCardNum.getText().toString().trim();
                String businessNum = mEtBusinessNum.getText().toString().trim();
                String streetAdress = mEtStreetAdress.getText().toString().trim();
                // Computed before the emptiness checks but only used after the empty case has
                // returned.
                boolean cardNumValid = validator.isValidatedAllIdcard(cardNum);
                // Checks run in form order and stop at the first failure, showing one toast that
                // names the missing field.
                if (StringUtils.isEmpty(shopName)) {
                    ToastUtil.showShortCenterMsg(this, "请填写门店名称");
                    return;
                }
                if (StringUtils.isEmpty(businessName)) {
                    ToastUtil.showShortCenterMsg(this, "请填写营业执照的公司名称");
                    return;
                }
                if (StringUtils.isEmpty(lisenseName)) {
                    ToastUtil.showShortCenterMsg(this, "请填写法人姓名");
                    return;
                }
                if (StringUtils.isEmpty(cardNum)) {
                    ToastUtil.showShortCenterMsg(this, "请填写身份证号码");
                    return;
                }
                if (!cardNumValid) {
                    ToastUtil.showShortCenterMsg(this, "请填写正确的身份证号码");
                    return;
                }
                // On a false result this method returns without showing a toast of its own.
                if (!StringUtils.checkLicenseNo(this, businessNum)) {
                    return;
                }
                if (StringUtils.isEmpty(streetAdress)) {
                    ToastUtil.showShortCenterMsg(this, "请填写街道门牌信息");
                    return;
                }
                // All business fields passed, so the info panel is hidden, the photo panel shown,
                // and the tab colours swapped.
                mLlBusinessInfo.setVisibility(View.GONE);
                mLlUploadPhoto.setVisibility(View.VISIBLE);
                mTvBusinessInfo.setTextColor(getResources().getColor(R.color.gray2));
                mTvUploadPhoto.setTextColor(getResources().getColor(R.color.tab_tv_selected));
            }
                break;
            case R.id.btn_login:
                // For statuses "-1", "2" and "1", all seven photo URLs and a non-empty check code
                // are required, in that order. Any other status submits directly; under status "0"
                // this button is disabled.
                if (status.equals("-1") || status.equals("2") || status.equals("1")) {
                    if(StringUtils.isEmpty(URL1)){
                        ToastUtil.showShortCenterMsg(this, "请上传营业照");
                        return;
                    }
                    if(StringUtils.isEmpty(URL2)){
                        ToastUtil.showShortCenterMsg(this, "请上传身份证正面");
                        return;
                    }
                    if(StringUtils.isEmpty(URL3)){
                        ToastUtil.showShortCenterMsg(this, "请上传身份证反面");
                        return;
                    }
                    if(StringUtils.isEmpty(URL4)){
                        ToastUtil.showShortCenterMsg(this, "请上传身份证手持");
                        return;
                    }
                    if(StringUtils.isEmpty(URL5)){
                        ToastUtil.showShortCenterMsg(this, "请上传门头照");
                        return;
                    }
                    if(StringUtils.isEmpty(URL6)){
                        ToastUtil.showShortCenterMsg(this, "请上传收银台");
                        return;
                    }
                    if(StringUtils.isEmpty(URL7)){
                        ToastUtil.showShortCenterMsg(this, "请上传店内照");
                        return;
                    }
                    // The code is tested untrimmed, so a code of only spaces passes this check.
                    if (StringUtils.isEmpty(mEtCheckNum.getText().toString())) {
                        ToastUtil.showShortCenterMsg(this, "请输入验证码");
                        return;
                    }
                    submitData();
                } else {
                    submitData();
                }
                break;
            case R.id.tv_business_info: // 填写商家信息
                mLlBusinessInfo.setVisibility(View.VISIBLE);
                mLlUploadPhoto.setVisibility(View.GONE);
                mTvBusinessInfo.setTextColor(getResources().getColor(R.color.tab_tv_selected));
                mTvUploadPhoto.setTextColor(getResources().getColor(R.color.gray2));
                break;
            case R.id.rl_select_address:// 省市区地址
            {
                Intent intent = new Intent(this, MapActivity.class);
                // The flag is passed to the map activity, and its result comes back under
                // ECF_CODE.
                intent.putExtra("isECF", true);
                startActivityForResult(intent, ECF_CODE);
            }
            break;
            case R.id.iv_business_photo:// 照片选择
            {
                // The action-sheet style is applied to the activity theme before the sheet is
                // built. mId is set after the sheet opens, which works because the upload result
                // arrives only after the photo is picked and uploaded.
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "1";
            }
            break;
            case R.id.iv_positive_photo: {
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "2";
            }
            break;
            case R.id.iv_reverse_photo: {
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "3";
            }
            break;
            case R.id.iv_handhled_photo: {
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "4";
            }
            break;
            case R.id.iv_head_photo: {
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "5";
            }
            break;
            case R.id.iv_cashier_photo: {
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "6";
            }
            break;
            case R.id.iv_store_internal_photo: {
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                mId = "7";
            }
            break;
            case R.id.btn_get_check_number:// 获取验证码
                // Starts the resend countdown and asks the presenter for an SMS code.
                sendSmsCode();
                break;
            default:
                break;
        }
    }
    private String type = "";
    private String certificationId = "";
    // 提交企业信息
    private void submitData() {
        showProgressDialog();
        mPresenter.onInitSendData(mEtShopName.getText().toString().trim(), mEtBusinessName.getText().toString().trim(),
                mEtLicenseName.getText().toString().trim(), mEtCardNum.getText().toString().trim(), mEtBusinessNum.getText().toString().trim(), province,
                city, district, mEtStreetAdress.getText().toString().trim(), URL1, URL2, URL3, URL4, URL5, URL6, URL7,mEtCheckNum.getText().toString(),mEtCheckNum.getText().toString(),type,certificationId);
    }

    // 推送手机验证码
    private void sendSmsCode() {
        // onSendCode hides this dialog when the presenter reports back.
        showProgressDialog();
        // A 60000 ms countdown with 1000 ms ticks on the code button. It starts at once, whether
        // or not the request later succeeds.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this, mBtnCheckNum, 60000L, 1000L);
        mCountDownTimerUtils.start();
        mPresenter.sendSmsCode(SharedPreUtils.getString("username", "", this));
    }

    /**
     * Offers two items: position 0 takes a new photo with the camera, position 1 picks an image
     * through a content picker.
     */
    private void showMenuAboutIcon() {
        ActionSheetTitleEnable actionSheet = new ActionSheetTitleEnable(this);
        actionSheet.addItems("新拍一张照片", "从相册中选择");
        actionSheet.setItemClickListener(new ActionSheetTitleEnable.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0: {
                        // 激活相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 从文件中创建uri
                        Uri uri = Uri.fromFile(new File(getExternalFilesDir(null), "temp.jpg"));
                        // The camera writes its full-size output to temp.jpg in the app's external
                        // files directory, and the CAMERA_REQUEST_CODE branch reads it back from
                        // the same path.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                    break;
                    case 1: {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        // SDK 19 and up use SELECT_PIC_KITKAT, older versions IMAGE_REQUEST_CODE;
                        // both reach the same handling.
                        if (Build.VERSION.SDK_INT >= 19) {
                            startActivityForResult(intent, SELECT_PIC_KITKAT);
                        } else {
                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                        }
                    }
                    break;
                }
            }
        });
        actionSheet.showMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED is processed. The gallery branches read the
        // returned intent's Uri.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    setNoImagetoView(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // Reading the camera file requires external storage; without it the user only
                    // sees a toast and nothing is uploaded.
                    if (Utils.hasSdcard()) {
                        File tempFile = new File(getExternalFilesDir(null), "temp.jpg");
                        setNoImagetoView(Uri.fromFile(tempFile));
                        break;
                    } else {
                        ToastUtil.showShortCenterMsg(this, "未找到存储卡，无法存储照片！");
                    }
                    break;
                case SELECT_PIC_KITKAT:
                    setNoImagetoView(data.getData());
                    break;
                // Result of the map picker: the area is rebuilt from the returned parts and the
                // street is derived from the full address.
                case ECF_CODE: // 选择地址
                {
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    address = data.getStringExtra("address");
                    if (province.contains("北京") || province.contains("天津") || province.contains("上海")
                            || province.contains("重庆")) {
                        tvArea.setText(city + "  " + district);
                        // Cuts the area prefix from the full address. Example: province
                        // "Zhejiang", city "Hangzhou", district "Xihu", address
                        // "ZhejiangHangzhouXihu 1 Lake Rd" leaves " 1 Lake Rd". For municipalities
                        // only city plus district is removed. If the address does not contain that
                        // exact prefix, it is kept whole.
                        street = address.replace(city + district, "");
                    } else {
                        tvArea.setText(province + "  " + city + "  " + district);
                        street = address.replace(province + city + district, "");
                    }
                    // 省市区地址
                    fullAddress = address;
                    mEtStreetAdress.setText(street);
                }
            }
        }
        // Called after the switch for every request code, cancelled results included.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the picked image and passes it to saveBitmap, which leads to the upload; a null Uri
     * or a failed decode shows a read-failure toast instead.
     */
    public void setNoImagetoView(Uri uri) {
        mPhoto = null;
        if (uri != null) {
            try {
                mPhoto = getBitmapFormUri(this, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mPhoto == null) {
            ToastUtil.showShortCenterMsg(this, "图片读取失败");
            return;
        }
        saveBitmap(mPhoto);
    }

    /**
     * <p>
     * 描述:根据Uri获取压缩后的图片;
     * </p>
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        // Opens the Uri twice: the first pass reads only the image size, and the second decodes it
        // downsampled, after which the result is also quality-compressed.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode fills outWidth and outHeight without allocating
        // pixels.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// 优化
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// 加载模式
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the stream could not be read as an image, and the caller then reports
        // a read failure.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比
        int be = 1;// be=1表示不缩放
        // The longer side is scaled against 480 for landscape images or 800 for portrait ones.
        // Example: 3000x2000 gives (int)(3000/480) = 6. 1080x1920 gives (int)(1920/800) = 2. A
        // square image matches neither branch and keeps factor 1.
        if (originalWidth > originalHeight && originalWidth > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Keeps the sample size at least 1; for example, a 500x300 image gives (int)(500/480) = 1.
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// 优化
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// 加载模式
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // Any decode result from the second pass goes straight into the quality compression.
        return compressImage(bitmap);// 再进行质量压缩
    }

    /**
     * <p>
     * 描述:根据bitmap压缩大小;
     * </p>
     */
    public static Bitmap compressImage(Bitmap image) {

        // Re-encodes as JPEG, lowering quality in steps of 10 while the output stays above 100 KB,
        // then decodes the final bytes into a new bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division means the loop runs only from 103424 bytes (101 x 1024) upward. The
        // first pass inside the loop re-encodes at 100 again; the next passes use 90, 80 and so
        // on.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * Writes the bitmap to the fixed cache file as quality-100 JPEG and gives the file to the
     * presenter for upload. A write failure shows a toast and skips the upload.
     */
    public void saveBitmap(Bitmap bitmap) {
        File f = new File(getCacheDir(), IMAGE_FILE_NAME2);
        try {
            // createNewFile does nothing when the file already exists, and the stream then
            // overwrites its contents.
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace(); // 打印异常，跟踪错误
            ToastUtil.showShortCenterMsg(this, "图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace(); // 打印异常，跟踪错误
            ToastUtil.showShortCenterMsg(this, "图片保存失败");
            return;
        }
        // The upload result comes back through setServiceImage, or through loadFailure on failure.
        mPresenter.onLoadData(f);
    }

    @Override
    public void onInitImageView(Bitmap bitmap) {

    }

    @Override
    public void setServiceImage(String imageUrl) {
        // Routes the uploaded URL to the slot recorded in mId when the photo was tapped. It stores
        // the URL for the submit and shows it in the matching view.
        switch (mId) {
            case "1":// 营业执照
                URL1 = imageUrl;
                Glide.with(this).load(URL1).error(R.mipmap.certification_img).into(mIvBusinessPhoto);
                break;
            case "2":// 身份证正面
                URL2 = imageUrl;
                Glide.with(this).load(URL2).error(R.mipmap.certification_img).into(mIvPositivePhoto);
                break;
            case "3":// 身份证反面
                URL3 = imageUrl;
                Glide.with(this).load(URL3).error(R.mipmap.certification_img).into(mIvReversePhoto);
                break;
            case "4":// 手持
                URL4 = imageUrl;
                Glide.with(this).load(URL4).error(R.mipmap.certification_img).into(mIvHandhledPhoto);
                break;
            case "5":// 门头照
                URL5 = imageUrl;
                Glide.with(this).load(URL5).error(R.mipmap.certification_img).into(mIvHeadPhoto);
                break;
            case "6":// 收银台
                URL6 = imageUrl;
                Glide.with(this).load(URL6).error(R.mipmap.certification_img).into(mIvCashierPhoto);
                break;
            case "7":// 店内
                URL7 = imageUrl;
                Glide.with(this).load(URL7).error(R.mipmap.certification_img).into(mIvStorePhoto);
                break;
        }
    }

    @Override
    public void loadFailure(String msg) {
        // Shows the presenter's failure message as it is.
        ToastUtil.showShortCenterMsg(this, msg);
    }

    @Override
    public void onSendCode(String phone, boolean isSuccess, String msg) {
        // Closes the dialog opened in sendSmsCode, whether or not the send succeeded.
        hideProgressDialog();
        if (isSuccess) {
            ToastUtil.showShortCenter(this, R.string.send_success);
        } else {
            ToastUtil.showShortCenterMsg(this, msg);
        }
    }

    @Override
    public void onSubmitData(String user, String card_id, String address, String store_address, String img_id1, String img_id2, String img_id3,
                             String img_id4, String img_id5, String img_id6, String img_id7, String act, boolean isSuccess, String msg) {
        // Closes the dialog opened in submitData before the result is reported.
        hideProgressDialog();
        if (isSuccess) {
            ToastUtil.showShortCenterMsg(this, msg);
            // On success, the management and certification activities held by the application
            // object are finished if present, and then this one.
            if(MyApplication.getInstance().getStoreManagementActivity() != null){
                MyApplication.getInstance().getStoreManagementActivity().finish();
            }
            if(MyApplication.getInstance().getStoreCertificationActivity() != null){
                MyApplication.getInstance().getStoreCertificationActivity().finish();
            }
            finish();
        } else {
            ToastUtil.showShortCenterMsg(this, msg);
        }
    }

    @Override
    public void onCertificationInfo(String storeName, String legalPerson, String legalPersonId,
                                    String businessNumber, String provinceName, String cityName, String areaName,
                                    String streetsAddress, String businessLicense,
                                    String positivePhoto, String reversePhoto, String heldCardPhoto,
                                    String headImage, String cashierDeskImage, String innerImage, boolean isSuccess, String msg) {
        // On success, the server's certification data fills the fields and photo views, and both
        // buttons are disabled. URL1 to URL7 are not updated here.
        hideProgressDialog();
        if (isSuccess) {
            mEtBusinessName.setText(storeName);
            mEtLicenseName.setText(legalPerson);
            mEtCardNum.setText(legalPersonId);
            mEtBusinessNum.setText(businessNumber);
            mEtStreetAdress.setText(streetsAddress);
            Glide.with(this).load(businessLicense).error(R.mipmap.certification_img).into(mIvBusinessPhoto);
            Glide.with(this).load(positivePhoto).error(R.mipmap.certification_img).into(mIvPositivePhoto);
            Glide.with(this).load(reversePhoto).error(R.mipmap.certification_img).into(mIvReversePhoto);
            Glide.with(this).load(heldCardPhoto).error(R.mipmap.certification_img).into(mIvHandhledPhoto);
            Glide.with(this).load(headImage).error(R.mipmap.certification_img).into(mIvHeadPhoto);
            Glide.with(this).load(cashierDeskImage).error(R.mipmap.certification_img).into(mIvCashierPhoto);
            Glide.with(this).load(innerImage).error(R.mipmap.certification_img).into(mIvStorePhoto);
            mBtnCheckNum.setBackgroundResource(R.drawable.shape_gray);
            mBtnCheckNum.setEnabled(false);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_gray);
            mBtnSubmit.setEnabled(false);
        } else {
            ToastUtil.showShortCenter(this, R.string.request_net_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onInitView.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
            // Cancels OkGo requests tagged with this activity. It runs only when a presenter
            // exists, after the presenter has been detached.
            OkGo.getInstance().cancelTag(this);
        }
    }
}
