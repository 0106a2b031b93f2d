/*
 * Searches points of interest nationwide as the user types, and hands the chosen one to
 * MapActivity. Each text change starts an asynchronous search for the first page of up to ten
 * results. onPoiSearched shows a result only when its query equals the latest one stored in the
 * query field, so older keystrokes cannot overwrite newer lists. Tapping a row opens MapActivity
 * with the chosen PoiItem and the three flags this screen received, then finishes this screen.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置搜索
 */
public class LocationSearchActivity extends BaseCommonActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Latest query; onPoiSearched compares each result's query with it to drop results from older
     * keystrokes.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private ListView mListView;

    private LatLonPoint searchLatlonPoint;
    /**
     * Latest page of results; the click listener reads this field at click time, so rows map to
     * whatever page was set last.
     */
    private List<PoiItem> poiItem = new ArrayList<>();

    private GoogleApiClient client;
    /**
     * These flags are copied from the launching Intent and passed on unchanged to MapActivity.
     */
    private boolean isRegister = false;

    private boolean isPCF=false;
    private boolean isECF=false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void onInitView() {
        isRegister = getIntent().getBooleanExtra("isRegister",false);
        isPCF = getIntent().getBooleanExtra("isPCF",false);
        isECF = getIntent().getBooleanExtra("isECF",false);

        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("搜索地址");

        EditText etSearch = (EditText) findViewById(R.id.et_search_location);
        mListView = (ListView) findViewById(R.id.recyclerview);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newTest = s.toString();
                // A new query and PoiSearch are built on every change, including when the box is
                // emptied, and the field is replaced so only the newest search can pass the check
                // in onPoiSearched.
                query = new PoiSearch.Query(s.toString(), "", "");
//keyWord表示搜索字符串，
//第二个参数表示POI搜索类型，二者选填其一，
//POI搜索类型共分为以下20种：汽车服务|汽车销售|
//汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|
//医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|
//科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|
//地名地址信息|公共设施
//cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
                query.setPageSize(10);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查第一页

                poiSearch = new PoiSearch(LocationSearchActivity.this, query);
                poiSearch.setOnPoiSearchListener(LocationSearchActivity.this);
                poiSearch.searchPOIAsyn();//异步搜索
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Non-success codes are ignored without any message, so the list keeps its previous
        // contents.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果

                // Example: typing "a" then "ab" quickly starts two searches; if the "a" result
                // arrives after query already holds "ab", equality fails and a no-results toast
                // shows, while the "ab" result can still arrive and fill the list.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    poiItem = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItem != null && poiItem.size() > 0) {
                        // Each row shows the PoiItem's toString text.
                        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, poiItem);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                searchLatlonPoint = poiItem.get(position).getLatLonPoint();
                                String title = poiItem.get(position).getTitle();
                                String province = poiItem.get(position).getProvinceName();
                                String cityName = poiItem.get(position).getCityName();
                                String adName = poiItem.get(position).getAdName();
                                Intent intent = new Intent(LocationSearchActivity.this, MapActivity.class);
                                // CLEAR_TOP makes an existing MapActivity in the task receive this
                                // intent, with the activities above it removed; this screen then
                                // finishes in either case.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Bundle mBundle = new Bundle();
                                // The whole PoiItem travels as a Parcelable under "Latlon".
                                mBundle.putParcelable("Latlon", poiItem.get(position));
                                mBundle.putBoolean("isRegister",isRegister);
                                mBundle.putBoolean("isPCF", isPCF);
                                mBundle.putBoolean("isECF",isECF);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                finish();
                            }
                        });

                    } else {
                        // A null or empty page clears the list before the toast.
                        mListView.setAdapter(null);
                        Toast.makeText(this, "无搜索结果", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "无搜索结果", Toast.LENGTH_LONG).show();

                }
            }

        }
    }

    /**
     * Required by the listener interface; no single-item lookup is started here, so it does
     * nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Builds an App Indexing view action for this page, marked completed.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("LocationSearch Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

}
