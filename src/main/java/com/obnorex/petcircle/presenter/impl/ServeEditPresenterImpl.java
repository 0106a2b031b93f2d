/*
 * Adds or edits a service entry and uploads its image, reporting results to the attached
 * ServeEditView. The staff identifiers zhiwei, merchant_id and yuangongid are read once in the
 * constructor and sent with every add and edit request. uploadBitmap posts an image file, stores
 * the returned URL and hands it to the view through setServiceImage. Add and edit post the same
 * fields to different endpoints, with edit also sending the entry id. On success both show a toast
 * and close the screen through setFinish.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnorex.petcircle.presenter.ServeEditPresenter;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ServeEditView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加/编辑服务
 * <p>
 */

public class ServeEditPresenterImpl implements ServeEditPresenter<ServeEditView> {

    private ServeEditView serveEditView;
    private Context context;

    /**
     * Cached at construction, so values stored later in SharedPreUtils are only picked up by a
     * newly created presenter.
     */
    private String zhiwei;
    private String merchant_id;
    private String yuangongid;

    /**
     * Last URL returned by the upload endpoint; downBitmap reads it.
     */
    private String fileUrl;


    public ServeEditPresenterImpl(ServeEditView serveEditView, Context context) {
        this.serveEditView = serveEditView;
        this.context = context;
        this.zhiwei = SharedPreUtils.getString("zhiwei", context);
        this.merchant_id = SharedPreUtils.getString("merchant_id", context);
        this.yuangongid = SharedPreUtils.getString("yuangongid", context);
    }

    /**
     * 添加服务填写数据上传
     *
     * @param classisfiedName
     * @param classisfiedId
     * @param serviceName
     * @param retailPrice
     * @param weighingMeasurement
     * @param unitOfMesurement
     * @param serviceImage
     */
    @Override
    public void uploadData(String classisfiedName, String classisfiedId, String serviceName, String retailPrice, String weighingMeasurement, String unitOfMesurement, String serviceImage) {
        // Posts the new service fields together with the cached staff identifiers, tagged so
        // detachView can cancel it.
        OkGo.post("https://mc.petshop.example/app/servicePriceAdd")
                .tag(this)
                .params("classified_name", classisfiedName)
                .params("classified_id", classisfiedId)
                .params("service_name", serviceName)
                .params("retail_price", retailPrice)
                .params("weighing_measurement", weighingMeasurement)
                .params("unit_of_measurement", unitOfMesurement)
                .params("service_image", serviceImage)
                .params("zhiwei", zhiwei)
                .params("merchant_id", merchant_id)
                .params("yuangongid", yuangongid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Calling equals on the literal keeps a missing result from
                                // throwing. Anything other than success counts as a failure, and
                                // the server's msg is shown.
                                if ("success".equals(jsonObject.optString("result"))) {
                                    ToastUtil.showShortCenterMsg(context, "添加成功!");
                                    serveEditView.setFinish();
                                } else {
                                    serveEditView.loadFailure(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is reported as a save failure
                                // instead of being ignored.
                                serveEditView.loadFailure("保存失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        serveEditView.loadFailure("保存失败");
                    }
                });
    }

    /**
     * 编辑服务上传数据
     *
     * @param classisfiedName
     * @param classisfiedId
     * @param serviceName
     * @param retailPrice
     * @param weighingMeasurement
     * @param unitOfMesurement
     * @param serviceImage
     * @param id
     */
    @Override
    public void uploadEditData(String classisfiedName, String classisfiedId, String serviceName, String retailPrice, String weighingMeasurement, String unitOfMesurement, String serviceImage, String id) {
        // Same fields and endpoint handling as uploadData, plus the id of the entry being edited.
        OkGo.post("https://mc.petshop.example/app/servicePriceEdit")
                .tag(this)
                .params("classified_name", classisfiedName)
                .params("classified_id", classisfiedId)
                .params("service_name", serviceName)
                .params("retail_price", retailPrice)
                .params("weighing_measurement", weighingMeasurement)
                .params("unit_of_measurement", unitOfMesurement)
                .params("service_image", serviceImage)
                .params("id", id)
                .params("zhiwei", zhiwei)
                .params("merchant_id", merchant_id)
                .params("yuangongid", yuangongid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("success".equals(jsonObject.optString("result"))) {
                                    ToastUtil.showShortCenterMsg(context, "编辑成功!");
                                    serveEditView.setFinish();
                                } else {
                                    serveEditView.loadFailure(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                serveEditView.loadFailure("编辑失败~");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        serveEditView.loadFailure("编辑失败~");
                    }
                });
    }

    @Override
    public void uploadBitmap(File file) {
        OkGo.post("https://mc.petshop.example/app/common/public/fileupload")
                .tag(this)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject object = jsonObject.optJSONObject("data");
                                if (object != null) {
                                    // optString does not throw if fileurl is absent; the stored
                                    // value is passed straight to the view.
                                    fileUrl = object.optString("fileurl");
                                    serveEditView.setServiceImage(fileUrl);
                                } else serveEditView.loadFailure("图片上传失败");
                            } catch (JSONException e) {
                                // An upload reply that is not valid JSON is only logged.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors and non-object data both end in the same upload-failure
                        // message.
                        serveEditView.loadFailure("图片上传失败");
                    }
                });
    }

    /**
     * Fetches fileUrl as a Bitmap and passes it to setBitmapToView, reporting a fixed failure
     * message through loadFailure otherwise.
     */
    private void downBitmap() {
        OkGo.get(fileUrl)
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        serveEditView.setBitmapToView(bitmap);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        serveEditView.loadFailure("图片加载失败");
                    }
                });
    }

    @Override
    public void attachView(ServeEditView serveEditView) {
        this.serveEditView = serveEditView;
    }

    @Override
    public void detachView() {
        // Cancels pending add, edit, upload and download requests before dropping the view.
        OkGo.getInstance().cancelTag(this);
        this.serveEditView = null;
    }
}
