/*
 * Sets up app-wide services when the process starts: a static handle to the Application, the OkGo
 * HTTP client defaults, and a continuous AMap location client that writes each fix to shared
 * preferences under location* keys. MultiDex is installed in attachBaseContext, which runs before
 * onCreate. The class also holds references to several activities through plain setters and
 * getters, reached by other code through getInstance(); each is null until its setter is called.
 */
package com.obnorex.petcircle;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obnorex.petcircle.ui.activity.EnterpriseCertificationActivity;
import com.obnorex.petcircle.ui.activity.MainActivity;
import com.obnorex.petcircle.ui.activity.MapActivity;
import com.obnorex.petcircle.ui.activity.PersonCertificationActivity;
import com.obnorex.petcircle.ui.activity.StoreCertificationActivity;
import com.obnorex.petcircle.ui.activity.StoreManagementActivity;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;

import java.util.logging.Level;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and null before that point.
     */
    public static MyApplication app = null;

    /**
     * Set only through its setter; the Application keeps the reference until the setter is called
     * again.
     */
    private StoreManagementActivity mStoreManagementActivity;

    private StoreCertificationActivity mStoreCertificationActivity;

    private PersonCertificationActivity mPersonCertificationActivity;

    private EnterpriseCertificationActivity mEnterpriseCertificationActivity;

    /**
     * Created in initLocation and left running; the field is public, so other code can reach the
     * running client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener MyLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    private MainActivity mMainActivity;
    private MapActivity mapActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so getInstance already works for anything started later in onCreate.
        app = this;

        // Runs before the global settings below and before any request, such as the ones
        // BottomDialog sends.
        OkGo.init(this);
        // Each timeout is 1000 * 60 = 60000 ms. With REQUEST_FAILED_READ_CACHE a failed request
        // falls back to the cached response, and setRetryCount(3) allows up to 3 retries.
        OkGo.getInstance().debug("netlog", Level.INFO, true)//是否打开调试
                .setConnectTimeout(1000 * 60)  //全局的连接超时时间
                .setReadTimeOut(1000 * 60)     //全局的读取超时时间
                .setWriteTimeOut(1000 * 60)    //全局的写入超时时间
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)     //全局缓存模式
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)    //缓存过期时间，永不过期
                .setRetryCount(3);

        // Location tracking starts at app launch, not when a screen first asks for it.
        initLocation();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed at the earliest hook, so classes in secondary dex files can load during
        // onCreate.
        MultiDex.install(this);
    }

    //高德地图定位
    private void initLocation() {
        //初始化client

        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are not accepted.
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // new MyLocationListener() names the inner class below, not the public field with the same
        // name.
        mLocationClient.setLocationListener(new MyLocationListener());
        // The listener is set before start, so the first fix is delivered. With once-location off,
        // fixes keep arriving every 2000 ms.
        mLocationClient.startLocation();
    }

    // 把定位结果保存到SharedPreferences
    public class MyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null or failed fixes are skipped, which leaves the last stored values in place.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                sb.append("" + amapLocation.getAddress());
                // Each key is overwritten on every successful fix, so readers only ever see the
                // latest location.
                SharedPreUtils.putString("locationAddress", sb.toString(), getApplicationContext());
                // "" + value turns a null part into the text "null", so a missing province is
                // stored as "null" rather than left out.
                SharedPreUtils.putString("locationProvince", "" + amapLocation.getProvince(), getApplicationContext());
                SharedPreUtils.putString("locationCity", "" + amapLocation.getCity(), getApplicationContext());
                SharedPreUtils.putString("locationDistrict", "" + amapLocation.getDistrict(), getApplicationContext());
                SharedPreUtils.putString("locationStreet", "" + amapLocation.getStreet(), getApplicationContext());
                SharedPreUtils.putString("locationStreetNum", "" + amapLocation.getStreetNum(), getApplicationContext());
                // Doubles are stored as decimal text, for example 39.9 as "39.9", so readers must
                // parse them back.
                SharedPreUtils.putString("locationLongitude", "" + amapLocation.getLongitude(), getApplicationContext());
                SharedPreUtils.putString("locationLatitude", "" + amapLocation.getLatitude(), getApplicationContext());

            }
        }
    }


    /**
     * Returns the instance stored in onCreate; synchronized guards only this read, and the result
     * is null before onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return app;
    }

    public StoreManagementActivity getStoreManagementActivity() {
        return mStoreManagementActivity;
    }

    public void setStoreManagementActivity(StoreManagementActivity mActivity) {
        this.mStoreManagementActivity = mActivity;
    }

    public StoreCertificationActivity getStoreCertificationActivity() {
        return mStoreCertificationActivity;
    }

    public void setStoreCertificationActivity(StoreCertificationActivity storeCertificationActivity) {
        this.mStoreCertificationActivity = storeCertificationActivity;
    }

    public PersonCertificationActivity getPersonCertificationActivity() {
        return mPersonCertificationActivity;
    }

    public void setPersonCertificationActivity(PersonCertificationActivity personCertificationActivity) {
        this.mPersonCertificationActivity = personCertificationActivity;
    }

    public EnterpriseCertificationActivity getEnterpriseCertificationActivity() {
        return mEnterpriseCertificationActivity;
    }

    public void setEnterpriseCertificationActivity(EnterpriseCertificationActivity enterpriseCertificationActivity) {
        this.mEnterpriseCertificationActivity = enterpriseCertificationActivity;
    }

    /**
     * This pair and the ones above only store and return a reference, with no lifecycle checks.
     */
    public void setMainActivity(MainActivity mainActivity){
        mMainActivity = mainActivity;
    }

    public MainActivity getMainActivity(){
        return mMainActivity;
    }

    public void setMapActivity(MapActivity activity){
        mapActivity = activity;
    }

    public MapActivity getMapActivity(){
        return mapActivity;
    }

}
