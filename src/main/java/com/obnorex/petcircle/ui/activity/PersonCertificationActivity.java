/*
 * Runs a two-step certification form: the first step takes a store name, ID holder name, ID number
 * and a region plus street address, and the second takes six photos and an SMS code. The status
 * string, read from the intent or restored from SharedPreUtils, sets `type` and decides whether
 * the inputs stay editable or are locked. Tapping a photo sets `id` to a slot from "1" to "6" and
 * opens a camera/gallery menu. The chosen image is downscaled, quality-compressed, written to one
 * cache file and uploaded by the presenter, whose setServiceImage callback puts the returned URL
 * into the URL slot picked by that same `id`. submitData sends every field through the presenter,
 * and onSubmitData closes this and two other registered activities on success.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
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
import com.obnorex.petcircle.model.CertificationInfo;
import com.obnorex.petcircle.presenter.PersonCertificationPresenter;
import com.obnorex.petcircle.presenter.impl.PersonCertificationPresenterImpl;
import com.obnorex.petcircle.utils.ActionSheetTitleEnable;
import com.obnorex.petcircle.utils.CountDownTimerUtils;
import com.obnorex.petcircle.utils.IdcardValidator;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.utils.Utils;
import com.obnorex.petcircle.view.PersonCertificationView;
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
 * 个人认证
 */
public class PersonCertificationActivity extends BaseCommonActivity implements View.OnClickListener, PersonCertificationView {

    private TextView mTvBusinessInfo;
    private TextView mTvUploadPhoto;
    private LinearLayout mLlBusinessInfo;
    private LinearLayout mLlUploadPhoto;
    private Button mBtnCheckNum;
    private Button mBtnSubmit;
    private EditText mShopName,mEtIdName,mEtIdNum;
    private ImageView mIvCardPositivePhoto;
    private ImageView mIvCardReversePhoto;
    private TextView tvArea;
    private RelativeLayout rlSelectAddress;

    private ImageView mIvHandhledPhoto;
    private ImageView mIvHeadPhoto;
    private ImageView mIvCashierPhoto;
    private ImageView mIvStoreInternalPhoto; // 六张图

    private EditText mEtCheckNum; // 验证码

    private TextView mTvPersonPhone;
    private TextView mTvStreetAddress;

    private Button btnNext;
    /**
     * Photo slot the next upload belongs to, "1" to "6", in the order ID front, ID back, hand-held
     * ID, storefront, cashier, interior. onClick sets it, and setServiceImage reads it when the
     * presenter returns a URL.
     */
    private String id="";

    /**
     * Server URLs of the six photos, indexed like `id`. An empty value means the slot has no photo
     * yet, which the submit check rejects for statuses "-1", "1" and "2".
     */
    private String URL1="";
    private String URL2="";
    private String URL3="";
    private String URL4="";
    private String URL5="";
    private String URL6="";

    /**
     * Certification status string; the code branches on "-1", "0", "1" and "2". It comes from the
     * intent, or from SharedPreUtils when the screen is opened from search.
     */
    private String mStatus="";

    private String province="";
    private String city="";
    private String district="";
    private String address="";
    private String street="";
    private String fullAddress="";

    /**
     * True when the launching intent carries "search"=true; doIntent then reads the address extras
     * instead of a status and a CertificationInfo.
     */
    private boolean fromSearch=false;
    private String areaText="";


    private Bitmap mPhoto; // 照片

    /**
     * Value sent on submit: "1" when the status is "2", "3" when it is "-1" or "1", and left empty
     * for "0".
     */
    private String type="";



    /**
     * 使用照相机拍照获取图片
     */
    public static final int CAMERA_REQUEST_CODE = 1;

    /**
     * 使用相册中的图片
     */
    public static final int IMAGE_REQUEST_CODE = 0;

    /**
     * 裁剪结果
     */
    public static final int RESULT_REQUEST_CODE = 2;
    /**
     * Request codes 0 and 3 are both gallery picks, split by API level in showMenuAboutIcon, and
     * onActivityResult handles them the same way.
     */
    public static final int SELECT_PIC_KITKAT = 3;
    private static final int CHOICE_REQUEST_CODE=4;
    /**
     * Name of the single cache file each compressed photo is written to before upload, so each
     * upload overwrites the previous file.
     */
    public static final String IMAGE_FILE_NAME2 = "myheadimage.jpg";






