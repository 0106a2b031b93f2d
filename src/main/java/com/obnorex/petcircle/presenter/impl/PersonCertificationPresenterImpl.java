/*
 * Drives a real-name certification screen by sending its requests through OkGo and reporting each
 * outcome to the attached PersonCertificationView. An image upload stores the returned file URL in
 * fileUrl and passes it to the view. It then downloads that same URL as a Bitmap for a preview, so
 * downBitmap relies on the upload callback having set the field first. Submission posts the
 * identity fields, six image URLs and two codes, and the type flag decides whether an id is added.
 * A separate call loads the saved certification record to prefill the screen. Every request is
 * tagged with the presenter, so detachView can cancel them all before clearing the view reference.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.PersonCertificationInfoBean;
import com.obnorex.petcircle.model.RegisterCodeBean;
import com.obnorex.petcircle.presenter.PersonCertificationPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.PersonCertificationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：实名认证
 * <p>
 */

public class PersonCertificationPresenterImpl implements PersonCertificationPresenter<PersonCertificationView> {

    /**
     * Receives every result. attachView replaces it and detachView clears it; callbacks read this
     * field when they finish, not when the request starts.
     */
    private PersonCertificationView mPersonCertificationView;

    /**
     * Used for toasts, string resources and the SharedPreUtils lookups of uid and merchant_id.
     */
    private Context mContext;

    /**
     * URL of the last uploaded image. It is written in the upload callback, read by downBitmap,
     * and stays null until an upload reply contains a data object.
     */
    private String fileUrl;

    public PersonCertificationPresenterImpl(PersonCertificationView personCertificationView, Context context) {
        this.mPersonCertificationView = personCertificationView;
        this.mContext = context;
    }

