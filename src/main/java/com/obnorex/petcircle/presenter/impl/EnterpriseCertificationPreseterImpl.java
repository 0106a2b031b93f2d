/*
 * Drives the enterprise certification screen's network work through OkGo and reports each outcome
 * back to the attached view. onLoadData uploads a picked image file. The URL returned for it is
 * kept in fileUrl and passed to the view, then fetched again as a Bitmap by downBitmap for the
 * preview. sendSmsCode requests a verification text, and onInitSendData posts the whole form to
 * the save endpoint. onInitCertificationInfo loads details saved earlier so the form can be
 * filled. Every request is tagged with this presenter, so detachView can cancel them together
 * before dropping the view reference.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.EnterpriseCertificationInfoBean;
import com.obnorex.petcircle.model.PersonCertificationBean;
import com.obnorex.petcircle.model.RegisterCodeBean;
import com.obnorex.petcircle.presenter.EnterpriseCertificationPresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.EnterpriseCertificationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseCertificationPreseterImpl implements EnterpriseCertificationPresenter<EnterpriseCertificationView> {

    /**
     * The view that every callback reports to. attachView replaces it and detachView sets it to
     * null.
     */
    private EnterpriseCertificationView mEnterpriseCertificationView;
    private Context mContext;
    /**
     * URL of the most recently uploaded image. The upload callback writes it and downBitmap reads
     * it, so a later upload overwrites the value an earlier download would use.
     */
    private String fileUrl;
    private RegisterCodeBean mRegisterCodeBean;

    /**
     * Stores the view and a Context, which is used for SharedPreferences lookups, string resources
     * and toasts. No request is sent here.
     */
    public EnterpriseCertificationPreseterImpl(EnterpriseCertificationView mEnterpriseCertificationView, Context mContext) {
        this.mEnterpriseCertificationView = mEnterpriseCertificationView;
        this.mContext = mContext;
    }

    @Override
    public void onLoadData(File currPictureFile) {
        // Because a File is passed to params, OkGo sends the request as multipart with a file part
        // named "file". The tag ties the request to this presenter so it can be cancelled.
        final PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/common/public/fileupload").tag(this);
        postRequest.params("file", currPictureFile);
        postRequest.execute(new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A body that is not valid JSON falls into the catch and is only printed, so the
                // view receives no callback in that case.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The upload URL is read from the nested object, for example
                        // {"data":{"fileurl":"..."}}. When there is no data object, only a toast
                        // is shown and no download starts.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            fileUrl = data.optString("fileurl");
                            mEnterpriseCertificationView.setServiceImage(fileUrl);
                            // The download must come after the assignment above, because
                            // downBitmap reads fileUrl instead of taking it as an argument.
                            downBitmap();

                        } else ToastUtil.showShortCenterMsg(mContext, "图片上传失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Downloads the image at fileUrl as a Bitmap so the view can show the uploaded picture.
     * Success hands the bitmap to onInitImageView, and failure reports a load error through
     * loadFailure.
     */
    private void downBitmap() {
        GetRequest request = OkGo.get(fileUrl).tag(this);
        request.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                mEnterpriseCertificationView.onInitImageView(bitmap);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mEnterpriseCertificationView.loadFailure("图片加载失败");
            }
        });

    }

    @Override
    public void attachView(EnterpriseCertificationView view) {
                        this.mEnterpriseCertificationView = view;
    }

    @Override
    public void detachView() {
                        // Cancels every in-flight request tagged with this presenter before
                        // clearing the view, so uploads, downloads and submits stop once the
                        // screen detaches.
                        OkGo.getInstance().cancelTag(this);
                        this.mEnterpriseCertificationView = null;
    }

    //发送验证码
    @Override
    public void sendSmsCode(final String phone) {
        // Any non-null response body counts as success here. The content is not inspected, so the
        // view is told the code was sent whenever the server answers.
        final PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/shop/sendcode.do").tag(this);
        postRequest.params("phone", phone);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    mEnterpriseCertificationView.onSendCode(phone, true, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport failure reports false, together with the shared network-error string
                // resource, and echoes the phone number back.
                mEnterpriseCertificationView.onSendCode(phone, false, mContext.getString(R.string.request_net_error));
            }
        });
    }

    /**
     * Posts the enterprise form to the same save endpoint in both branches, sending status as
     * type. smsCode is sent as code1 and verifCode as code. The value of status decides whether id
     * is included and how the reply is parsed. Because equals is called on status, a null status
     * throws before any request is built.
     */
    @Override
    public void onInitSendData(final String shopName, final  String submitName, String phoneNumber, final  String cardNumber, final String business_license, String province, String city, String area, final String submitAddress, final String imgUrl, final String url2, final String url3, final String url4, final String url5, final String url6, final String url7, String smsCode, String verifCode, final String status, final String id) {

        RegisterCodeBean registerCodeBean = new RegisterCodeBean();
        registerCodeBean.setCode(smsCode);

        // Status "2" path: id is not sent, and the reply is parsed with Gson into a bean.
        if (status.equals("2")) {
            PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/center/saveenterprise.do").tag(this);
            // uid and merchant_id are read from SharedPreferences with an empty default, so the
            // keys are present even when nothing is stored.
            postRequest.params("uid", SharedPreUtils.getString("uid", "", mContext));
            postRequest.params("merchant_name", shopName);
            postRequest.params("user_name", submitName);
            postRequest.params("company_name", submitName);
            postRequest.params("user_name", phoneNumber);
            postRequest.params("user_card", cardNumber);
            postRequest.params("business_license", business_license);
            postRequest.params("address", submitAddress);
            postRequest.params("province", province);
            postRequest.params("city", city);
            postRequest.params("area", area);
            postRequest.params("business_licenseimg", imgUrl);
            postRequest.params("card_zheng", url2);
            postRequest.params("card_fan", url3);
            postRequest.params("card_shou", url4);
            postRequest.params("shop_men", url5);
            postRequest.params("shop_money", url6);
            postRequest.params("shop_nei", url7);
            postRequest.params("code1", smsCode);
            postRequest.params("code", verifCode);
            postRequest.params("type", status);
            postRequest.params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext));

            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        PersonCertificationBean enterpriseCertificationBean = GsonUtils.GsonToBean(s, PersonCertificationBean.class);
                        String result = enterpriseCertificationBean.getResult();
                        String msg = enterpriseCertificationBean.getMsg();
                        // "success".equals(result) makes a missing result count as failure instead
                        // of throwing. The server's message is forwarded to the view in both
                        // cases.
                        mEnterpriseCertificationView.onSubmitData(submitName, cardNumber, cardNumber, submitAddress, submitAddress, imgUrl, url2, url3, url4, url5, url6, url7, "success".equals(result), msg);

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    mEnterpriseCertificationView.onSubmitData(submitName, cardNumber, cardNumber, submitAddress, submitAddress, imgUrl, url2, url3, url4, url5, url6, url7, false, mContext.getString(R.string.request_net_error));
                }
            });
        } else {
            // Any status other than "2" sends the same fields plus id, and the reply is read with
            // org.json instead of Gson.
            PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/center/saveenterprise.do").tag(this);
            postRequest.params("uid", SharedPreUtils.getString("uid", "", mContext));
            postRequest.params("merchant_name", shopName);
            postRequest.params("user_name", submitName);
            postRequest.params("company_name", submitName);
            postRequest.params("user_name", phoneNumber);
            postRequest.params("user_card", cardNumber);
            postRequest.params("business_license", business_license);
            postRequest.params("address", submitAddress);
            postRequest.params("province", province);
            postRequest.params("city", city);
            postRequest.params("area", area);
            postRequest.params("business_licenseimg", imgUrl);
            postRequest.params("card_zheng", url2);
            postRequest.params("card_fan", url3);
            postRequest.params("card_shou", url4);
            postRequest.params("shop_men", url5);
            postRequest.params("shop_money", url6);
            postRequest.params("shop_nei", url7);
            postRequest.params("code1", smsCode);
            postRequest.params("code", verifCode);
            postRequest.params("type", status);
            postRequest.params("id", id);
            postRequest.params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext));
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String result = jsonObject.optString("result");
                            // Only the results "success" and "error" reach the view. Any other
                            // result value, or a body that is not JSON, produces no callback at
                            // all.
                            if (result.equals("success")) {
                                mEnterpriseCertificationView.onSubmitData(submitName, cardNumber, cardNumber, submitAddress, submitAddress, imgUrl, url2, url3, url4, url5, url6, url7, true, jsonObject.optString("msg"));
                            } else if (result.equals("error")) {
                                mEnterpriseCertificationView.onSubmitData(submitName, cardNumber, cardNumber, submitAddress, submitAddress, imgUrl, url2, url3, url4, url5, url6, url7, false, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A network failure reports false with the shared network-error string,
                    // passing the submitted values back as in the other outcomes.
                    mEnterpriseCertificationView.onSubmitData(submitName, cardNumber, cardNumber, submitAddress, submitAddress, imgUrl, url2, url3, url4, url5, url6, url7, false, mContext.getString(R.string.request_net_error));
                }
            });
        }


    }

    @Override
    public void onInitCertificationInfo() {
        // Loads saved certification details for the stored merchant_id, with type fixed at "2".
        PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/center/enterprise").tag(this);
        postRequest.params("type", "2");
        postRequest.params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    // Each field is copied out of the bean in the order onCertificationInfo
                    // expects. The view is then called with the success flag set to true and no
                    // message.
                    EnterpriseCertificationInfoBean enterpriseCertificationInfoBean = GsonUtils.GsonToBean(s, EnterpriseCertificationInfoBean.class);
                    String company_name = enterpriseCertificationInfoBean.getCompany_name();
                    String user_name = enterpriseCertificationInfoBean.getUser_name();
                    String user_card = enterpriseCertificationInfoBean.getUser_card();
                    String business_license = enterpriseCertificationInfoBean.getBusiness_license();
                    String province = enterpriseCertificationInfoBean.getProvince();
                    String city = enterpriseCertificationInfoBean.getCity();
                    String area = enterpriseCertificationInfoBean.getArea();
                    String address = enterpriseCertificationInfoBean.getAddress();
                    String business_licenseimg = enterpriseCertificationInfoBean.getBusiness_licenseimg();
                    String card_zheng = enterpriseCertificationInfoBean.getCard_zheng();
                    String card_fan = enterpriseCertificationInfoBean.getCard_fan();
                    String card_shou = enterpriseCertificationInfoBean.getCard_shou();
                    String shop_men = enterpriseCertificationInfoBean.getShop_men();
                    String shop_money = enterpriseCertificationInfoBean.getShop_money();
                    String shop_nei = enterpriseCertificationInfoBean.getShop_nei();
                    mEnterpriseCertificationView.onCertificationInfo(company_name, user_name, user_card, business_license, province, city, area, address, business_licenseimg, card_zheng, card_fan, card_shou, shop_men, shop_money, shop_nei, true, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors only reach the base callback. The view gets no call, so the form stays as
                // it was.
                super.onError(call, response, e);
            }
        });
    }
}
