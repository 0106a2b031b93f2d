/*
 * Lets the user pick and save a store address, and returns the combined address to its caller on
 * success. It first fills the area label and street field from the launching Intent. A PoiItem
 * posted on the EventBus or a MapActivity result can then replace them. On save, it joins the
 * shown area and the typed street, geocodes that string through a remote geocoding service to get
 * latitude and longitude, then posts the street, coordinates and region to the store server. The
 * province, city and district fields are shared by every path, so whichever source set them last
 * is what the save request sends.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;

import com.amap.api.services.core.PoiItem;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.LonLatBean;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加位置
 */

public class LocationActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Request code for MapActivity; onActivityResult acts only on results carrying this code.
     */
    private static final int MAP_CODE = 1;
    BottomDialog bdialog;
    private TextView tvArea;
    private EditText etAddress;
    /**
     * Address handed back to the caller after a successful save; the save path rebuilds it from
     * the shown area and the street field, so values set earlier by the other paths are replaced
     * before it is sent back.
     */
    private String fullAddress;
    private String address = "";
    private String district = "";
    private String city = "";
    private String province = "";
    String qu;
    String sheng, shi;
    private String id;
    /**
     * Sent as the geocoder's key parameter in getLonLat.
     */
    private String key;
    /**
     * Both coordinates are set from the geocoding response as strings and then passed straight to
     * getData.
     */
    private String lat;
    private String lng;
    private String areaText;
    private String street;
    private boolean fromSearch = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_location;
    }

    @Override
    public void onInitView() {
        // Registering before doIntent lets posted PoiItems reach onEvent; it is paired with
        // unregister in onDestroy so the bus stops calling this activity once it is destroyed.
        EventBus.getDefault().register(this);
        fromSearch = getIntent().getBooleanExtra("search", false);
        id = getIntent().getStringExtra("id");
        key = "YOUR_TENCENT_MAP_KEY";
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择位置");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tv_area);
        etAddress = (EditText) findViewById(R.id.et_address);
        // Runs after tvArea and etAddress are bound, because it writes into both.
        doIntent();
    }

    private void doIntent() {
        // Either value of fromSearch reads the same four extras and fills the views the same way.
        if (fromSearch) {
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            address = getIntent().getStringExtra("address");
            // For the four municipalities, matched by substring, only city and district are shown;
            // elsewhere province, city and district appear, separated by two spaces. province must
            // be non-null here, since contains is called on it.
            if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                areaText = city + "  " + district;
                tvArea.setText(city + "  " + district);
            } else {
                areaText = province + "  " + city + "  " + district;
                tvArea.setText(province + "  " + city + "  " + district);
            }
            // Example: province P, city C, district D and address S give areaText "P  C  D" and
            // fullAddress "P  C  DS"; the save path later removes the double spaces.
            fullAddress = areaText + address;
            etAddress.setText(address);
        } else {
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            address = getIntent().getStringExtra("address");
            if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                areaText = city + "  " + district;
                tvArea.setText(city + "  " + district);
            } else {
                areaText = province + "  " + city + "  " + district;
                tvArea.setText(province + "  " + city + "  " + district);
            }
            fullAddress = areaText + address;
            etAddress.setText(address);
        }

    }

    /**
     * Runs on the main thread because it writes to views; any PoiItem posted while this activity
     * is registered replaces the region with the POI's province, city and district names and the
     * street with its title.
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
        etAddress.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_location:
                // The map picker's choice comes back through onActivityResult under MAP_CODE.
                SharedPreUtils.putBoolean("lo", true, this);
                startActivityForResult(new Intent(LocationActivity.this, MapActivity.class), MAP_CODE);
                break;
            case R.id.tv_right:
                // Example: area "P  C  D" and street "S" become "PCDS"; this joined text, not the
                // separate fields, is what gets geocoded.
                String region = tvArea.getText().toString().replace("  ", "");
                fullAddress = region + etAddress.getText().toString();
                getLonLat(fullAddress, key);
                break;
        }
    }

    private void getLonLat(final String address, String key) {
        showProgressDialog();
        OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1/?")
                .tag(this)
                .params("address", address)
                .params("key", key)
                .cacheKey("adress")
                .params("address", address)
                .params("key", key)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            hideProgressDialog();
                            LonLatBean lonLatBean = GsonUtils.GsonToBean(s, LonLatBean.class);
                            // With no result object the method returns without saving or showing a
                            // message; the progress dialog has already been hidden.
                            if (lonLatBean.getResult() == null) {
                                return;
                            }
                            lng = lonLatBean.getResult().getLocation().getLng();
                            lat = lonLatBean.getResult().getLocation().getLat();
                            // The save request gets only the street text from the field, while the
                            // geocoder received the full joined address; the region goes as
                            // separate province, city and area parameters taken from the fields
                            // last set.
                            String address = etAddress.getText().toString();
                            getData(address, id, lat, lng, province, city, district);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgressDialog();
                    }
                });
    }

    private void getData(String address, String id, String lat, String lng, String province, String city, String area) {
        showProgressDialog();
        OkGo.<String>post("https://api.petstore.example/app/center/changeaddress.do?")
                .tag(this)
                .params("address", address)
                .params("id", id)
                .params("longitude", lng)
                .params("latitude", lat)
                .params("province", province)
                .params("city", city)
                .params("area", area)
                .cacheKey("save_store_address")
                .params("address", address)
                .params("id", id)
                .params("longitude", lng)
                .params("latitude", lat)
                .params("province", province)
                .params("city", city)
                .params("area", area)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        // The body is not parsed: any non-null response returns fullAddress with
                        // RESULT_OK and closes this screen.
                        if (s != null) {
                            Intent intent = new Intent(LocationActivity.this, StoreManagementActivity.class);
                            intent.putExtra("address", fullAddress);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MAP_CODE:
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    address = data.getStringExtra("address");
                    if (province.contains("北京") || province.contains("天津") || province.contains("上海") || province.contains("重庆")) {
                        tvArea.setText(city + "  " + district);
                        // The street is what remains after the region prefix is removed from the
                        // picked address: with province P, city C and district D, the address
                        // "PCD12 Road" leaves "12 Road"; for municipalities only city plus
                        // district is removed. If the address lacks that exact prefix, the whole
                        // address stays in the field.
                        street = address.replace(city + district, "");
                    } else {
                        tvArea.setText(province + "  " + city + "  " + district);
                        street = address.replace(province + city + district, "");
                    }
                    // fullAddress takes the picker's whole address here, but saving rebuilds it
                    // from the label and the field.
                    fullAddress = address;
                    etAddress.setText(street);
                    break;
                default:
                    break;
            }
        }
    }
}
