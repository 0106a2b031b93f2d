/*
 * Shows a merchant's store details and lets the user change the logo, opening hours and address.
 * On start it fetches the store record by the saved merchant id and keeps it in storeBean; the
 * logo, address and hours taps do nothing until that record has arrived. A new logo goes camera or
 * gallery, then the system crop screen, then a JPEG file, then the presenter upload, and finally a
 * changelogo post with the returned link. New hours are checked, the shown address is geocoded,
 * and then hours, coordinates and address are posted together. A changed address comes back from
 * LocationActivity under request code 6.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.LonLatBean;
import com.obnorex.petcircle.model.StoreManagementBean;
import com.obnorex.petcircle.presenter.ServeEditPresenter;
import com.obnorex.petcircle.presenter.impl.ServeEditPresenterImpl;
import com.obnorex.petcircle.utils.ActionSheetTitleEnable;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.utils.Utils;
import com.obnorex.petcircle.view.PublishPreTimePop;
import com.obnorex.petcircle.view.ServeEditView;
import com.obnorex.petcircle.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺管理
 */

public class StoreManagementActivity extends BaseActivity implements View.OnClickListener, PublishPreTimePop.CallbacksSele, ServeEditView {
    /**
     * Request codes that onActivityResult uses to route replies. Gallery picks use 0 before KitKat
     * and 3 from KitKat on; both, like camera shots, pass through the crop screen, whose reply
     * comes back as 2.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int RESULT_REQUEST_CODE = 2;
    public static final int SELECT_PIC_KITKAT = 3;
    /**
     * Name of the file at the external storage root where each cropped logo is written before
     * upload; every save overwrites it.
     */
    public static final String IMAGE_FILE_NAME2 = "myheadimage.jpg";
    private TextView mAddress;
    private RelativeLayout shop_time;
    private PublishPreTimePop timePop;
    private TextView times;
    private String id;
    /**
     * Filled from the geocoding reply; if a reply has no result they keep their earlier values,
     * null at first, and are still posted.
     */
    private String lng;
    private String lat;
    private String key;
    private String mStatus;
    private String enterpriseC;
    private String personC;
    private CircleImageView iv_store_logo;
    /**
     * Folder checked once in onInitView for head.jpg, which is shown as the logo until a server
     * logo loads.
     */
    private static String path = "/sdcard/myHead/";
    private ServeEditPresenter mServeEditPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_store_management;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (Utils.hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        ToastUtil.showShortCenterMsg(this, "未找到存储卡，无法存储照片！");
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
                case SELECT_PIC_KITKAT:
                    startPhotoZoom(data.getData());
                    break;
                // 6 is the request code given to LocationActivity in onClick. Its "address" extra
                // replaces the shown address, which getTimeData later sends for geocoding.
                case 6:
                    String address = data.getStringExtra("address");
                    mAddress.setText(address);
                    break;
            }
        }
    }

    @Override
    public void onInitView() {
        // Cleared on each entry; only a "success" reply in uploadImage sets it back to true.
        SharedPreUtils.putBoolean("changLogo", false, this);
        mStatus = getIntent().getStringExtra("status");
        enterpriseC = getIntent().getStringExtra("enterpriseC");
        personC = getIntent().getStringExtra("personC");
        MyApplication.getInstance().setStoreManagementActivity(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mingcheng = (TextView) findViewById(R.id.mingcheng);
        mAddress = (TextView) findViewById(R.id.mAddress);
        iv_store_logo = (CircleImageView) findViewById(R.id.iv_store_logo);
        iv_store_logo.setOnClickListener(this);
        // decodeFile returns null when the file is missing, so the local image is optional.
        Bitmap bt = BitmapFactory.decodeFile(path + "head.jpg");
        if (bt != null) {
            @SuppressWarnings("deprecation")
            Drawable drawable = new BitmapDrawable(bt);
            iv_store_logo.setImageDrawable(drawable);
        }
        findViewById(R.id.relative_address).setOnClickListener(this);
        shop_time = (RelativeLayout) findViewById(R.id.shop_time);
        shop_time.setOnClickListener(this);
        tvTitle.setText(R.string.store_store_manaeger);
        times = (TextView) findViewById(R.id.times);
        TextView tvStoreCertification = (TextView) findViewById(R.id.tv_store_certification);
        // "0" and "1" pick the certification text, and any other value keeps the layout default.
        // mStatus must not be null, since equals is called on it.
        if (mStatus.equals("0")) {
            tvStoreCertification.setText(R.string.be_certified);
        } else if (mStatus.equals("1")) {
            tvStoreCertification.setText(R.string.authentication_success);
        }
        findViewById(R.id.rl_store_certification).setOnClickListener(this);
        findViewById(R.id.rl_store_name).setOnClickListener(this);
        findViewById(R.id.tv_store_logo).setOnClickListener(this);
        // An empty string is used when no merchant id is saved, and it is sent as is.
        String merchantId = SharedPreUtils.getString("merchant_id", "", this);
        getData(merchantId);
        //退卡
        findViewById(R.id.taika).setOnClickListener(this);
        key = "YOUR_MAP_API_KEY";
        mServeEditPresenter = new ServeEditPresenterImpl(this, this);
    }
    private TextView mingcheng;
    private StoreManagementBean storeBean;

    /**
     * Loads the store record and stores it in storeBean, which the later actions need. The shown
     * address joins province, city, area and street with no separators; for example "A" + "B" +
     * "C" + "D" gives "ABCD".
     */
    private void getData(String merchant_id) {
        OkGo.<String>get("https://mc.shopserver.example/app/center/index.do?").tag(this).params("merchant_id", merchant_id).cacheKey("ss").params("merchant_id", merchant_id).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    StoreManagementBean storeManagementBean = GsonUtils.GsonToBean(s, StoreManagementBean.class);
                    storeBean = storeManagementBean;
                    mingcheng.setText(storeManagementBean.getMerchant_name());
                    mAddress.setText(storeManagementBean.getProvince() + storeManagementBean.getCity() + storeManagementBean.getArea() + storeManagementBean.getMerchant_address());
                    // Hours and logo are set only when non-empty, so the layout text and the local
                    // head.jpg stay otherwise.
                    if (!StringUtils.isEmpty(storeManagementBean.getShop_hours())) {
                        times.setText(storeManagementBean.getShop_hours());
                    }
                    if (!StringUtils.isEmpty(storeManagementBean.getLogo())) {
                        Glide.with(StoreManagementActivity.this).load(storeManagementBean.getLogo()).into(iv_store_logo);
                    }
                    Log.i("meng", "页面信息:==" + s);
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_store_certification:
                Intent intent1 = new Intent(this, StoreCertificationActivity.class);
                intent1.putExtra("status", mStatus);
                intent1.putExtra("personC", personC);
                intent1.putExtra("enterpriseC", enterpriseC);
                startActivity(intent1);
                break;
            case R.id.iv_store_logo:
                if (storeBean != null) {
                    // The action-sheet theme is applied just before the sheet is built, so the
                    // sheet picks it up.
                    setTheme(R.style.ActionSheetStyleIOS7);
                    showMenuAboutIcon();
                }

                break;
            case R.id.taika:
                StartToActivity(TaiKaActivity.class, false);
                break;
            case R.id.relative_address:
                if (storeBean != null) {
                    // Passes the store's current address parts; the chosen address returns through
                    // onActivityResult under code 6.
                    Intent intent = new Intent(StoreManagementActivity.this, LocationActivity.class);
                    intent.putExtra("id", storeBean.getId());
                    intent.putExtra("ar", mAddress.getText().toString());
                    intent.putExtra("province", storeBean.getProvince());
                    intent.putExtra("city", storeBean.getCity());
                    intent.putExtra("district", storeBean.getArea());
                    intent.putExtra("address", storeBean.getMerchant_address());
                    startActivityForResult(intent, 6);

                }

                break;
            case R.id.shop_time:
                if (storeBean != null) {
                    // A new popup is made on each tap; the chosen times come back through
                    // getTimeData.
                    timePop = new PublishPreTimePop(this);
                    timePop.showPopupWindow(shop_time);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void getTimeData(String left, String right) {
        Log.i("yang", "left..; " + left + ";right     " + right);
        String shop_hours = left + "-" + right;
        String lefts = left.substring(0, left.indexOf(":"));
        int zuo = Integer.parseInt(lefts);
        String rights = right.substring(0, right.indexOf(":"));
        int you = Integer.parseInt(rights);
        if (zuo < you) {
            times.setText(shop_hours);
            // The hours are saved only after geocoding, inside getLonLat's success path.
            getLonLat(mAddress.getText().toString(), key);
        } else {
            ToastUtil.showShortCenterMsg(this, "开始时间要小于结束时间");
        }

    }

    /**
     * On success it posts the texts shown now, not its arguments, with whatever coordinates it
     * has. It reads storeBean's id, and that field is set before the hours popup can open.
     */
    private void getLonLat(String address, String key) {
        OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1/?").tag(this).params("address", address).params("key", key).cacheKey("adress").params("address", address).params("key", key).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i("meng111", "onSuccess:==" + s);
                if (s != null) {
                    LonLatBean lonLatBean = GsonUtils.GsonToBean(s, LonLatBean.class);
                    if (lonLatBean.getResult() != null) {
                        lng = lonLatBean.getResult().getLocation().getLng();
                        lat = lonLatBean.getResult().getLocation().getLat();
                    }
                    String add = mAddress.getText().toString();
                    String shop_hours = times.getText().toString();
                    id = storeBean.getId();
                    getData(shop_hours, id, lat, lng, add);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showShortCenterMsg(StoreManagementActivity.this, "网络异常,请检查网络~");
            }
        });
    }

    /**
     * Sends the store's hours, id, coordinates and address. A success reply is only logged, and a
     * failure shows a network toast.
     */
    private void getData(String shop_hours, String id, String latitude, String longitude, String address) {
        OkGo.<String>post("https://mc.shopserver.example/app/center/changeaddress.do?").tag(this).params("shop_hours", shop_hours).params("id", id).params("longitude", longitude).params("latitude", latitude).params("address", address).cacheKey("save_store_address").params("shop_hours", shop_hours).params("id", id).params("longitude", longitude).params("latitude", latitude).params("address", address).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i("meng", "onSuccess:==" + s);
                if (s != null) {
                    Log.i("meng", "修改时间:==" + s);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showShortCenterMsg(StoreManagementActivity.this, "网络异常,请检查网络~");
            }
        });
    }

    /**
     * 图标选择器
     */
    private void showMenuAboutIcon() {
        // Item 0 takes a photo into temp.jpg on external storage, the file the camera result case
        // reads back. Item 1 opens an image picker whose request code depends on the SDK level.
        ActionSheetTitleEnable menuView = new ActionSheetTitleEnable(this);
        menuView.addItems("新拍一张照片", "从相册中选择");
        menuView.setItemClickListener(new ActionSheetTitleEnable.MenuItemClickListener() {

            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0: {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 从文件中创建uri
                        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                    break;
                    case 1: {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startActivityForResult(intent, SELECT_PIC_KITKAT);
                        } else {
                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                        }
                    }
                    break;
                    case 2:
                    default:
                        break;
                }
            }
        });

        menuView.showMenu();
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {

        // A null uri is only logged, so the logo flow stops with no message to the user.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From KitKat on, the picked uri is turned into a file path by Utils.getPath and
            // wrapped as a file uri before cropping; that path must be non-null for new File.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String url = Utils.getPath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            // A square 200x200 crop with return-data, so the crop result carries the bitmap in its
            // extras under "data", where setImageToView reads it.
            intent.putExtra("crop", "true");
            // 设置裁剪框的比例,两个数值;
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 设置裁剪区域的宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);

            // 取得裁剪后的图片
            intent.putExtra("return-data", true);
            // 开启一个带有返回值的Activity
            startActivityForResult(intent, RESULT_REQUEST_CODE);
        }
    }

    /**
     * Holds the most recent cropped bitmap, set in setImageToView.
     */
    Bitmap img;

    /**
     * Shows the cropped bitmap at once, before the upload, so the view can differ from the server
     * if a later step fails.
     */
    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            img = photo;
            iv_store_logo.setImageBitmap(photo);
            saveBitmap(photo);//将Bitmap转化为File并上传

        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG and closes the stream before checking the result. A
     * false compress result is raised as an IOException, so it shares the failure toast with write
     * errors, and in every failure case the upload is skipped.
     */
    public void saveBitmap(Bitmap mBitmap) {
        File f = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME2);
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            boolean written = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            if (!written) {
                throw new IOException("logo not written");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShortCenterMsg(this, "门店logo更改失败~");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortCenterMsg(this, "门店logo更改失败~");
            return;
        }

        // The presenter uploads the file; its link comes back through setServiceImage.
        mServeEditPresenter.uploadBitmap(f);
    }

    /**
     * 更换图片
     */
    @Override
    public void setBitmapToView(Bitmap bitmap) {
        iv_store_logo.setImageBitmap(bitmap);
    }

    /**
     * 上传返回图片链接
     */
    @Override
    public void setServiceImage(String serviceImage) {
        // Passes the uploaded image link on to the changelogo post.
        uploadImage(serviceImage);
    }

    /**
     * A "result" of "success" shows a success toast and sets changLogo. Any other value shows the
     * failure toast; optString returns "" for a missing key, so that also counts as failure.
     * Unparseable replies are only printed.
     */
    private void uploadImage(String logoImage) {
        OkGo.<String>post("https://mc.shopserver.example/app/shop/changelogo").tag(this).params("id", storeBean.getId()).params("logo", logoImage).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optString("result").equals("success")) {
                            ToastUtil.showShortCenterMsg(StoreManagementActivity.this, "门店logo更改成功!");
                            SharedPreUtils.putBoolean("changLogo", true, StoreManagementActivity.this);
                        } else {
                            ToastUtil.showShortCenterMsg(StoreManagementActivity.this, "门店logo更改失败~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showShortCenterMsg(StoreManagementActivity.this, "网络异常,请检查网络~");
            }
        });
    }

    @Override
    public void loadFailure(String message) {
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    public void setFinish() {

    }
}
