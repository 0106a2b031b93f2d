/*
 * Location picker with two roles. Opened normally, it shows the saved location address and, on
 * confirm, returns the province, city, district and address read from SharedPreUtils. Opened or
 * re-delivered with a "Latlon" PoiItem extra, it posts that item on the default EventBus and
 * finishes without showing anything.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择位置: 显示定位得到的地址, 确定后带回省市区和地址; 也可搜索地址, 搜索选中的地点发给订阅它的界面
 */
public class MapActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent already carries a search result, the layout is never set, since the
        // activity finishes straight away.
        if (postSearchResult(getIntent())) {
            return;
        }
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.tv_title)).setText("选择位置");
        ((TextView) findViewById(R.id.tv_address)).setText(SharedPreUtils.getString("locationAddress", this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a result that reaches an existing instance through onNewIntent instead of
        // creating a new one.
        postSearchResult(intent);
    }

    /**
     * 搜索界面选中的地点(Latlon)交给订阅的界面, 并关闭本界面
     */
    private boolean postSearchResult(Intent intent) {
        PoiItem poiItem = intent.getParcelableExtra("Latlon");
        if (poiItem == null) {
            return false;
        }
        EventBus.getDefault().post(poiItem);
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                Intent search = new Intent(this, LocationSearchActivity.class);
                // All extras of this activity's intent are passed on, so the search screen sees
                // what the caller passed here.
                search.putExtras(getIntent());
                startActivity(search);
                break;
            case R.id.btn_confirm:
                Intent data = new Intent();
                // These values come from the stored location, not from the map; RESULT_OK lets the
                // caller read them in onActivityResult.
                data.putExtra("province", SharedPreUtils.getString("locationProvince", this));
                data.putExtra("city", SharedPreUtils.getString("locationCity", this));
                data.putExtra("district", SharedPreUtils.getString("locationDistrict", this));
                data.putExtra("address", SharedPreUtils.getString("locationAddress", this));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