    /**
     * 上传图片信息
     *
     * @param file
     */
    @Override
    public void onLoadData(File file) {
        // Multipart post of the file to the shared upload endpoint, tagged so detachView can
        // cancel it. Only onSuccess is overridden here, so a transport error produces no view
        // callback.
        OkGo.post("https://mc.petshop.example/app/common/public/fileupload")
                .tag(this)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is dropped without telling the view.
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optJSONObject returns null when data is missing or is not an
                                // object, so that case takes the toast branch instead of throwing.
                                JSONObject object = jsonObject.optJSONObject("data");
                                if (object != null) {
                                    // optString does not throw when fileurl is absent.
                                    fileUrl = object.optString("fileurl");
                                    mPersonCertificationView.setServiceImage(fileUrl);
                                    // Must run after fileUrl is assigned, because downBitmap reads
                                    // the field instead of taking a parameter.
                                    downBitmap();
                                } else {
                                    ToastUtil.showShortCenterMsg(mContext, "图片上传失败");
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only logged; the view gets no
                                // callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the image at fileUrl and decodes it with OkGo's BitmapCallback so the view can show
     * a preview. It uses the same tag as the upload, so detachView cancels it too.
     */
    private void downBitmap() {
        OkGo.get(fileUrl)
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        mPersonCertificationView.onInitImageView(bitmap);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or decode failures report a fixed message through loadFailure
                        // instead of the exception text.
                        mPersonCertificationView.loadFailure("图片加载失败");
                    }
                });
    }

    /**
     * Rebinds results to a new view instance. Requests already in flight report to whichever view
     * is set when they complete.
     */
    @Override
    public void attachView(PersonCertificationView personCertificationView) {
        this.mPersonCertificationView = personCertificationView;
    }

    @Override
    public void detachView() {
        // Cancels every request tagged with this presenter before dropping the view, covering
        // upload, download, SMS, submit and load calls.
        OkGo.getInstance().cancelTag(this);
        this.mPersonCertificationView = null;
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    @Override
    public void sendSmsCode(final String phoneNum) {
        // Posts the phone number to request an SMS code. phoneNum is final so both callbacks can
        // echo it back to the view.
        OkGo.post("https://mc.petshop.example/app/shop/sendcode.do")
                .tag(this)
                .params("phone", phoneNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any non-null body counts as sent; the response content is not inspected.
                        if (s != null) {
                            mPersonCertificationView.onSendCode(phoneNum, true, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures report false with the shared network-error string resource
                        // rather than the exception message.
                        mPersonCertificationView.onSendCode(phoneNum, false, mContext.getString(R.string.request_net_error));
                    }
                });
    }

    /**
     * 提交上传信息
     *
     * @param shopName
     * @param username
     * @param card_id
     * @param province
     * @param city
     * @param area
     * @param store_address_info
     * @param url1
     * @param url2
     * @param url3
     * @param url4
     * @param url5
     * @param url6
     * @param verificationCode
     */
    @Override
    public void onInitSendData(final String shopName, final String username, final String card_id, final String province, final String city, final String area, final String store_address_info, String url1, String url2, String url3, String url4, String url5, String url6, final String verificationCode, String code, String type, String id) {
        RegisterCodeBean registerCodeBean = new RegisterCodeBean();
        registerCodeBean.setCode(verificationCode);
        // type "1" posts without an id, and any other value adds the id parameter. Apart from
        // that, both branches send the same fields to the same endpoint and handle the reply the
        // same way. type must not be null, since equals is called on it.
        if (type.equals("1")) {
            // uid and merchant_id come from SharedPreUtils, with an empty-string default when
            // nothing is stored. url1 to url6 map in order to card_zheng, card_fan, card_shou,
            // shop_men, shop_money and shop_nei. verificationCode is sent as code1 and code as
            // code.
            OkGo.post("https://mc.petshop.example/app/center/saveenterprise.do")
                    .tag(this)
                    .params("merchant_name", shopName)
                    .params("user_name", username)
                    .params("uid", SharedPreUtils.getString("uid", "", mContext))
                    .params("user_card", card_id)
                    .params("province", province)
                    .params("city", city)
                    .params("area", area)
                    .params("address", store_address_info)
                    .params("card_zheng", url1)
                    .params("card_fan", url2)
                    .params("card_shou", url3)
                    .params("shop_men", url4)
                    .params("shop_money", url5)
                    .params("shop_nei", url6)
                    .params("code1", verificationCode)
                    .params("code", code)
                    .params("type", type)
                    .params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only the result values success and error reach the view. Any
                                    // other value, or a missing result, produces no callback at
                                    // all.
                                    if (jsonObject.optString("result").equals("success")) {
                                        // The server's msg is forwarded as the message text for
                                        // both success and error.
                                        mPersonCertificationView.onSubmitData(username, card_id, store_address_info, store_address_info, url1, url2, url3, url4, url5, url6, verificationCode, true, jsonObject.optString("msg"));
                                    } else if (jsonObject.optString("result").equals("error")) {
                                        mPersonCertificationView.onSubmitData(username, card_id, store_address_info, store_address_info, url1, url2, url3, url4, url5, url6, verificationCode, false, jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Network failures report false with the shared network-error string
                            // resource.
                            mPersonCertificationView.onSubmitData(username, card_id, store_address_info, store_address_info, url1, url2, url3, url4, url5, url6, verificationCode, false, mContext.getString(R.string.request_net_error));
                        }
                    });
        } else {
            // Same request as the type "1" branch, plus the id parameter.
            OkGo.post("https://mc.petshop.example/app/center/saveenterprise.do")
                    .tag(this)
                    .params("merchant_name", shopName)
                    .params("user_name", username)
                    .params("uid", SharedPreUtils.getString("uid", "", mContext))
                    .params("user_card", card_id)
                    .params("province", province)
                    .params("city", city)
                    .params("area", area)
                    .params("address", store_address_info)
                    .params("card_zheng", url1)
                    .params("card_fan", url2)
                    .params("card_shou", url3)
                    .params("shop_men", url4)
                    .params("shop_money", url5)
                    .params("shop_nei", url6)
                    .params("code1", verificationCode)
                    .params("code", code)
                    .params("type", type)
                    .params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext))
                    .params("id", id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optString("result").equals("success")) {
                                        mPersonCertificationView.onSubmitData(username, card_id, store_address_info, store_address_info, url1, url2, url3, url4, url5, url6, verificationCode, true, jsonObject.optString("msg"));
                                    } else if (jsonObject.optString("result").equals("error")) {
                                        mPersonCertificationView.onSubmitData(username, card_id, store_address_info, store_address_info, url1, url2, url3, url4, url5, url6, verificationCode, false, jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            mPersonCertificationView.onSubmitData(username, card_id, store_address_info, store_address_info, url1, url2, url3, url4, url5, url6, verificationCode, false, mContext.getString(R.string.request_net_error));
                        }
                    });
        }
    }

    /**
     * 实名认证一进页面加载数据
     */
    @Override
    public void onInitCertificationInfo() {
        // Loads the stored record for the merchant_id kept in SharedPreUtils, always sending type
        // "1".
        OkGo.post("https://mc.petshop.example/app/center/enterprise")
                .tag(this)
                .params("type", "1")
                .params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            // GsonUtils maps the body onto PersonCertificationInfoBean. Its twelve
                            // getters then supply the view's arguments in the same order the
                            // submit call uses for its fields.
                            PersonCertificationInfoBean personCertificationInfoBean = GsonUtils.GsonToBean(s, PersonCertificationInfoBean.class);
                            String user_name = personCertificationInfoBean.getUser_name();
                            String user_card = personCertificationInfoBean.getUser_card();
                            String province = personCertificationInfoBean.getProvince();
                            String city = personCertificationInfoBean.getCity();
                            String area = personCertificationInfoBean.getArea();
                            String address = personCertificationInfoBean.getAddress();
                            String card_zheng = personCertificationInfoBean.getCard_zheng();
                            String card_fan = personCertificationInfoBean.getCard_fan();
                            String card_shou = personCertificationInfoBean.getCard_shou();
                            String shop_men = personCertificationInfoBean.getShop_men();
                            String shop_money = personCertificationInfoBean.getShop_money();
                            String shop_nei = personCertificationInfoBean.getShop_nei();

                            //个人信息
                            mPersonCertificationView.onCertificationInfo(user_name, user_card, province, city, area, address,
                                    card_zheng, card_fan, card_shou, shop_men, shop_money, shop_nei, true, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure all twelve fields are null, the flag is false, and the
                        // exception message becomes the error text.
                        mPersonCertificationView.onCertificationInfo(null, null, null, null, null, null,
                                null, null, null, null, null, null, false, e.getMessage().toString());
                    }
                });
    }
}