    private PersonCertificationPresenter mPresenter; // 个人认证接口
    private CertificationInfo certificationInfo; // 获取到的信息

    /**
     * Request code for MapActivity; its result carries province, city, district and address
     * extras.
     */
    private static final int PCF_CODE=10;
    /**
     * Id of an existing certification record, taken from the intent's CertificationInfo for
     * statuses "0", "1" and "-1"; otherwise it stays empty and is sent that way on submit.
     */
    private String certificationId="";

    private String mVerificationCode;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_certification;
    }

    @Override
    public void onInitView() {
        // Registering here lets onEvent receive PoiItem posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        fromSearch = getIntent().getBooleanExtra("search", false);

        // Hands this instance to MyApplication so other screens can reach it through the
        // application object.
        MyApplication.getInstance().setPersonCertificationActivity(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText(R.string.person_certification);

        mShopName=findViewById(R.id.et_shop_name);
        mEtIdName=findViewById(R.id.et_id_name);
        mEtIdNum = findViewById(R.id.et_id_num);
        mTvBusinessInfo=findViewById(R.id.tv_business_info);
        mTvBusinessInfo.setOnClickListener(this);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        mTvStreetAddress = findViewById(R.id.tv_street_address);

        mTvUploadPhoto=findViewById(R.id.tv_upload_photo);

        mLlBusinessInfo=findViewById(R.id.ll_business_info);
        mLlUploadPhoto=findViewById(R.id.ll_upload_photo);
        mBtnSubmit = (Button) findViewById(R.id.btn_login);
        mBtnSubmit.setOnClickListener(this);
        //身份证正反面
        mIvCardPositivePhoto = (ImageView) findViewById(R.id.iv_card_positive_photo);
        mIvCardPositivePhoto.setOnClickListener(this);
        mIvCardReversePhoto = (ImageView) findViewById(R.id.iv_card_reverse_photo);
        mIvCardReversePhoto.setOnClickListener(this);

        mIvHandhledPhoto = (ImageView) findViewById(R.id.iv_handhled_photo);
        mIvHandhledPhoto.setOnClickListener(this);

        mIvHeadPhoto  = (ImageView) findViewById(R.id.iv_head_photo);
        mIvHeadPhoto.setOnClickListener(this);

        mIvCashierPhoto = (ImageView) findViewById(R.id.iv_cashier_photo);
        mIvCashierPhoto.setOnClickListener(this);

        mIvStoreInternalPhoto = (ImageView) findViewById(R.id.iv_store_internal_photo);
        mIvStoreInternalPhoto.setOnClickListener(this);

        // 验证码
        mBtnCheckNum = (Button) findViewById(R.id.btn_get_check_number);
        mBtnCheckNum.setOnClickListener(this);

        mEtCheckNum = (EditText) findViewById(R.id.et_check_num);

        mVerificationCode = mEtCheckNum.getText().toString();
        // 个人手机号
        mTvPersonPhone = (TextView) findViewById(R.id.tv_person_phone);
        mTvPersonPhone.setText(SharedPreUtils.getString("username", "", this));

        //选择
        rlSelectAddress = findViewById(R.id.rl_select_address);
        rlSelectAddress.setOnClickListener(this);
        tvArea = findViewById(R.id.tv_provinces);


        // Must run after tvArea and mTvStreetAddress are found, because it writes to them, and
        // before the status branches below, because it sets mStatus.
        doIntent();

        //判断状态
        if(mStatus.equals("-1") || mStatus.equals("2")){
            // Status "2" gives type "1" and "-1" gives type "3"; both keep every input and both
            // buttons focusable.
            if(mStatus.equals("2")){
                type="1";
            }else {
                type="3";
            }
            // These calls only make the views focusable; the photo and address listeners set above
            // stay attached, so the user can still edit.
            mShopName.setFocusable(true);
            mEtIdName.setFocusable(true);
            mEtIdNum.setFocusable(true);
            rlSelectAddress.setFocusable(true);
            mTvStreetAddress.setFocusable(true);
            mIvCardPositivePhoto.setFocusable(true);
            mIvCardReversePhoto.setFocusable(true);
            mIvHandhledPhoto.setFocusable(true);
            mIvHeadPhoto.setFocusable(true);
            mIvCashierPhoto.setFocusable(true);
            mIvStoreInternalPhoto.setFocusable(true);
            mEtCheckNum.setFocusable(true);
            mBtnCheckNum.setFocusable(true);
            mBtnSubmit.setFocusable(true);
        }else if(mStatus.equals("1")){
            // Status "1" uses type "3" like "-1" but leaves the street, code field and buttons
            // untouched; onClick still requires all six photos and a code before submit.
            type="3";
            mShopName.setFocusable(true);
            mEtIdName.setFocusable(true);
            mEtIdNum.setFocusable(true);
            rlSelectAddress.setFocusable(true);
            mIvCardPositivePhoto.setFocusable(true);
            mIvCardReversePhoto.setFocusable(true);
            mIvHandhledPhoto.setFocusable(true);
            mIvHeadPhoto.setFocusable(true);
            mIvCashierPhoto.setFocusable(true);
            mIvStoreInternalPhoto.setFocusable(true);
        }else if (mStatus.equals("0")){
            // 锁定所有输入

            mShopName.setFocusable(false);
            // Status "0" locks the form. Photo and address taps lose their listeners, both buttons
            // turn gray and disabled, and type stays empty. Any other status value matches no
            // branch and keeps the defaults.
            mEtIdName.setFocusable(false);
            mEtIdNum.setFocusable(false);
            rlSelectAddress.setOnClickListener(null);
            mTvStreetAddress.setFocusable(false);
            mIvCardPositivePhoto.setOnClickListener(null);
            mIvCardReversePhoto.setOnClickListener(null);
            mIvHandhledPhoto.setOnClickListener(null);
            mIvHeadPhoto.setOnClickListener(null);
            mIvCashierPhoto.setOnClickListener(null);
            mIvStoreInternalPhoto.setOnClickListener(null);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_gray);
            mBtnSubmit.setEnabled(false);
            mBtnCheckNum.setBackgroundResource(R.drawable.shape_gray);
            mBtnCheckNum.setEnabled(false);
            mEtCheckNum.setFocusable(false);
            mBtnCheckNum.setCursorVisible(false);

        }

        // Created only after the views are bound; the presenter's answers come back through this
        // activity's PersonCertificationView callbacks such as onCertificationInfo.
        mPresenter = new PersonCertificationPresenterImpl(this, this);
        mPresenter.onInitCertificationInfo();

    }

    /**
     * Fills the status and address state from the intent. From search, the region extras are read
     * and the status is restored from SharedPreUtils, where the non-search path saved it.
     */
    private void doIntent() {
        if(fromSearch){
            //如果是搜索页面跳转过来的
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            address = getIntent().getStringExtra("address");

            // For names containing the four municipalities the province is dropped from the
            // display, e.g. province "上海市", city "上海市", district "浦东新区" shows "上海市  浦东新区", while
            // other regions show all three parts joined by two spaces.
            if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                areaText = city+"  "+district;
                tvArea.setText(city+"  "+district);
            }else {
                areaText = province+"  "+city+"  "+district;
                tvArea.setText(province+"  "+city+"  "+district);
            }
            // The street is appended to areaText with no separator, so fullAddress keeps the
            // two-space gaps inside the area part only.
            fullAddress = areaText + address;
            mTvStreetAddress.setText(address);
            mStatus = SharedPreUtils.getString("status",this);
        }else {
            mStatus = getIntent().getStringExtra("status");

            // Only these statuses read a CertificationInfo extra; for "2" the form starts blank
            // and certificationId stays empty.
            if(mStatus.equals("0") || mStatus.equals("1") || mStatus.equals("-1")){
                //读取已有的认证信息
                certificationInfo = (CertificationInfo) getIntent().getSerializableExtra("certificationInfo");
                // Keeping the record id lets submitData send it with the update; bindData then
                // copies the stored values into the form.
                certificationId=certificationInfo.getId();
                province = certificationInfo.getProvince();
                city = certificationInfo.getCity();
                district = certificationInfo.getArea();
                bindData();
            }
            // Saved so a later search-launched instance, which has no status extra to read, can
            // restore it.
            SharedPreUtils.putString("status", mStatus,this);
        }

    }

    /**
     * Receives a POI chosen on the search screen, delivered on the main thread because of
     * ThreadMode.MAIN. getAdName is used as the district.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiItem poiItem){
        //搜索
        province = poiItem.getProvinceName();
        city = poiItem.getCityName();
        district = poiItem.getAdName();
        address = poiItem.getTitle();
        /**
         * 如果是直辖市的话就只取城市+区
         */
        if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
            // Same municipality rule as doIntent: the province is dropped from both areaText and
            // the label.
            areaText = city+"  "+district;
            tvArea.setText(city+"  "+district);
        }else{
            areaText = province+"  "+city+"  "+district;
            tvArea.setText(province+"  "+city+"  "+district);
        }
        fullAddress = areaText + address;
        mTvStreetAddress.setText(address);
        // The status is re-read from SharedPreUtils, so it matches the value doIntent stored.
        mStatus = SharedPreUtils.getString("status",this);
    }

    /**
     * 获取到的值
     */
    private void bindData() {
        // Fills both form steps from certificationInfo, which doIntent sets just before calling
        // this.
        mShopName.setText(certificationInfo.getMerchant_name());
        mEtIdName.setText(certificationInfo.getUser_name());
        mEtIdNum.setText(certificationInfo.getUser_card());

        // The area label is only set when a province exists; otherwise tvArea keeps its layout
        // text.
        if(!StringUtils.isEmpty(certificationInfo.getProvince())){
            //直辖市只显示城市+区
            if(certificationInfo.getProvince().contains("北京") ||
                    certificationInfo.getProvince().contains("天津") ||
                    certificationInfo.getProvince().contains("上海") ||
                    certificationInfo.getProvince().contains("重庆")){
                 tvArea.setText(certificationInfo.getCity()+"  "+certificationInfo.getArea());
             }else {
                 tvArea.setText(certificationInfo.getProvince()+"  "+certificationInfo.getCity()+"  "+certificationInfo.getArea());
             }
        }

        mTvStreetAddress.setText(certificationInfo.getAddress());

        //渲染到六张图片上
        Glide.with(this).load(certificationInfo.getCard_zheng()).error(R.mipmap.certification_img).into(mIvCardPositivePhoto);
        // A failed or empty load shows the certification placeholder instead of leaving the view
        // blank.
        Glide.with(this).load(certificationInfo.getCard_fan()).error(R.mipmap.certification_img).into(mIvCardReversePhoto);
        Glide.with(this).load(certificationInfo.getCard_shou()).error(R.mipmap.certification_img).into(mIvHandhledPhoto);
        Glide.with(this).load(certificationInfo.getShop_men()).error(R.mipmap.certification_img).into(mIvHeadPhoto);
        Glide.with(this).load(certificationInfo.getShop_money()).error(R.mipmap.certification_img).into(mIvCashierPhoto);
        Glide.with(this).load(certificationInfo.getShop_nei()).error(R.mipmap.certification_img).into(mIvStoreInternalPhoto);

        // Copying the stored URLs into the slots lets unchanged photos pass the submit check and
        // be resent as they are.
        URL1 = certificationInfo.getCard_zheng();
        URL2 = certificationInfo.getCard_fan();
        URL3 = certificationInfo.getCard_shou();
        URL4 = certificationInfo.getShop_men();
        URL5 = certificationInfo.getShop_money();
        URL6 = certificationInfo.getShop_nei();
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click the activity registered, including the two step tabs, the photo
        // slots, address selection, code request and submit.
        switch (v.getId()) {
            case R.id.btn_login:
                //提交个人认证信息
                //根据状态判断是否需要校验
                if(mStatus.equals("-1") || mStatus.equals("2") || mStatus.equals("1")){
                    // The six slots are checked in upload order and the code last, so only the
                    // first missing item is reported and submit stops there. Any status other than
                    // "-1", "2" or "1" skips these checks.
                    if(StringUtils.isEmpty(URL1)){
                        ToastUtil.showShortCenterMsg(this, "请上传身份证正面");
                        break;
                    }
                    if(StringUtils.isEmpty(URL2)){
                        ToastUtil.showShortCenterMsg(this, "请上传身份证反面");
                        break;
                    }
                    if(StringUtils.isEmpty(URL3)){
                        ToastUtil.showShortCenterMsg(this, "请上传身份证手持");
                        break;
                    }
                    if(StringUtils.isEmpty(URL4)){
                        ToastUtil.showShortCenterMsg(this, "请上传门头照");
                        break;
                    }
                    if(StringUtils.isEmpty(URL5)){
                        ToastUtil.showShortCenterMsg(this, "请上传收银台");
                        break;
                    }
                    if(StringUtils.isEmpty(URL6)){
                        ToastUtil.showShortCenterMsg(this, "请上传店内照");
                        break;
                    }
                    if(StringUtils.isEmpty(mEtCheckNum.getText().toString())){
                        ToastUtil.showShortCenterMsg(this, "请输入验证码");
                        break;
                    }
                    submitData();
                }else {
                    submitData();
                }


                break;
            case R.id.iv_back:
                finish();
                break;
            // Returns to the first step; moving forward goes only through btn_next, which
            // validates the fields.
            case R.id.tv_business_info:
                mTvBusinessInfo.setTextColor(getResources().getColor(R.color.tab_tv_selected));
                mTvUploadPhoto.setTextColor(getResources().getColor(R.color.gray2));
                mLlBusinessInfo.setVisibility(View.VISIBLE);
                mLlUploadPhoto.setVisibility(View.GONE);
                break;
            case R.id.rl_select_address:
                //选择地点
                Intent intent = new Intent(this, MapActivity.class);
                // The isPCF flag marks the request as coming from this screen; the picked place
                // returns in onActivityResult under PCF_CODE.
                intent.putExtra("isPCF", true);
                startActivityForResult(intent, PCF_CODE);
                break;

//            局部，一张一张拍
            case R.id.iv_handhled_photo:
                // The theme is set before the menu is built so the action sheet picks up the iOS-7
                // style.
                setTheme(R.style.ActionSheetStyleIOS7);
                // Setting `id` after showMenuAboutIcon still works, because the menu choice and
                // the later upload callback run only after this click handler returns.
                showMenuAboutIcon();
                // 根据不同图片id赋值
                id="3";
                break;
            case R.id.iv_head_photo:
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                id="4";
                break;
            case R.id.iv_cashier_photo:
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                id="5";
                break;
            case R.id.iv_store_internal_photo:
                setTheme(R.style.ActionSheetStyleIOS7);
                showMenuAboutIcon();
                id="6";
                break;
            case R.id.btn_get_check_number:
                //验证码
                sendSmsCode();
                break;
            case R.id.btn_next:

                // Checks run in this order: store name, ID holder name, ID number (empty first,
                // then IdcardValidator), then street. The validator result is computed up front
                // but only consulted once the number is known to be non-empty.
                IdcardValidator validator = new IdcardValidator();
                String shopName = mShopName.getText().toString().trim();
                String idName = mEtIdName.getText().toString().trim();
                String idNum = mEtIdNum.getText().toString().trim();
                String streetAddress = mTvStreetAddress.getText().toString().trim();
                boolean validatedAllIdcard = validator.isValidatedAllIdcard(idNum);
                if (StringUtils.isEmpty(shopName)) {
                    ToastUtil.showShortCenterMsg(this, "请输入门店名称");
                    break;
                }
                if (StringUtils.isEmpty(idName)) {
                    ToastUtil.showShortCenter(this, R.string.input_id_name);
                    break;
                }
                if (StringUtils.isEmpty(idNum)) {
                    ToastUtil.showShortCenter(this, R.string.input_id_num);
                    break;
                }else if(!validatedAllIdcard){
                    ToastUtil.showShortCenter(this, R.string.input_correct_id_number);
                    break;
                }
                if (StringUtils.isEmpty(streetAddress)) {
                    ToastUtil.showShortCenter(this, R.string.street_address_not_null);
                    break;
                }


                // Passing every check switches to the photo step and swaps the tab highlight.
                mLlBusinessInfo.setVisibility(View.GONE);
                mTvBusinessInfo.setTextColor(getResources().getColor(R.color.gray2));
                mLlUploadPhoto.setVisibility(View.VISIBLE);
                mTvUploadPhoto.setTextColor(getResources().getColor(R.color.tab_tv_selected));
                break;
            case R.id.iv_card_positive_photo:
                setTheme(R.style.ActionSheetStyleIOS7);


                showMenuAboutIcon();
                // Slot "1" is the ID front, and slot "2" below is the ID back.
                id="1";
                break;
            case R.id.iv_card_reverse_photo:
                setTheme(R.style.ActionSheetStyleIOS7);

                showMenuAboutIcon();
                id="2";
                break;
            default:
                break;
        }
    }
    /**
     * 获取验证码
     */
    private void sendSmsCode() {
        // The progress dialog is hidden in onSendCode when the request answers.
        showProgressDialog();
        //启动倒计时
        CountDownTimerUtils mCount =  new CountDownTimerUtils(this, mBtnCheckNum, 60000, 1000);
        // Counts down 60000 ms in 1000 ms ticks on mBtnCheckNum. It starts before the request
        // result, so it keeps running even if sending fails.
        mCount.start();
        // Sends to the phone number stored under "username", the same value shown in
        // mTvPersonPhone.
        mPresenter.sendSmsCode(SharedPreUtils.getString("username", "", this));
    }
    /**
     * 提交个人信息
     */
    private void submitData() {
        // The progress dialog is closed in onSubmitData.
        showProgressDialog();
        // The street is read from mTvStreetAddress, so it reflects whichever address route (search
        // extras, PoiItem event or map result) ran last. The code text is passed in two argument
        // positions.
        mPresenter.onInitSendData(
                mShopName.getText().toString().trim(),
                mEtIdName.getText().toString().trim(),
                mEtIdNum.getText().toString().trim(),
                province,
                city,
                district,
                mTvStreetAddress.getText().toString(),
                URL1,
                URL2,
                URL3,
                URL4,
                URL5,
                URL6,
                mEtCheckNum.getText().toString(),
                mEtCheckNum.getText().toString(),
                type,
                certificationId
        );
    }

    /**
     * 弹出拍照或从相册选择的菜单
     */
    private void showMenuAboutIcon() {
        // Item 0 takes a camera photo and item 1 picks an image from the gallery; the result is
        // handled in onActivityResult.
        ActionSheetTitleEnable menuView = new ActionSheetTitleEnable(this);

        menuView.addItems("新拍一张照片", "从相册中选择");
        menuView.setItemClickListener(new ActionSheetTitleEnable.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // 默认相机拍摄为图片
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        //指定调用相机拍照后照片的储存路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(getExternalFilesDir(null), "authentication.jpg")));
                        // The camera writes a full-size photo to authentication.jpg in the app's
                        // external files directory. onActivityResult reads that same path instead
                        // of the returned intent.
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        break;
                    case 1:
                        Intent i;
                        i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        // Both request codes lead to the same handler; only the code differs by
                        // API level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startActivityForResult(i, SELECT_PIC_KITKAT);
                        } else {
                            startActivityForResult(i, IMAGE_REQUEST_CODE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        menuView.showMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result that is not canceled is handled. The gallery and map branches read from
        // `data`.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE: //画廊
                        setNoImagetoView(data.getData());
                    break;
                case SELECT_PIC_KITKAT: //相册
                    setNoImagetoView(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:   //照相
                    if (Utils.hasSdcard()) {

                        // Must match the file name passed as EXTRA_OUTPUT in showMenuAboutIcon.
                        File tempFile = new File(getExternalFilesDir(null), "authentication.jpg");
                        setNoImagetoView(Uri.fromFile(tempFile));
                    } else {
                        ToastUtil.showShortCenterMsg(PersonCertificationActivity.this, "未找到存储卡，无法存储照片！");
                    }

                    break;
                case PCF_CODE:
                    // Map result. The street is the address with the joined region prefix removed,
                    // e.g. "广东省广州市天河区体育西路" with province "广东省", city "广州市" and district "天河区"
                    // gives "体育西路". If the exact prefix is absent, the address is shown unchanged.
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    address = data.getStringExtra("address");

                    if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                        tvArea.setText(city+"  "+district);
                        street = address.replace(city+district,"");
                    }else {
                        tvArea.setText(province+"  "+city+"  "+district);
                        street = address.replace(province+city+district,"");
                    }
                    // Unlike the other two address routes, areaText is not updated here and
                    // fullAddress is the raw address.
                    fullAddress = address;
                    mTvStreetAddress.setText(street);
                    break;
            }

        }
        // super is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 读取图片，压缩后保存并上传
     *
     * @param url Uri
     */
    public void setNoImagetoView( Uri url)

    {
        // Cleared first so a failed read cannot upload the previous bitmap.
        mPhoto = null;
        if(url!=null)
        {try {
            mPhoto = getBitmapFormUri(this, url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
        // A null Uri, an IOException or an undecodable image all end here with a toast and no
        // upload.
        if (mPhoto == null) {
            ToastUtil.showShortCenterMsg(this, "图片读取失败");
            return;
        }
        saveBitmap(mPhoto);
    }

    /**
     * Decodes in two passes: it first reads only the image size, then decodes with a sample size
     * chosen to fit roughly 480x800, then quality-compresses the result through compressImage.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        Bitmap bitmap = null;
        InputStream is = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated. The stream is consumed, so it is closed and reopened for the second pass.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        BitmapFactory.decodeStream(is, null, onlyBoundsOptions);
        is.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the decoder could not read the image, and the caller treats the null
        // as a read failure.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        // 图片分辨率以480x800为标准
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放

        // For 4000x3000 landscape, be = (int)(4000/480) = 8; for 3000x4000 portrait, be =
        // (int)(4000/800) = 5. Square images and images within the bounds hit neither branch, and
        // be stays 1.
        if (originalWidth > originalHeight && originalWidth > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Guards the sample size so it is never below 1.
        if (be <= 0)
            be = 1;
        // 比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The decoder may round a sample size that is not a power of two down to one, so 5 can act
        // as 4.
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        is = ac.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);

        is.close();
        return compressImage(bitmap);// 再进行质量压缩
    }


    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode at quality 100 only gives the starting size to test.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division allows up to 102399 bytes (99 KB) to pass. The loop re-encodes at 100,
        // then 90, 80 and so on until the output fits.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a bitmap decoded from the final JPEG bytes; saveBitmap re-encodes it at quality
        // 100, so the written file's size comes from that new encoding.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }
    /**
     * 保存压缩后的图片并上传
     *
     * @param mBitmap
     */
    public void saveBitmap(Bitmap mBitmap) {
        // Always the same file in the cache directory, so each save replaces the last upload's
        // file.
        File f = new File(getCacheDir(),
                IMAGE_FILE_NAME2);
        try {
            // createNewFile returns false if the file already exists; the FileOutputStream then
            // truncates it anyway.
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);

            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShortCenterMsg(this, "图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortCenterMsg(this, "图片保存失败");
            return;
        }
        // Either exception returns before this point, so a failed write never reaches the upload.
        // The upload result arrives through setServiceImage, which uses the `id` current at that
        // time.
        mPresenter.onLoadData(f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handled in doNext after the base class has processed them.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only request code 999 is handled. Each result that is not PERMISSION_GRANTED shows a
        // toast and calls finish.
        if (requestCode == 999) {
            for (int i = 0; i < grantResults.length; i++) {
                Log.i("miuhd", grantResults[i] + "*");
                Log.i("miuhd", PackageManager.PERMISSION_GRANTED + "-");
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showShortCenterMsg(this, "相机权限未授权");
                    finish();
                }
            }
        }
    }

    @Override
    public void onInitImageView(Bitmap bitmap) {
        switch (id) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                break;
            case "5":
                break;
            case "6":
                break;
        }

    }

    @Override
    public void setServiceImage(String serviceImage) {
        // Stores the uploaded URL in the slot named by `id` and shows it. An `id` outside "1" to
        // "6", such as the initial empty string, drops the URL.
        Log.v("TAG", "设置图片");
        // 加载到六张图上
        switch (id) {
            case "1":  // 正面
                URL1 = serviceImage;
                // 加载到图上
                Glide.with(this).load(URL1).error(R.mipmap.certification_img).into(mIvCardPositivePhoto);
                break;
            case "2": // 反面
                URL2 = serviceImage;
                // 加载到图上
                Glide.with(this).load(URL2).error(R.mipmap.certification_img).into(mIvCardReversePhoto);
                break;
            case "3":  // 手持
                URL3 = serviceImage;
                // 加载到图上
                Glide.with(this).load(URL3).error(R.mipmap.certification_img).into(mIvHandhledPhoto);
                break;
            case "4": // 门头照
                URL4 = serviceImage;
                // 加载到图上
                Glide.with(this).load(URL4).error(R.mipmap.certification_img).into(mIvHeadPhoto);
                break;
            case "5": // 收银台
                URL5 = serviceImage;
                // 加载到图上
                Glide.with(this).load(URL5).error(R.mipmap.certification_img).into(mIvCashierPhoto);
                break;
            case "6": // 店内照
                URL6 = serviceImage;
                // 加载到图上
                Glide.with(this).load(URL6).error(R.mipmap.certification_img).into(mIvStoreInternalPhoto);
                break;
        }

    }

    @Override
    public void loadFailure(String message) {
        // Shows the presenter's failure message as a toast.
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    public void onSendCode(String phone,boolean isSuccess, String msg) {
        // Ends the dialog opened in sendSmsCode; the countdown started there keeps running either
        // way.
        hideProgressDialog();
        if (isSuccess) {
            ToastUtil.showShortCenter(this, R.string.send_success);

        } else {
            ToastUtil.showShortCenterMsg(this, msg.toString());
        }
    }

    @Override
    public void onSubmitData(String username, String card_id, String address, String store_address_info, String url1, String url2, String url3, String url4, String url5, String url6, String code, boolean isSuccess, String msg) {
        // Ends the dialog opened in submitData.
        hideProgressDialog();
        if (isSuccess) {
            ToastUtil.showShortCenterMsg(this, msg);
            // On success the store management and store certification screens are finished when
            // MyApplication holds them, then this one, so navigation skips past all of them.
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
    public void onCertificationInfo(String username, String card_id, String province, String city, String area, String store_address_info,
                                    String url1, String url2, String url3, String url4, String url5, String url6, boolean isSuccess, String msg) {
        // Ends a progress dialog if one is showing. On success it fills the name, ID number,
        // street and six images, then disables submit and code requests. The URL slots are not
        // touched here.
        hideProgressDialog();
        if (isSuccess) {
            mEtIdName.setText(username);
            mEtIdNum.setText(card_id);
            mTvStreetAddress.setText(store_address_info);
            // 加载到图上
            Glide.with(this).load(url1).error(R.mipmap.certification_img).into(mIvCardPositivePhoto);
            Glide.with(this).load(url2).error(R.mipmap.certification_img).into(mIvCardReversePhoto);
            Glide.with(this).load(url3).error(R.mipmap.certification_img).into(mIvHandhledPhoto);
            Glide.with(this).load(url4).error(R.mipmap.certification_img).into(mIvHeadPhoto);
            Glide.with(this).load(url5).error(R.mipmap.certification_img).into(mIvCashierPhoto);
            Glide.with(this).load(url6).error(R.mipmap.certification_img).into(mIvStoreInternalPhoto);

            // 已有认证信息时禁用提交和获取验证码
                    mBtnSubmit.setBackgroundResource(R.drawable.shape_gray);
                    mBtnSubmit.setEnabled(false);
                    mBtnCheckNum.setBackgroundResource(R.drawable.shape_gray);
                    mBtnCheckNum.setEnabled(false);
            }
        }
    @Override
    protected void onDestroy() {
        // Undoes the registration done in onInitView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Presenter cleanup and cancelling OkGo requests tagged with this activity happen only if
        // onInitView got far enough to create the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
            OkGo.getInstance().cancelTag(this);
        }
    }
    }
