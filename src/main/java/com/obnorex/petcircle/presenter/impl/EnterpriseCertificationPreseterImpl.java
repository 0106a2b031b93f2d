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

    private EnterpriseCertificationView mEnterpriseCertificationView;
    private Context mContext;
    private String fileUrl;
    private RegisterCodeBean mRegisterCodeBean;

    public EnterpriseCertificationPreseterImpl(EnterpriseCertificationView mEnterpriseCertificationView, Context mContext) {
        this.mEnterpriseCertificationView = mEnterpriseCertificationView;
        this.mContext = mContext;
    }

    @Override
    public void onLoadData(File currPictureFile) {
        final PostRequest headers = (PostRequest) OkGo.post("https://api.merchant-service.example/app/common/public/fileupload").tag(this);
        headers.params("file", currPictureFile);
        headers.execute(new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            fileUrl = data.optString("fileurl");
                            mEnterpriseCertificationView.setServiceImage(fileUrl);
                            downBitmap();

                        } else ToastUtil.showShortCenterMsg(mContext, "图片上传失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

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
                        OkGo.getInstance().cancelTag(this);
                        this.mEnterpriseCertificationView = null;
    }

    //发送验证码
    @Override
    public void sendSmdCode(final String phone) {
        final PostRequest params = OkGo.post("https://api.merchant-service.example/app/shop/sendcode.do").tag(this);
        params.params("phone", phone, new boolean[0]);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    mEnterpriseCertificationView.onSendCode(phone, true, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mEnterpriseCertificationView.onSendCode(phone, false, mContext.getString(R.string.request_net_error));
            }
        });
    }

    @Override
    public void onInitSendData(final String shopName, final  String submitName, String phoneNumber, final  String cardNumber, final String business_license, String province, String city, String area, final String submitAddress, final String imgUrl, final String url2, final String url3, final String url4, final String url5, final String url6, final String url7, String smsCode, String verifCode, final String status, final String id) {

        RegisterCodeBean registerCodeBean = new RegisterCodeBean();
        registerCodeBean.setCode(smsCode);

        if (status.equals("2")) {
            PostRequest params = OkGo.post("https://api.merchant-service.example/app/center/saveenterprise.do").tag(this);
            params.params("uid", SharedPreUtils.getString("uid", "", mContext), new boolean[0]);
            params.params("merchant_name", shopName, new boolean[0]);
            params.params("user_name", submitName, new boolean[0]);
            params.params("company_name", submitName, new boolean[0]);
            params.params("user_name", phoneNumber, new boolean[0]);
            params.params("user_card", cardNumber, new boolean[0]);
            params.params("business_license", business_license, new boolean[0]);
            params.params("address", submitAddress, new boolean[0]);
            params.params("province", province, new boolean[0]);
            params.params("city", city, new boolean[0]);
            params.params("area", area, new boolean[0]);
            params.params("business_licenseimg", imgUrl, new boolean[0]);
            params.params("card_zheng", url2, new boolean[0]);
            params.params("card_fan", url3, new boolean[0]);
            params.params("card_shou", url4, new boolean[0]);
            params.params("shop_men", url5, new boolean[0]);
            params.params("shop_money", url6, new boolean[0]);
            params.params("shop_nei", url7, new boolean[0]);
            params.params("code1", smsCode, new boolean[0]);
            params.params("code", verifCode, new boolean[0]);
            params.params("type", status, new boolean[0]);
            params.params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext), new boolean[0]);

            params.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        PersonCertificationBean enterpriseCertificationBean = GsonUtils.GsonToBean(s, PersonCertificationBean.class);
                        String result = enterpriseCertificationBean.getResult();
                        String msg = enterpriseCertificationBean.getMsg();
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
            PostRequest postRequest = OkGo.post("https://api.merchant-service.example/app/center/saveenterprise.do").tag(this);
            postRequest.params("uid", SharedPreUtils.getString("uid", "", mContext), new boolean[0]);
            postRequest.params("merchant_name", shopName, new boolean[0]);
            postRequest.params("user_name", submitName, new boolean[0]);
            postRequest.params("company_name", submitName, new boolean[0]);
            postRequest.params("user_name", phoneNumber, new boolean[0]);
            postRequest.params("user_card", cardNumber, new boolean[0]);
            postRequest.params("business_license", business_license, new boolean[0]);
            postRequest.params("address", submitAddress, new boolean[0]);
            postRequest.params("province", province, new boolean[0]);
            postRequest.params("city", city, new boolean[0]);
            postRequest.params("area", area, new boolean[0]);
            postRequest.params("business_licenseimg", imgUrl, new boolean[0]);
            postRequest.params("card_zheng", url2, new boolean[0]);
            postRequest.params("card_fan", url3, new boolean[0]);
            postRequest.params("card_shou", url4, new boolean[0]);
            postRequest.params("shop_men", url5, new boolean[0]);
            postRequest.params("shop_money", url6, new boolean[0]);
            postRequest.params("shop_nei", url7, new boolean[0]);
            postRequest.params("code1", smsCode, new boolean[0]);
            postRequest.params("code", verifCode, new boolean[0]);
            postRequest.params("type", status, new boolean[0]);
            postRequest.params("id", id, new boolean[0]);
            postRequest.params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext), new boolean[0]);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String result = jsonObject.optString("result");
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
                    mEnterpriseCertificationView.onSubmitData(submitName, cardNumber, cardNumber, submitAddress, submitAddress, imgUrl, url2, url3, url4, url5, url6, url7, false, mContext.getString(R.string.request_net_error));
                }
            });
        }


    }

    @Override
    public void onInitCertificationInfo() {
        PostRequest modGetRequest = OkGo.post("https://api.merchant-service.example/app/center/enterprise").tag(this);
        modGetRequest.params("type", "2", new boolean[0]);
        modGetRequest.params("merchant_id", SharedPreUtils.getString("merchant_id", "", mContext), new boolean[0]);
        modGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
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
                super.onError(call, response, e);
            }
        });
    }
}
