/*
 * Edits a store's address, starting from the current text passed in as "ar" together with the
 * store "id". The user picks a region in a bottom dialog, which also stores the province, city and
 * county names, and types the street. Save geocodes region plus street to get coordinates, then
 * posts the street text, the coordinates and the region parts. Only a "success" reply sets result
 * code 6 with the new text under "add" and closes; the back arrow also returns 6, with an empty
 * "add".
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.LonLatBean;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
修改地址
 */
public class StoreAddressActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener{
    private ImageView zuo_img;
    private TextView save;
    private EditText editAdd;
    private Intent intent;
    private String address;
    private String id;
    private String lat;
    private String lng;
    /**
     * Province, city and county names from the last region choice; they stay null until one is
     * made, and saving is refused before then.
     */
    String sheng;
    String shi;
    String qu;
    private TextView choose_add;
    private String key;
    BottomDialog bdialog;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_storeaddress;
    }

    @Override
    public void onInitView() {

        save = (TextView) findViewById(R.id.save);
        zuo_img = (ImageView) findViewById(R.id.zuo_img);
        editAdd = (EditText) findViewById(R.id.editAdd);
        zuo_img.setOnClickListener(this);
        save.setOnClickListener(this);
        intent = getIntent();
        address = intent.getStringExtra("ar");
        id = intent.getStringExtra("id");
        editAdd.setText(address);
        key = "YOUR_MAP_API_KEY";
        choose_add = (TextView) findViewById(R.id.choose_add);
        choose_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zuo_img:
                // The back arrow returns the same result code as a successful save, so the caller
                // has to tell them apart by the empty "add" text.
                intent.putExtra("add", "");
                setResult(6, intent);
                finish();
                break;
            case R.id.choose_add:
                bdialog = new BottomDialog(this);
                bdialog.setOnAddressSelectedListener(this);
                bdialog.show();
                break;
            case R.id.save:
                String street = editAdd.getText().toString();
                String region = choose_add.getText().toString();
                // Compares the label with its prompt text; saving goes ahead only once
                // onAddressSelected has replaced that text.
                if (region.equals("请选择地区")) {
                    ToastUtil.showShortCenterMsg(StoreAddressActivity.this, "请先选择地区");
                }else {
                    // The request is asynchronous: the screen returns the text (not the coordinates) and
                    // closes once the geocode and the save have succeeded.
                    getLonLat(region + street, key);
                    // This extra is set before either request finishes, and it is the intent that
                    // setResult sends once the save succeeds.
                    intent.putExtra("add", region + street);//主要是这里的值给了上一个activity
                }

                break;
        }
    }
    /**
     * The address sent here is the street text alone: with region "AB" and street "x", the
     * geocoder is asked for "ABx" and the server receives address "x" along with the separate
     * province, city and area values.
     */
    private void getData(String address, String id, String latitude, String longitude, String province, String city, String area) {
        OkGo.post("https://store.example/app/center/changeaddress.do?")
                .tag(StoreAddressActivity.this)
                .params("address", address)
                .params("id", id)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("province", province)
                .params("city", city)
                .params("area", area)
                .cacheKey ("save_store_address")
                .params("address", address)
                .params("id", id)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("province", province)
                .params("city", city)
                .params("area", area)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.i("chen", "onSuccess:==" + s);
                        if (s !=null) {
                            Log.i("chen", "修改地址:==" + s);
                            try {
                                JSONObject object = new JSONObject(s);
                                // optString returns "" for a missing field, so a reply without
                                // "result" shows its "msg" (possibly empty) rather than throwing.
                                if (object.optString("result").equals("success")) {
                                    setResult(6, intent);
                                    finish();
                                } else {
                                    ToastUtil.showShortCenterMsg(StoreAddressActivity.this, object.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that isn't JSON is only logged; the screen stays open
                                // with no message.
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showShortCenterMsg(StoreAddressActivity.this, "网络异常,请检查网络~");
                    }
                });
    }
    /**
     * Sends the address and key as a GET request; on success it goes on to the save request, so
     * the save never runs without coordinates.
     */
    private void getLonLat(String address, String key) {
        OkGo.get ("https://apis.map.qq.com/ws/geocoder/v1/?")
                .tag(StoreAddressActivity.this)
                .params("address", address)
                .params("key", key)
                .cacheKey ("adress")
                .params("address", address)
                .params("key", key)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.i("chen111", "onSuccess:==" + s);
                        if (s !=null) {
                            // The response is read as latitude and longitude under
                            // result.location; a reply without a result (an address the
                            // geocoder can't place) saves nothing.
                            LonLatBean lonLatBean = GsonUtils.GsonToBean(s, LonLatBean.class);
                            if (lonLatBean.getResult() == null) {
                                return;
                            }
                            // The coordinates are kept as strings in the fields and passed on
                            // unchanged.
                            lng = lonLatBean.getResult().getLocation().getLng();
                            lat = lonLatBean.getResult().getLocation().getLat();
                            // The street is read again when the response arrives, so edits made
                            // while the request was pending are what gets saved.
                            String street = editAdd.getText().toString();
                            getData(street, id, lat, lng, sheng, shi, qu);
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure at either step leaves the screen open, so the user can
                        // tap save again.
                        ToastUtil.showShortCenterMsg(StoreAddressActivity.this, "网络异常,请检查网络~");
                    }
                });
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // This builder is never used; only the concatenated regionText below is shown and stored.
        StringBuilder sb = new StringBuilder();
        sb.append(province == null ? "" : province.name);
        sb.append(city == null ? "" : "\n" + city.name);
        sb.append(county == null ? "" : "\n" + county.name);
        sb.append(street == null ? "" : "\n" + street.name);
        String regionText ="";
        // The parts are joined with no separator, and the street level appears only in this text,
        // not in a field of its own.
        regionText = (province==null?"":province.name)+(city==null?"":city.name) + (county == null ? "" : county.name) + (street == null ? "" : street.name);
        sheng = province == null ? "" : province.name;
        shi = city == null ? "" : city.name;
        qu = county == null ? "" : county.name;
        choose_add.setText(regionText);
        bdialog.dismiss();
    }

}
